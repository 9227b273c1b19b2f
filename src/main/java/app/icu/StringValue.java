/*
 * A mutable, serializable holder for one string. toString returns the raw value, and equals casts
 * its argument to StringValue and compares the held strings.
 */
package app.icu;

import java.io.Serializable;
import java.util.logging.Logger;

public class StringValue  implements Serializable{
private String value;
static transient Logger logger = Logger.getLogger("vv.backupsw");


public StringValue(String value){
  this.value = value;
}

public String getValue(){
  return this.value;
}

public void setValue(String value){
  this.value = value;
}

public String toString(){
  return value;
}

public boolean equals(Object o){

  StringValue stringValue = (StringValue)o;

  if(this.value.equals(stringValue.value)) {
    return true;
  }

  return false;
}

}

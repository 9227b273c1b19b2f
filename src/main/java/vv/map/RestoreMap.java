/*
 * Joins RestoreMapType content with the JAXB Element marker so it can serve as a root element.
 */
package vv.map;

import javax.xml.bind.Element;

public interface RestoreMap
    extends Element, RestoreMapType
{


}

/*
 * Holds one string property, the access code, with get, set, isSet and unset.
 */
package vv.data;

public interface Server {




    String getAccessCode();




    void setAccessCode(String value);




    boolean isSetAccessCode();




    void unsetAccessCode();

}

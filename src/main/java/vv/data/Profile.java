/*
 * Describes one profile: its name, operation, start and end signal URLs, an active flag, and its
 * Source and Destination. Each property has a getter, setter, isSet and unset method; active is a
 * primitive boolean read through isActive rather than a get method.
 */
package vv.data;

public interface Profile {




    String getOperation();




    void setOperation(String value);




    boolean isSetOperation();




    void unsetOperation();




    String getEndSignalURL();




    void setEndSignalURL(String value);




    boolean isSetEndSignalURL();




    void unsetEndSignalURL();




    boolean isActive();




    void setActive(boolean value);




    boolean isSetActive();




    void unsetActive();




    String getStartSignalURL();




    void setStartSignalURL(String value);




    boolean isSetStartSignalURL();




    void unsetStartSignalURL();




    Destination getDestination();




    void setDestination(Destination value);




    boolean isSetDestination();




    void unsetDestination();




    Source getSource();




    void setSource(Source value);




    boolean isSetSource();




    void unsetSource();




    String getName();




    void setName(String value);




    boolean isSetName();




    void unsetName();

}

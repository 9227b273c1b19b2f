/*
 * Describes a destination by host, path and pattern, each with a getter, setter, isSet query and
 * unset method.
 */
package vv.data;

public interface Destination {




    String getHost();




    void setHost(String value);




    boolean isSetHost();




    void unsetHost();




    PathType getPath();




    void setPath(PathType value);




    boolean isSetPath();




    void unsetPath();




    String getPattern();




    void setPattern(String value);




    boolean isSetPattern();




    void unsetPattern();

}

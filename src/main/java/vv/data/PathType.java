/*
 * Pairs a file path string with a DisplayPath, each settable, queryable with isSet and clearable.
 */
package vv.data;

public interface PathType {




    String getFilePath();




    void setFilePath(String value);




    boolean isSetFilePath();




    void unsetFilePath();




    DisplayPath getDisplayPath();




    void setDisplayPath(DisplayPath value);




    boolean isSetDisplayPath();




    void unsetDisplayPath();

}

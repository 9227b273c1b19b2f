/*
 * Describes a source by host and pattern strings plus a list of paths, the list having no setter.
 */
package vv.data;

public interface Source {




    String getHost();




    void setHost(String value);




    boolean isSetHost();




    void unsetHost();




    java.util.List getPath();




    public boolean isSetPath();




    public void unsetPath();




    String getPattern();




    void setPattern(String value);




    boolean isSetPattern();




    void unsetPattern();

}

/*
 * Holds a list of nodes, reached only through the getter, isSet and unset methods.
 */
package vv.data;

public interface DisplayPath {




    java.util.List getNode();




    public boolean isSetNode();




    public void unsetNode();

}

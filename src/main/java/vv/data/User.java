/*
 * Describes a user by name, with lists of profiles and hosts that offer only get, isSet and unset.
 */
package vv.data;

public interface User {




    java.util.List getProfile();




    public boolean isSetProfile();




    public void unsetProfile();




    java.util.List getHost();




    public boolean isSetHost();




    public void unsetHost();




    String getName();




    void setName(String value);




    boolean isSetName();




    void unsetName();

}

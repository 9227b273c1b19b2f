/*
 * Declares the properties of a backup software record: version, name and server, each with get,
 * set, isSet and unset, plus a user list that has no setter.
 */
package vv.data;

import java.util.List;

public interface BackupSWClass {




    String getVersion();




    void setVersion(String value);




    boolean isSetVersion();




    void unsetVersion();




    List getUser();




    boolean isSetUser();




    void unsetUser();




    Server getServer();




    void setServer(Server value);




    boolean isSetServer();




    void unsetServer();




    String getName();




    void setName(String value);




    boolean isSetName();




    void unsetName();

}

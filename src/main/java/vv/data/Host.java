/*
 * Describes a host with seven string properties: type, network status, address, platform, label,
 * service status and name. Every property follows the same four-method pattern of get, set, isSet
 * and unset, so a new property would match by declaring all four.
 */
package vv.data;

public interface Host {




    String getType();




    void setType(String value);




    boolean isSetType();




    void unsetType();




    String getNetworkStatus();




    void setNetworkStatus(String value);




    boolean isSetNetworkStatus();




    void unsetNetworkStatus();




    String getAddress();




    void setAddress(String value);




    boolean isSetAddress();




    void unsetAddress();




    String getPlatform();




    void setPlatform(String value);




    boolean isSetPlatform();




    void unsetPlatform();




    String getLabel();




    void setLabel(String value);




    boolean isSetLabel();




    void unsetLabel();




    String getServiceStatus();




    void setServiceStatus(String value);




    boolean isSetServiceStatus();




    void unsetServiceStatus();




    String getName();




    void setName(String value);




    boolean isSetName();




    void unsetName();

}

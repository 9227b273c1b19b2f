/*
 * Remote interface for querying a host: a ping taking the client's IP, plus its user and platform
 * names.
 */
package app.icu;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteHostService extends Remote { 
  public String ping(String clientIP) throws RemoteException;
  public String getUserName() throws RemoteException;
  public String getPlatformName() throws RemoteException;
}

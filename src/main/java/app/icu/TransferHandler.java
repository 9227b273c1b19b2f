/*
 * Remote callbacks a provider uses to report a channel transfer finishing, failing or progressing.
 */
package app.icu;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TransferHandler extends Remote {

  void transferDone() throws RemoteException;
  
  void transferFailed(String reason) throws RemoteException;
  
  void progress(int increment) throws RemoteException;
  
}

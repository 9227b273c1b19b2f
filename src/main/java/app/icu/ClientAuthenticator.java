/*
 * Checks a client's access code against the server's and records the client's host once it
 * matches. The host is looked up through the server by the reference key before any check. Three
 * cases fail with ProviderException: the server has no code, the client sent none, or the codes
 * differ. Only the first of these also shows an error through AppController. On a match the host
 * is stored as a key in the table from getProfiles, with a StringValue wrapping it, and added to
 * authenticatedClients.
 */
package app.icu;

import java.rmi.server.ServerNotActiveException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.logging.Logger;

import app.common.AppProperties;

public class ClientAuthenticator {

  static Logger logger = Logger.getLogger("vv.backupsw");
  static final String ACCESS_CODE_MISSING_MSG = 
    "\"Access Code\" must be set on the host entry. Please set\n" + 
    "the code in the table under the Host tab.";

  /**
   * clientReferenceAsKey must be one the server can resolve to a host; the sets passed in are
   * changed only on success.
   */
  public void authenticateClient(RMIProviderImpl server,
                                 HashSet authenticatedClients, 
                                 String clientAccessCode,
                                 String clientReferenceAsKey) 
    throws ProviderException {
      AppProperties appProperties = AppProperties.getInstance();
      // The selected set returned here serves as the server's access code for the comparison.
      String serverAccessCode = appProperties.getSelectedSet();
      Hashtable accessedIPs = appProperties.getProfiles();
      String clientHost = server.getClientNoAuthentication(clientReferenceAsKey);
      StringValue holderLatest = new StringValue(clientHost);
      logger.fine("client reference " + clientHost);
      try{
        // the server must have an access code set
        if(serverAccessCode == null || serverAccessCode.length() == 0){
          String msg = 
            "\"Server Access Code\" must be set on the server. Please use the\n" + 
            "Options menu item under the Tools menu to set the code\n" +
            "Accessing client: " + server.getClientHost();
          AppController.showError(msg);
          throw new ProviderException(msg);
        // check if the client has not set its access code
        }else if(clientAccessCode == null){
          String msg = ACCESS_CODE_MISSING_MSG;
          logger.severe(msg + ", attempting client " + server.getClientHost());
          throw new ProviderException(msg);
        // check if the client codes match 
        }else if(! clientAccessCode.equals(serverAccessCode)){
          String msg = "Wrong access code" + "\n" + "Accessing client: " + 
                       server.getClientHost();
          logger.severe(msg);
          throw new ProviderException(msg);
        }else{
          logger.fine("New client, correct access code: " + server.getClientHost());
          // An admitted client's host is recorded in both the profiles table and
          // authenticatedClients.
          accessedIPs.put(clientHost, holderLatest);
          authenticatedClients.add(clientHost);
        } 
      }
      catch(java.rmi.server.ServerNotActiveException snae){
        // A ServerNotActiveException from getClientHost, raised when no remote call is in
        // progress, is rethrown with its message as a ProviderException.
        throw new ProviderException(snae.getMessage());
      }
    }
}

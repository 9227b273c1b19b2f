/*
 * Starts an RMI registry in this JVM on the port named by the rmi.registry.port property and binds
 * a host service and a provider service under two fixed names. A port value that is not a number
 * is logged and start returns with no registry and no exception. Failure to create the registry or
 * to bind either object is logged and then thrown as a bare Exception, so the details appear only
 * in the log.
 */
package app.icu;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.logging.Logger;

import app.common.AppProperties;

public class RegistryServer {

  Registry registry = null;
  static Logger logger = Logger.getLogger("vv.backupsw");

  RemoteHostService hostService = null;
  /**
   * Kept in fields so the exported objects stay referenced for as long as this server lives.
   */
  RemoteFileSystem providerService = null;

  void start() throws Exception {
    AppProperties appProperties = AppProperties.getInstance();
    String rmiRegistryPort = appProperties.getProperty("rmi.registry.port");
    int port = 0;
    try{
      // A null property also ends up here, because parseInt throws NumberFormatException for null.
      port = Integer.parseInt(rmiRegistryPort);
    }catch(NumberFormatException nfe){
      logger.severe("RMI Registry port number property sytax error: " + 
                    rmiRegistryPort);
      logger.severe("Not starting RMI Registry");
      return;
    }
    try{
      // Fails with RemoteException if the port cannot be used, for example when another process
      // already holds it.
      registry = LocateRegistry.createRegistry(port);
    }catch(RemoteException re){
      logger.severe("Could not create local RMI registry");
      logger.severe("Port number " + port + " may be allocated");
      logger.severe(re.getMessage());
      throw new Exception();
    }catch(SecurityException se){
      logger.severe("Could not create local RMI registry, received security error");
      logger.severe(se.getMessage());
      throw new Exception();
    }
    try{
      hostService = new RMIHostImpl();
      // rebind replaces any object already bound under the name instead of failing.
      registry.rebind("BackupSWHost", hostService);
      providerService = new RMIProviderImpl();
      registry.rebind("BackupSWProvider", providerService);
      logger.info("RMI Server started");
    }catch(AccessException ae){
      logger.severe("Could not bind RemoteFileSystem");
      throw new Exception();
    }catch(RemoteException re){
      logger.severe("Could not register FSProvider object");
      logger.severe("Try changing the server Port number");
      logger.severe(re.getMessage());
      throw new Exception();
    }
  }
}

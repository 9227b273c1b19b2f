/*
 * Pairs a host with a list of selected paths and keeps a file system service for that host in step
 * with the list. Both constructors set host and paths and then call connect. If the host's service
 * is not available, connect uses a NullFileSource. Otherwise it opens a local provider, or opens a
 * remote client and logs in, and then hands it the selection. Open failures fall back to a
 * NullFileSource, and a failed login leaves an empty selection. setPaths pushes a new selection to
 * the same provider, and close disconnects it.
 */
package app.icu;

import java.rmi.RemoteException;
import java.util.logging.Logger;

import app.common.AppProperties;

public class BackupSource {
private transient FileSystemService provider = null;
transient Host host;
transient Logger logger = Logger.getLogger("vv.backupsw");
private transient String[] paths;

/**
 *
 * @param source session providing the host and the paths
 */
public BackupSource(SourceSession source) {
  host = source.getHost();
  String[] sessionPaths = source.getPaths();
  // The array is filled element by element, so this object holds its own array, separate from the
  // one the session returned.
  paths = new String[sessionPaths.length];

  for (int i = 0; i < sessionPaths.length; i++)
    paths[i] = sessionPaths[i];

  // connect reads both host and paths, so they must be set before this call.
  connect();
  // log the restored paths
  for(int j = 0; j < paths.length; j++)
    logger.finest("Restore paths " + paths[j].toString());
}

/**
 *   Create a minimal source from the selected Destination session
 * @param destination
 */

public BackupSource(DestinationHandler destination){
  host = destination.getHost();
  paths = new String[1];

  paths[0] = destination.getFilePath();

  connect();
  // log the restored path
  logger.finest("Restore path " + paths[0].toString());

}

/**
 *  determine and establish connection to end point
 *
 */
private void connect() {
 // Only the text "true", in any letter case, turns on hidden files; a missing property falls back
 // to "false".
 boolean showHidden = AppProperties.getInstance().getProperty("show.hidden.files", "false").toLowerCase().equals("true");
 try {
   boolean local = host.getType().equals(Host.LOCAL);

    // An unavailable service gets a NullFileSource with no openConnection call, but it still
    // receives setSelectedPaths below.
    if (host.getServiceStatus().equals(Host.NOT_AVAILABLE))
      provider = new NullFileSource();
    else {
      if(local){
        provider = new LocalFileProvider();
        provider.openConnection(paths, host, showHidden);
      }
      else{
        provider = new RemoteFileSystemClient();
        provider.openConnection(paths, host, showHidden);


        // If login fails, the user sees an error, the selection becomes an empty array and connect
        // returns early. The remote provider stays in place but has no paths.
        try {
          logger.info("Logging into host " + host.getName());
          provider.login(AppProperties.getInstance().getSelection(host.getName()));
        }
        catch (ProviderException e) {
          AppController.showError(e.getMessage() + ", to host " + host.getName());
          paths = new String[0];
          provider.setSelectedPaths(paths);
          return;
        }
      }
    }
      // Reached by NullFileSource, local and logged-in remote providers; the login-failure branch
      // has already set its own empty selection.
      provider.setSelectedPaths(paths);
    }

  catch (ProviderException ex) {
    // Any provider or remote failure while opening or selecting replaces the provider with a
    // NullFileSource and leaves paths unchanged.
    logger.severe(ex.getMessage());
    provider = new NullFileSource();
    return;
  }
  catch (RemoteException ex) {
    logger.severe(ex.getMessage());
    provider = new NullFileSource();
    return;
  }

for (int i = 0; i < paths.length; i++)
   logger.finest("Source: path: " + paths[i].toString());
}

public FileSystemService getProvider() {
  // After connect this is a NullFileSource, not null, when the host was unavailable or the opening
  // failed.
  logger.finest("");
  return provider;
}

public Host getHost() {
  return host;
}

public String getPath(int index) {
  return paths[index];
}

public String[] getPaths() {
  return paths;
}

public void setPaths(String[] aFiles) {
  try {
    // Null and empty input both become a new empty array, so getPaths gives an empty array here
    // rather than null.
    if (aFiles == null || aFiles.length == 0) {
      paths = new String[0];
      provider.setSelectedPaths(paths);
    }
    else {
      // Keeps the caller's array itself, so later changes the caller makes to it show through
      // getPaths.
      paths = aFiles;
      provider.setSelectedPaths(paths);
    }
  }
  catch (RemoteException e) {
    // Failures are only logged, so paths already holds the new value even when the provider did
    // not accept it.
    logger.severe("RemoteException for setSelectedPaths, " + e.getMessage());
    logger.throwing("Source", "setPaths", e);
  }
  catch (ProviderException ex) {
    logger.severe("ExceptionFSProvider for setSelectedPaths, " + ex.getMessage());
    logger.throwing("Source", "setPaths", ex);
  }
}

public String toString() {
  String message = "";
  int nlines = 4;

  for (int i = 0, n = Math.min(nlines, paths.length); i < n; i++)
    message += "[" + paths[i].toString() + "]";

  // Example: with 6 paths this gives [p0][p1][p2][p3][... 2 more ...]. With 3 paths, more is -1,
  // so only the three paths appear.
  int more = paths.length - nlines;

  if (more > 0)
    message += "[... " + more + " more ...]";

  return message;
}

public void close() {
  try {
    if (provider != null)
      provider.disconnect();
  }
  catch (ProviderException ex) {
    String message = "Received exception when closing Source connection, " + ex.getMessage();
    logger.severe(message);
  }
  catch (RemoteException ex) {
    String message = "Received exception when closing Source connection, " + ex.getMessage();
    logger.severe(message);
  }
}
}

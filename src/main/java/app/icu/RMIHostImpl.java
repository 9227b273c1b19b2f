/*
 * Implements the RemoteHostService calls that Host.connect makes after its lookup: ping, then
 * getPlatformName, then getUserName. The answers come from this server JVM's os.name and user.name
 * system properties, and the calling client host is logged at FINEST for each ping and
 * getPlatformName call.
 */
package app.icu;

import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.Unreferenced;
import java.util.HashSet;
import java.util.logging.Logger;

import app.common.License;

public class RMIHostImpl extends java.rmi.server.UnicastRemoteObject
 implements RemoteHostService, Unreferenced
{
    transient License config;
    transient HashSet clients = new HashSet();
    transient Logger logger = Logger.getLogger("vv.backupsw");

    public RMIHostImpl() throws RemoteException
    {
        super();
        config = License.getInstance();
    }

    public synchronized void start()
    {
    }

    public synchronized void stop()
    {
    }

    public String ping(String clientIP) throws RemoteException
    {
        try
        {
            logger.finest("Client host " + getClientHost() + " pinged");
        }
        catch (ServerNotActiveException exc)
        {
            logger.severe("Server not active exception in ping()");
        }
        // Echoes the argument unchanged; Host.connect sends "" and uses the call only to prove
        // that the service answers.
        return clientIP;
    }

    public String getPlatformName() throws RemoteException
    {
        try
        {
            logger.finest("getPlatformName " + getClientHost());
        }
        catch (ServerNotActiveException exc)
        {
            logger.severe("Server not active exception in getPlatformName");
        }
        return System.getProperty("os.name");
    }

    public void unreferenced()
    {
        clients.clear();
        try
        {
            logger.finest("Unreferencing client host " + getClientHost());
        }
        catch (ServerNotActiveException exc)
        {
            logger.severe("Server not active exception in ping()");
        }
    }

    public String getUserName() throws RemoteException
    {
        // Falls back to "[unknown]" when user.name is not set in this JVM.
        return System.getProperty("user.name", "[unknown]");
    }
}

/*
 * Acts as the JAXB context for the vv.data binding: it creates content objects and gives the
 * runtime a grammar. The constructor hands a private GrammarInfoImpl to DefaultJAXBContextImpl.
 * That grammar finds implementation classes through the static defaultImplementations map and
 * accepts BackupSW as the only root element.
 */
package vv.data;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

import vv.data.impl.runtime.AbstractGrammarInfoImpl;
import vv.data.impl.runtime.DefaultJAXBContextImpl;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;

public class ObjectFactory
    extends DefaultJAXBContextImpl
{


    /**
     * Maps interface names to implementation class names. It is filled once by the static
     * initializer and read by getDefaultImplementation.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap();
    public final static Class version = (vv.data.impl.JAXBVersion.class);

    static {
        defaultImplementations.put("vv.data.Server", "vv.data.impl.ServerImpl");
        defaultImplementations.put("vv.data.Host", "vv.data.impl.HostImpl");
        defaultImplementations.put("vv.data.Destination", "vv.data.impl.DestinationImpl");
        defaultImplementations.put("vv.data.Source", "vv.data.impl.SourceImpl");
        defaultImplementations.put("vv.data.BackupSWClass", "vv.data.impl.BackupSWClassImpl");
        defaultImplementations.put("vv.data.DisplayPath", "vv.data.impl.DisplayPathImpl");
        defaultImplementations.put("vv.data.User", "vv.data.impl.UserImpl");
        defaultImplementations.put("vv.data.BackupSW", "vv.data.impl.BackupSWImpl");
        defaultImplementations.put("vv.data.PathType", "vv.data.impl.PathTypeImpl");
        defaultImplementations.put("vv.data.Profile", "vv.data.impl.ProfileImpl");
    }

    public ObjectFactory() {
        super(new vv.data.ObjectFactory.GrammarInfoImpl());
    }

    /**
     * newInstance, getProperty and setProperty pass straight to DefaultJAXBContextImpl.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Each create method builds its class directly, not through defaultImplementations, so a new
     * content type needs a map entry and a create method naming the same class.
     */
    public Server createServer()
        throws JAXBException
    {
        return new vv.data.impl.ServerImpl();
    }

    public Host createHost()
        throws JAXBException
    {
        return new vv.data.impl.HostImpl();
    }

    public Destination createDestination()
        throws JAXBException
    {
        return new vv.data.impl.DestinationImpl();
    }

    public Source createSource()
        throws JAXBException
    {
        return new vv.data.impl.SourceImpl();
    }

    public BackupSWClass createBackupSWClass()
        throws JAXBException
    {
        return new vv.data.impl.BackupSWClassImpl();
    }

    public DisplayPath createDisplayPath()
        throws JAXBException
    {
        return new vv.data.impl.DisplayPathImpl();
    }

    public User createUser()
        throws JAXBException
    {
        return new vv.data.impl.UserImpl();
    }

    public BackupSW createBackupSW()
        throws JAXBException
    {
        return new vv.data.impl.BackupSWImpl();
    }

    public PathType createPathType()
        throws JAXBException
    {
        return new vv.data.impl.PathTypeImpl();
    }

    public Profile createProfile()
        throws JAXBException
    {
        return new vv.data.impl.ProfileImpl();
    }

    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {


        /**
         * Host, for example, maps to vv.data.impl.HostImpl; an interface missing from the map or a
         * class that cannot load ends in the catch and yields null.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            Class c = null;
            try {
                c = Class.forName(((String) vv.data.ObjectFactory.defaultImplementations.get(javaContentInterface.getName())));
            } catch (Exception _x) {
                c = null;
            }
            return c;
        }

        public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
            // Strings are compared by reference, so a match needs the same instances as these
            // literals, as interned strings are. Only the local name BackupSW with an empty uri
            // passes, and anything else gives null.
            if ((("BackupSW" == local)&&("" == uri))) {
                return new vv.data.impl.BackupSWImpl().createUnmarshaller(context);
            }
            return null;
        }

        /**
         * Uses the same BackupSW test as createUnmarshaller and answers with the BackupSWImpl
         * class.
         */
        public Class getRootElement(String uri, String local) {
            if ((("BackupSW" == local)&&("" == uri))) {
                return (vv.data.impl.BackupSWImpl.class);
            }
            return null;
        }

        public boolean recognize(String uri, String local) {
            if ((("BackupSW" == local)&&("" == uri))) {
                return true;
            }
            return false;
        }

        /**
         * Returns the empty uri and BackupSW name that recognize accepts, in that order.
         */
        public String[] getProbePoints() {
            return new String[] { "", "BackupSW" };
        }

    }

}

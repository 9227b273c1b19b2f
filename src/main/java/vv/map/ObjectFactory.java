/*
 * Serves as the JAXB context and factory for the vv.map binding. It maps each content interface to
 * its implementation class and recognizes RestoreMap in the empty namespace as the only root
 * element. It also creates empty implementation objects on request. Interface lookups go through
 * the static defaultImplementations table. That table is filled once when the class loads and is
 * read by the anonymous grammar info passed to the superclass constructor.
 */
package vv.map;

import vv.map.impl.RestoreMapImpl;
import vv.map.impl.runtime.AbstractGrammarInfoImpl;
import vv.map.impl.runtime.DefaultJAXBContextImpl;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;

public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Keyed by fully qualified interface name and valued by implementation class name; read
     * through getDefaultImplementations.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap();
    public final static Class version = (vv.map.impl.JAXBVersion.class);

    static {
        // There are six entries, one per content interface; a class named here is only found if
        // Class.forName can load it.
        defaultImplementations.put("vv.map.DataHost", "vv.map.impl.DataHostImpl");
        defaultImplementations.put("vv.map.DataUser", "vv.map.impl.DataUserImpl");
        defaultImplementations.put("vv.map.RestoreMap", "vv.map.impl.RestoreMapImpl");
        defaultImplementations.put("vv.map.RestoreMapType", "vv.map.impl.RestoreMapTypeImpl");
        defaultImplementations.put("vv.map.Record", "vv.map.impl.RecordImpl");
        defaultImplementations.put("vv.map.Archive", "vv.map.impl.ArchiveImpl");
    }

    public ObjectFactory() {
        // The anonymous grammar info passed here answers the interface and root element lookups
        // below.
        super(new AbstractGrammarInfoImpl() {

            public Class getDefaultImplementation(final Class iface) {
                Class c = null;
                try {
                    // An interface missing from the table yields a null name, on which
                    // Class.forName throws; that exception is caught like a missing class, so the
                    // method returns null.
                    c = Class.forName(((String) ObjectFactory.getDefaultImplementations().get(iface.getName())));
                } catch (Exception e) {
                    // unknown interface: no default implementation
                }
                return c;
            }

            public UnmarshallingEventHandler createUnmarshaller(final String uri, final String local, final UnmarshallingContext context) {
                // Names are compared with ==, so a match needs the same String instances as these
                // literals, as interned names give; any other element gets no unmarshaller.
                if ((local == "RestoreMap") && (uri == "")) {
                    return (new RestoreMapImpl().createUnmarshaller(context));
                } else {
                    return (null);
                }
            }

            public Class getRootElement(final String uri, final String local) {
                if ((local == "RestoreMap") && (uri == "")) {
                    return (vv.map.impl.RestoreMapImpl.class);
                } else {
                    return (null);
                }
            }

            public boolean recognize(final String uri, final String local) {
                if ((local == "RestoreMap") && (uri == "")) {
                    return (true);
                } else {
                    return (false);
                }
            }

            public String[] getProbePoints() {
                // Holds the empty namespace and the RestoreMap local name, the one root the
                // methods above accept.
                return (new String[] { "", "RestoreMap" });
            }

        });
    }

    public Object newInstance(Class javaContentInterface)
        throws javax.xml.bind.JAXBException
    {
        // Delegates unchanged to the superclass, as getProperty and setProperty also do.
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws javax.xml.bind.PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws javax.xml.bind.PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Create a new DataHost Object.
     * 
     */
    public vv.map.DataHost createDataHost()
        throws javax.xml.bind.JAXBException
    {
        // Each create method returns a fresh, empty implementation object and shares no state with
        // earlier calls.
        return new vv.map.impl.DataHostImpl();
    }

    /**
     * Create a new DataUser Object.
     * 
     */
    public vv.map.DataUser createDataUser()
        throws javax.xml.bind.JAXBException
    {
        return new vv.map.impl.DataUserImpl();
    }

    /**
     * Create a new RestoreMap Object.
     * 
     */
    public vv.map.RestoreMap createRestoreMap()
        throws javax.xml.bind.JAXBException
    {
        return new vv.map.impl.RestoreMapImpl();
    }

    /**
     * Create a new RestoreMapType Object.
     * 
     */
    public vv.map.RestoreMapType createRestoreMapType()
        throws javax.xml.bind.JAXBException
    {
        return new vv.map.impl.RestoreMapTypeImpl();
    }

    /**
     * Create a new Record Object.
     * 
     */
    public vv.map.Record createRecord()
        throws javax.xml.bind.JAXBException
    {
        return new vv.map.impl.RecordImpl();
    }

    /**
     * Create a new Archive Object.
     * 
     */
    public vv.map.Archive createArchive()
        throws javax.xml.bind.JAXBException
    {
        return new vv.map.impl.ArchiveImpl();
    }

    static java.util.HashMap getDefaultImplementations() {
        // Returns the shared table itself, so entries put into it change what
        // getDefaultImplementation finds.
        return defaultImplementations;
    }

}

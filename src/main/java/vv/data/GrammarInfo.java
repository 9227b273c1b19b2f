package vv.data;

import vv.data.impl.runtime.AbstractGrammarInfoImpl;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;

/**
 * Same rules as ObjectFactory's nested grammar. It reads the map through getDefaultImplementations
 * and shares the root class cache.
 */
class GrammarInfo
    extends AbstractGrammarInfoImpl
{


    /**
     * Private, so only code in this class can create one.
     */
    private GrammarInfo() {
    }

    public Class getDefaultImplementation(Class javaContentInterface) {
        Class c = null;
        try {
            // An unmapped interface passes a null name to Class.forName, which throws. The catch
            // turns that into a null result.
            c = Class.forName(((String) vv.data.ObjectFactory.getDefaultImplementations().get(javaContentInterface.getName())));
        } catch (Exception _x) {
            c = null;
        }
        return c;
    }

    public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
        // Identity comparison, so uri and local must be interned Strings for a match.
        if ((("BackupSW" == local)&&("" == uri))) {
            return new vv.data.impl.BackupSWImpl().createUnmarshaller(context);
        }
        return null;
    }

    public Class getRootElement(String uri, String local) {
        if ((("BackupSW" == local)&&("" == uri))) {
            // Writes the same ObjectFactory cache as the nested grammar, so both return one Class.
            return null == ObjectFactory.backupSWImplClass?(ObjectFactory.backupSWImplClass = ObjectFactory.classForName("vv.data.impl.BackupSWImpl")):ObjectFactory.backupSWImplClass;
        }
        return null;
    }

    public boolean recognize(String uri, String local) {
        if ((("BackupSW" == local)&&("" == uri))) {
            return true;
        }
        return false;
    }

    public String[] getProbePoints() {
        return new String[] { "", "BackupSW" };
    }

}

/*
 * Supplies the shared part of a grammar-info implementation: subclasses say which elements they
 * recognize, create their unmarshallers and give probe points and default classes, while this base
 * loads a serialized grammar stored as a class resource and offers null-returning casts to the
 * serialization and validation interfaces.
 */
package vv.data.impl.runtime;

import com.sun.msv.grammar.Grammar;
import com.sun.xml.bind.GrammarImpl;
import com.sun.xml.bind.Messages;

import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.xml.bind.JAXBException;

public abstract class AbstractGrammarInfoImpl
    implements GrammarInfo
{

    public abstract boolean recognize(String namespaceUri, String localName);

    public abstract UnmarshallingEventHandler createUnmarshaller(String namespaceUri, String localName, UnmarshallingContext context);

    public abstract String[] getProbePoints();

    public abstract Class getDefaultImplementation(Class javaContentInterface);

    /**
     * Looks up the resource relative to the concrete subclass, deserializes a GrammarImpl from it
     * and connects the grammar to itself. The catch also catches the JAXBException thrown when the
     * resource is missing, so that error reaches callers only as the cause of the generic one.
     */
    public Grammar getGrammar()
        throws JAXBException
    {
        try
        {
            InputStream in = getClass().getResourceAsStream("");
            if(in == null)
                throw new JAXBException(Messages.format("GrammarInfo.NoBGM", getClass().getName().replace('.', '/')));
            ObjectInputStream ois = new ObjectInputStream(in);
            GrammarImpl g = (GrammarImpl)ois.readObject();
            ois.close();
            g.connect(new Grammar[] {
                g
            });
            return g;
        }
        catch(Exception e)
        {
            throw new JAXBException(Messages.format("GrammarInfo.UnableToReadBGM"), e);
        }
    }

    /**
     * Returns null instead of throwing when the object lacks the interface, so callers must test
     * the result.
     */
    public XMLSerializable castToXMLSerializable(Object o)
    {
        if(o instanceof XMLSerializable)
            return (XMLSerializable)o;
        return null;
    }

    public ValidatableObject castToValidatableObject(Object o)
    {
        if(o instanceof ValidatableObject)
            return (ValidatableObject)o;
        return null;
    }
}

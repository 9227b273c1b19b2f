package vv.map.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

import vv.map.DataUser;
import vv.map.impl.runtime.UnmarshallableObject;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;
import vv.map.impl.runtime.Util;
import vv.map.impl.runtime.ValidatableObject;
import vv.map.impl.runtime.XMLSerializable;
import vv.map.impl.runtime.XMLSerializer;

public class DataUserImpl implements DataUser, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 12343L;
    protected ListImpl archives = new ListImpl(new ArrayList());
    protected String name;

    public final static Class version = (JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (DataUser.class);
    }

    public List getArchive() {
        return archives;
    }

    public boolean isSetArchive() {
        return (this.archives.isModified());
    }

    public void unsetArchive() {
        archives.clear();
        archives.setModified(false);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (name != null);
    }

    public void unsetName() {
        this.name = null;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DataUserImpl$Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_a = 0;
        int len = this.archives.size();
        for (; idx_a!= len; ) {
            context.startElement("", "Archive");
            int idx = idx_a;
            context.childAsURIs(((JAXBObject) this.archives.get(idx++)), "Archive");
            context.endNamespaceDecls();
            int idx_0 = idx_a;
            context.childAsAttributes(((JAXBObject) this.archives.get(idx_0++)), "Archive");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this.archives.get(idx_a++)), "Archive");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len = this.archives.size();
        if (name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_a = 0;
        int len = this.archives.size();
        for (; idx_a!= len; ) {
            context.startElement("", "Archive");
            int idx = idx_a;
            context.childAsURIs(((JAXBObject) this.archives.get(idx++)), "Archive");
            context.endNamespaceDecls();
            int idx_0 = idx_a;
            context.childAsAttributes(((JAXBObject) this.archives.get(idx_0++)), "Archive");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this.archives.get(idx_a++)), "Archive");
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len = this.archives.size();
    }

    public Class getPrimaryInterface() {
        return (DataUser.class);
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return (new REDocumentDeclaration(schemaFragment));
    }

}

package vv.map.impl;

import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DataHostImpl implements vv.map.DataHost, com.sun.xml.bind.JAXBObject, java.io.Serializable, vv.map.impl.runtime.UnmarshallableObject, vv.map.impl.runtime.XMLSerializable, vv.map.impl.runtime.ValidatableObject {

    private static final long serialVersionUID = 12343L;
    protected ListImpl dataUsers = new ListImpl((new ArrayList()));
    protected String name;

    public List getDataUser() {
        return dataUsers;
    }

    public boolean isSetDataUser() {
        return dataUsers.isModified();
    }

    public void unsetDataUser() {
        dataUsers.clear();
        dataUsers.setModified(false);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public boolean isSetName() {
        return name != null;
    }

    public void unsetName() {
        name = null;
    }

    public vv.map.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.map.impl.runtime.UnmarshallingContext context) {
        return new DataHostImpl$Unmarshaller(this, context);
    }

    public void serializeBody(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
        while (idx != total) {
            target.startElement("", "DataUser");
            target.childAsURIs(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endNamespaceDecls();
            target.childAsAttributes(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endAttributes();
            target.childAsBody(((com.sun.xml.bind.JAXBObject) dataUsers.get((idx++))), "DataUser");
            target.endElement();
        }
    }

    public void serializeAttributes(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
        if (name != null) {
            target.startAttribute("", "name");
            try {
                target.text(name, "Name");
            } catch (Exception e) {
                vv.map.impl.runtime.Util.handlePrintConversionException(this, e, target);
            }
            target.endAttribute();
        }
    }

    public void serializeAttributeBody(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
        while (idx != total) {
            target.startElement("", "DataUser");
            target.childAsURIs(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endNamespaceDecls();
            target.childAsAttributes(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endAttributes();
            target.childAsBody(((com.sun.xml.bind.JAXBObject) dataUsers.get((idx++))), "DataUser");
            target.endElement();
        }
    }

    public void serializeURIs(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
    }

    public Class getPrimaryInterface() {
        return (vv.map.DataHost.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.DataHost.class);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    public static final Class version = (vv.map.impl.JAXBVersion.class);
}

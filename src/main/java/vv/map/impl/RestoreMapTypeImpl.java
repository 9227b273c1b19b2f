package vv.map.impl;

import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RestoreMapTypeImpl implements vv.map.RestoreMapType, com.sun.xml.bind.JAXBObject, java.io.Serializable, vv.map.impl.runtime.UnmarshallableObject, vv.map.impl.runtime.XMLSerializable, vv.map.impl.runtime.ValidatableObject {

    private static final long serialVersionUID = 12343L;
    protected String backupServerHostName;
    protected ListImpl dataHosts = new ListImpl((new ArrayList()));

    public String getBackupServerHostName() {
        return backupServerHostName;
    }

    public void setBackupServerHostName(String value) {
        backupServerHostName = value;
    }

    public boolean isSetBackupServerHostName() {
        return backupServerHostName != null;
    }

    public void unsetBackupServerHostName() {
        backupServerHostName = null;
    }

    public List getDataHost() {
        return dataHosts;
    }

    public boolean isSetDataHost() {
        return dataHosts.isModified();
    }

    public void unsetDataHost() {
        dataHosts.clear();
        dataHosts.setModified(false);
    }

    public vv.map.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.map.impl.runtime.UnmarshallingContext context) {
        return new RestoreMapTypeImpl$Unmarshaller(this, context);
    }

    public void serializeBody(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataHosts.size();
        if (backupServerHostName != null) {
            target.startElement("", "BackupServerHostName");
            target.endNamespaceDecls();
            target.endAttributes();
            try {
                target.text(backupServerHostName, "BackupServerHostName");
            } catch (Exception e) {
                vv.map.impl.runtime.Util.handlePrintConversionException(this, e, target);
            }
            target.endElement();
        }
        while (idx != total) {
            target.startElement("", "DataHost");
            target.childAsURIs(((com.sun.xml.bind.JAXBObject) dataHosts.get(idx)), "DataHost");
            target.endNamespaceDecls();
            target.childAsAttributes(((com.sun.xml.bind.JAXBObject) dataHosts.get(idx)), "DataHost");
            target.endAttributes();
            target.childAsBody(((com.sun.xml.bind.JAXBObject) dataHosts.get((idx++))), "DataHost");
            target.endElement();
        }
    }

    public void serializeAttributes(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
    }

    public void serializeURIs(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.RestoreMapType.class);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    public static final Class version = (vv.map.impl.JAXBVersion.class);
}

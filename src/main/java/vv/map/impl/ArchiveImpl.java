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

import vv.map.Archive;
import vv.map.impl.runtime.UnmarshallableObject;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;
import vv.map.impl.runtime.Util;
import vv.map.impl.runtime.ValidatableObject;
import vv.map.impl.runtime.XMLSerializable;
import vv.map.impl.runtime.XMLSerializer;

public class ArchiveImpl
    implements Archive, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 12343L;
    protected String archiveFileName;
    protected ListImpl record = new ListImpl(new ArrayList());
    public final static Class version = (vv.map.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.Archive.class);
    }

    /**
     * archiveFileName プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String}
     *     
     */
    public String getArchiveFileName() {
        return archiveFileName;
    }

    /**
     * archiveFileName プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String}
     *     
     */
    public void setArchiveFileName(String value) {
        this.archiveFileName = value;
    }

    /**
     * archiveFileName プロパティが設定されているかどうか判断します。
     * 
     */
    public boolean isSetArchiveFileName() {
        return (this.archiveFileName!= null);
    }

    /** 
     * archiveFileName プロパティの値を未設定にします。
     * 
     */
    public void unsetArchiveFileName() {
        this.archiveFileName = null;
    }

	public List getRecord() {
		return (this.record);
	}

	public boolean isSetRecord() {
		return (this.record.isModified());
	}

	public void unsetRecord() {
		this.record.clear();
		this.record.setModified(false);
	}

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ArchiveImpl$Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = record.size();
        while (idx!= len) {
            context.startElement("", "Record");
            int __idx__1 = idx;
            context.childAsURIs(((JAXBObject) record.get(__idx__1 ++)), "Record");
            context.endNamespaceDecls();
            int __idx__2 = idx;
            context.childAsAttributes(((JAXBObject) record.get(__idx__2 ++)), "Record");
            context.endAttributes();
            context.childAsBody(((JAXBObject) record.get(idx ++)), "Record");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = record.size();
        if (this.archiveFileName!= null) {
            context.startAttribute("", "archiveFileName");
            try {
                context.text(this.archiveFileName, "ArchiveFileName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = record.size();
        while (idx!= len) {
            context.startElement("", "Record");
            int __idx__1 = idx;
            context.childAsURIs(((JAXBObject) record.get(__idx__1 ++)), "Record");
            context.endNamespaceDecls();
            int __idx__2 = idx;
            context.childAsAttributes(((JAXBObject) record.get(__idx__2 ++)), "Record");
            context.endAttributes();
            context.childAsBody(((JAXBObject) record.get(idx ++)), "Record");
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = record.size();
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

}

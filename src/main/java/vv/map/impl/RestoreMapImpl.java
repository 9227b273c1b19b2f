package vv.map.impl;

public class RestoreMapImpl
    extends vv.map.impl.RestoreMapTypeImpl
    implements vv.map.RestoreMap, com.sun.xml.bind.JAXBObject, com.sun.xml.bind.RIElement, java.io.Serializable, vv.map.impl.runtime.UnmarshallableObject, vv.map.impl.runtime.XMLSerializable, vv.map.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (vv.map.impl.JAXBVersion.class);
    private final static long serialVersionUID = 12343L;

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "RestoreMap";
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.RestoreMap.class);
    }

    public vv.map.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.map.impl.runtime.UnmarshallingContext context) {
        return new vv.map.impl.RestoreMapImpl$Unmarshaller(this, context);
    }

    public void serializeBody(vv.map.impl.runtime.XMLSerializer w)
        throws org.xml.sax.SAXException
    {
        w.startElement("", "RestoreMap");
        super.serializeURIs(w);
        w.endNamespaceDecls();
        super.serializeAttributes(w);
        w.endAttributes();
        super.serializeBody(w);
        w.endElement();
    }

    public void serializeAttributes(vv.map.impl.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBody(vv.map.impl.runtime.XMLSerializer w)
        throws org.xml.sax.SAXException
    {
        w.startElement("", "RestoreMap");
        super.serializeURIs(w);
        w.endNamespaceDecls();
        super.serializeAttributes(w);
        w.endAttributes();
        super.serializeBody(w);
        w.endElement();
    }

    public void serializeURIs(vv.map.impl.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (vv.map.RestoreMap.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
 "" ));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    
}

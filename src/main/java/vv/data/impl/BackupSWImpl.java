/*
 * Represents the BackupSW element as an object, adding its tag and schema grammar to the data
 * inherited from BackupSWClassImpl. Serialization writes the BackupSW start tag, then asks the
 * superclass for namespace declarations, attributes and body, in that order. Unmarshalling runs
 * the inner state machine. It matches the start tag, hands each event inside the element to a
 * superclass unmarshaller bound to this same object, matches the end tag and then gives control
 * back to the parent handler.
 */
package vv.data.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.data.BackupSW;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.XMLSerializer;

public class BackupSWImpl
    extends vv.data.impl.BackupSWClassImpl
    implements BackupSW, RIElement
{

    private final static long serialVersionUID = 12343L;
    public final static java.lang.Class version =
        (vv.data.impl.JAXBVersion.class);
    /**
     * Shared by all instances; the first createRawValidator call builds it and later calls reuse
     * it.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.data.BackupSW.class);
    }

    /**
     * With the next method this gives the element's qualified name, the same name that
     * serializeBody writes and the unmarshaller compares against.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "BackupSW";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new vv.data.impl.BackupSWImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs this order: namespace declarations end before attributes, and
     * attributes end before body content. The superclass supplies each part, so the element
     * carries everything BackupSWClassImpl holds.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "BackupSW");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * This method and serializeURIs are empty, so nothing from this object lands on an enclosing
     * element; serializeBody writes the superclass attributes and URIs inside this element's own
     * tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Each call returns a new declaration, but every one wraps the single cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                "")
            ;
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // SAX-driven state machine: the BackupSW tag; state 1 hands its content, name and version included, to the superclass unmarshaller
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the public constructor first and then replaces the starting state, so the handler
         * can resume partway through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return vv.data.impl.BackupSWImpl.this;
        }

        /**
         * Builds a new superclass unmarshaller on the enclosing object, so parsed content fills
         * the fields inherited from BackupSWClassImpl.
         */
        private UnmarshallingEventHandler content() {
            return ((vv.data.impl.BackupSWClassImpl) vv.data.impl.BackupSWImpl.this).new Unmarshaller(context);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            // State 0 waits for the start tag and 1 is just inside it. State 2 waits for the end
            // tag after the content handler returns, and 3 means the element is finished.
            switch (state) {
                case  0 :
                    if ("BackupSW" == ___local && "" == ___uri) {
                        // Pushed here so the content handler can read them; state 2 in
                        // leaveElement pops them, which keeps push and pop paired.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case  1 :
                    // The first event inside the element spawns the content handler, which also
                    // receives this event; once that handler finishes, the state is 2.
                    spawnHandlerFromEnterElement(content(), 2, ___uri, ___local, ___qname, __atts);
                    return;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // An element with no children still sends its end tag through the content
                    // handler first, so the superclass can finish its content before state 2 is
                    // reached.
                    spawnHandlerFromLeaveElement(content(), 2, ___uri, ___local, ___qname);
                    return;
                case  2 :
                    if ("BackupSW" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromEnterAttribute(content(), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(content(), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final java.lang.String value)
            throws SAXException
        {
            // Text in states 0 and 2 is dropped. A RuntimeException raised while handing text on
            // is reported through handleUnexpectedTextException and not thrown.
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText(content(), 2, value);
                        return;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

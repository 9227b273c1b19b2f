/*
 * Binds the RestoreMap root element, which has no namespace, to Java. It writes itself as that
 * element around the content inherited from RestoreMapType, reads it back through the nested state
 * machine and supplies a grammar for validation. Serializing opens the element and lets the
 * superclass write namespace declarations, then attributes, then body, closing each phase on the
 * serializer before the next begins. Unmarshalling starts in state 0; the nested handler passes
 * the element's content to the RestoreMapType handler, then returns control to its parent. The
 * parsed grammar is held in one static field shared by every instance.
 */
package vv.map.impl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;

public class RestoreMapImpl
    extends vv.map.impl.RestoreMapTypeImpl
    implements vv.map.RestoreMap, com.sun.xml.bind.JAXBObject, com.sun.xml.bind.RIElement, java.io.Serializable, vv.map.impl.runtime.UnmarshallableObject, vv.map.impl.runtime.XMLSerializable, vv.map.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (vv.map.impl.JAXBVersion.class);
    private final static long serialVersionUID = 12343L;

    /**
     * Returns the same namespace literal that serializeBody and the unmarshaller match against, so
     * the values must be kept in step.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Returns the same local name that serializeBody writes and the unmarshaller matches, so a
     * change here must be made in all three places.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "RestoreMap";
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.RestoreMap.class);
    }

    public vv.map.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.map.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * The calls follow the serializer's required phases: namespace declarations must end before
     * attributes, and attributes must end before child content, so reordering them would break the
     * output.
     */
    public void serializeBody(vv.map.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "RestoreMap");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        // This calls the superclass version, not the empty override below, so the inherited
        // fields' attributes still land on this element.
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are written inside serializeBody; a caller
     * asking only for attributes gets nothing from this object.
     */
    public void serializeAttributes(vv.map.impl.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Repeats serializeBody step for step, so the full element is written here too.
     */
    public void serializeAttributeBody(vv.map.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "RestoreMap");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because namespace declarations are written inside serializeBody through
     * super.serializeURIs.
     */
    public void serializeURIs(vv.map.impl.runtime.XMLSerializer target)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (vv.map.RestoreMap.class);
    }

    /**
     * The grammar is parsed only while the static field is still null and reused afterwards, but
     * each call wraps it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
 "" ));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * State machine that reads the RestoreMap root element: state 1 hands its content to the
     * RestoreMapType state machine, state 2 waits for the end tag, state 3 hands control back.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Shared with every content handler, so the parsed values fill this one object's inherited
         * fields.
         */
        private final RestoreMapImpl restoreMapImpl;

        public Unmarshaller(RestoreMapImpl restoreMapImpl, UnmarshallingContext context) {
            super(context, "----");
            this.restoreMapImpl = restoreMapImpl;
        }

        /**
         * Lets a caller resume the machine at a chosen state instead of state 0.
         */
        protected Unmarshaller(RestoreMapImpl restoreMapImpl, UnmarshallingContext context, int startState) {
            this(restoreMapImpl, context);
            state = startState;
        }

        public Object owner() {
            return restoreMapImpl;
        }

        /**
         * A new handler is built on every call, each bound to the same target object.
         */
        private UnmarshallingEventHandler content() {
            return new RestoreMapTypeImpl.Unmarshaller(restoreMapImpl, context);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // The strings are compared by reference, not by content.
                    if (("RestoreMap" == ___local)&&("" == ___uri)) {
                        // These attributes stay visible to the content handler until state 2 pops
                        // them.
                        context.pushAttributes(attrs, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // Any child element in state 1 starts the content handler, which moves this
                    // machine to state 2 when it finishes.
                    spawnHandlerFromEnterElement(content(), 2, ___uri, ___local, ___qname, attrs);
                    return ;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // An end tag in state 1 means empty content; it still goes through the content
                    // handler so that handler can finish before state 2 sees the tag.
                    spawnHandlerFromLeaveElement(content(), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("RestoreMap" == ___local)&&("" == ___uri)) {
                        // Pops what enterElement pushed, which keeps the attribute stack balanced.
                        context.popAttributes();
                        // State 3 marks the element as complete, so every later event is passed
                        // back to the parent handler.
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromEnterAttribute(content(), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute(content(), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In states 0 and 2, text falls through the switch and is dropped without any call.
         */
        public void handleText(String value) throws SAXException {
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText(content(), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while the text is handled goes to
                // handleUnexpectedTextException instead of spreading.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

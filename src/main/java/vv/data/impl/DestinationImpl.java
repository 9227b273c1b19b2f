/*
 * Holds a destination made of an optional host, pattern and path, and converts it to and from XML
 * for the JAXB runtime classes in vv.data.impl.runtime. Serialization writes pattern and host as
 * attributes and the path as a nested Path element, handing each phase of that element to the
 * PathTypeImpl child. Unmarshalling runs through the inner Unmarshaller, a state machine driven by
 * SAX-style enter/leave/text callbacks. It reads the pattern attribute, then host, then an
 * optional Path wrapper holding a FilePath child, and finally returns control to its parent
 * handler.
 */
package vv.data.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.data.Destination;
import vv.data.PathType;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

public class DestinationImpl implements Destination, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 12343L;
    /**
     * Each of the three fields uses null to mean "not set": the isSet methods test for null, the
     * unset methods assign null, and the serializers skip null fields entirely.
     */
    protected String _Host;
    protected PathType _Path;
    protected String _Pattern;
    public final static Class version = (JAXBVersion.class);
    /**
     * Static, so every DestinationImpl shares one grammar; it is built lazily on the first
     * createRawValidator call and reused afterwards.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Destination.class;
    }

    public String getHost() {
        return _Host;
    }

    public void setHost(String value) {
        _Host = value;
    }

    public boolean isSetHost() {
        return (_Host!= null);
    }

    public void unsetHost() {
        _Host = null;
    }

    public PathType getPath() {
        return _Path;
    }

    public void setPath(PathType value) {
        _Path = value;
    }

    public boolean isSetPath() {
        return (_Path!= null);
    }

    public void unsetPath() {
        _Path = null;
    }

    public String getPattern() {
        return _Pattern;
    }

    public void setPattern(String value) {
        _Pattern = value;
    }

    public boolean isSetPattern() {
        return (_Pattern!= null);
    }

    public void unsetPattern() {
        _Pattern = null;
    }

    /**
     * Returns a fresh state machine bound to this instance, so parsed values are written straight
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The calls must run in this order: namespace declarations are closed before the child's
     * attributes, and attributes are closed before its body. Each phase is delegated to the
     * PathType child with "Path" as the property name.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (_Path!= null) {
            context.startElement("", "Path");
            context.childAsURIs(((JAXBObject) _Path), "Path");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Path), "Path");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Path), "Path");
            context.endElement();
        }
    }

    /**
     * Pattern is written before host. If printing a value throws, the exception goes to
     * Util.handlePrintConversionException and endAttribute still runs, so every startAttribute
     * stays paired with an endAttribute.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Pattern!= null) {
            context.startAttribute("", "pattern");
            try {
                context.text(_Pattern, "Pattern");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Host!= null) {
            context.startAttribute("", "host");
            try {
                context.text(_Host, "Host");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Produces the same output as serializeBody: the Path element when a path is set, otherwise
     * nothing.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        if (_Path!= null) {
            context.startElement("", "Path");
            context.childAsURIs(((JAXBObject) _Path), "Path");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Path), "Path");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Path), "Path");
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs of its own; every name this class writes uses the empty
     * namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (Destination.class);
    }

    /**
     * Each call wraps the cached grammar in a new REDocumentDeclaration, so validators share the
     * grammar but not their per-run state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States in use: 0 looks for pattern, 1 and 2 are inside an explicit pattern attribute event,
     * 3 looks for host, 4 and 5 are inside an explicit host attribute event, 6 expects an optional
     * Path element, 7 is inside Path waiting for FilePath, 8 is after the child, and 9 hands
     * control back to the parent. States 0, 3 and 6 never consume an event; they advance and loop
     * until a state can handle it.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of the one the single-argument
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return DestinationImpl.this;
        }

        /**
         * Example: for a Path start tag arriving in state 0 with only pattern present, pattern is
         * eaten from the context (state 3), host is absent (state 6), and the name matches, so
         * attributes are pushed and the state becomes 7.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                        } else {
                            state = 3;
                        }
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 6;
                        } else {
                            state = 6;
                        }
                        continue;
                    case  6 :
                        // Names are compared with ==, so they only match when the caller passes
                        // the very same String instances as these literals, such as interned
                        // strings.
                        if (("Path" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    case  7 :
                        // Any other element inside Path leaves the loop and goes to the superclass
                        // handler.
                        if (("FilePath" == ___local)&&("" == ___uri)) {
                            // The PathTypeImpl instance from spawnChildFromEnterElement is stored
                            // as the path. The 8 passed along matches the state in which
                            // leaveElement expects the closing Path tag.
                            _Path = ((PathTypeImpl) spawnChildFromEnterElement((PathTypeImpl.class),  8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9 :
                        // Reached when no Path element follows. The current event is passed back
                        // to the parent handler so the event is not lost.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while(true);
        }

        /**
         * Stores the pattern as given; a conversion failure is reported through
         * handleParseConversionException rather than thrown directly.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                _Pattern = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Host = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 0 and 3 still pick up pending attributes here, so an element with no children
         * still gets its pattern and host.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                        } else {
                            state = 3;
                        }
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 6;
                        } else {
                            state = 6;
                        }
                        continue;
                    case  6 :
                        // An end tag in state 6 means the optional Path was absent, so the machine
                        // finishes.
                        state = 9;
                        continue;
                    case  8 :
                        if (("Path" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed when Path was entered in state 6, keeping
                            // the context's attribute stack balanced.
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while(true);
        }

        /**
         * Handles explicit attribute events: pattern leads to state 1 and host to state 4, where
         * handleText receives the value. Unknown states go straight to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        if (("pattern" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("host" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            } while(true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                        } else {
                            state = 3;
                        }
                        continue;
                    // States 2 and 5 accept only the matching attribute end; any other name falls
                    // to the superclass handler.
                    case  2 :
                        if (("pattern" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 6;
                        } else {
                            state = 6;
                        }
                        continue;
                    case  5 :
                        if (("host" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while(true);
        }

        /**
         * States 1 and 4 take the text as the pattern or host value and move on to wait for the
         * attribute end. Text in states 2, 5, 7 and 8 matches no case and is dropped at the final
         * return.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "pattern");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                            } else {
                                state = 3;
                            }
                            continue;
                        case  1 :
                            eatText0(value);
                            state = 2;
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "host");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 6;
                            } else {
                                state = 6;
                            }
                            continue;
                        case  4 :
                            eatText1(value);
                            state = 5;
                            return ;
                        case  6 :
                            state = 9;
                            continue;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                } while(true);
            } catch (RuntimeException e) {
                // Runtime exceptions thrown anywhere in the loop, including from a parent or child
                // handler, are passed to handleUnexpectedTextException together with the text that
                // triggered them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

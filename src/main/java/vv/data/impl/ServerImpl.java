/*
 * Holds one optional string attribute, accessCode, behind the vv.data.Server interface and moves
 * it between objects and XML through the JAXB runtime. Serialization writes the value as an
 * attribute only when it is set and writes no element body. Unmarshalling goes through the inner
 * Unmarshaller, a state machine bound to the enclosing instance: state 0 waits for the attribute,
 * 1 expects its text, 2 expects its end, and 3 hands the current event back to the parent handler.
 * The grammar used for validation is built on first request and kept in a static field shared by
 * all instances.
 */
package vv.data.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.SAXException;

import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

public class ServerImpl
    implements vv.data.Server, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 12343L;

    public java.lang.String getAccessCode() {
        return _AccessCode;
    }

    public void setAccessCode(java.lang.String value) {
        _AccessCode = value;
    }

    /**
     * A null field counts as unset, so setAccessCode(null) and unsetAccessCode() leave the object
     * in the same state.
     */
    public boolean isSetAccessCode() {
        return (_AccessCode!= null);
    }

    public void unsetAccessCode() {
        _AccessCode = null;
    }

    /**
     * Each call returns a new handler that starts in state 0 and writes into this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Left empty because the type carries only an attribute, so no child elements or text are
     * written.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // An unset value produces no attribute at all, not an empty one.
        if (_AccessCode!= null) {
            context.startAttribute("", "accessCode");
            try {
                context.text(_AccessCode, "AccessCode");
            } catch (Exception e) {
                // A conversion failure goes to the runtime utility instead of propagating, so
                // endAttribute still runs and the attribute is closed.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (vv.data.Server.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once, on the first call, and later calls wrap the same
        // cached grammar in a new declaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
              "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.data.Server.class);
    }

    protected java.lang.String _AccessCode;
    public final static java.lang.Class version = (vv.data.impl.JAXBVersion.class);
    /**
     * Static and lazily filled, so every instance and validator shares one grammar.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Inner class, so eatText0 writes straight into the enclosing object's field. A sample run for
     * accessCode="abc": enterAttribute moves 0 to 1, handleText("abc") stores the value and moves
     * to 2, leaveAttribute moves to 3, and the next event is handed to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Object owner() {
            return ServerImpl.this;
        }

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Allows resuming the machine at a given state, for example 3, instead of the default 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop lets one event first settle the attribute and then be checked again in the
            // new state.
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        break outer;
                    // When an element starts before the attribute was delivered as separate
                    // events, the attribute is taken directly from the context's attribute list;
                    // whether or not it is present, the handler ends in state 3.
                    case  0 :
                        attIdx = context.getAttribute("", "accessCode");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue outer;
                        }
                        state = 3;
                        continue outer;
                }
                break outer;
            }
            // In state 3 the same element event is passed to the parent; in any other state the
            // base class handles it.
            switch (state) {
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        private void eatText0(java.lang.String value)
            throws SAXException
        {
            try {
                // The cast cannot fail for a String, so the value is stored as it is.
                ServerImpl.this._AccessCode = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "accessCode");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue outer;
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        break outer;
                }
                break outer;
            }
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Only here can the machine reach state 1, and only for accessCode with an empty namespace
         * URI.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("accessCode" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        // Any other attribute ends this object's part, so the event is passed to
                        // the parent.
                        state = 3;
                        continue outer;
                    case  3 :
                        break outer;
                }
                break outer;
            }
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Same attribute lookup as in enterElement, for the case where the end of
                        // an attribute is the first event seen in state 0.
                        attIdx = context.getAttribute("", "accessCode");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue outer;
                        }
                        state = 3;
                        continue outer;
                    // Closing the accessCode attribute completes the object; the event is consumed
                    // here rather than passed on.
                    case  2 :
                        if (("accessCode" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        // A non-matching end in state 2 leaves the switch and falls through to the
                        // base class handler.
                        break;
                    case  3 :
                        break outer;
                }
                break outer;
            }
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "accessCode");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue outer;
                            }
                            state = 3;
                            continue outer;
                        // Text seen after the accessCode attribute opens becomes its value, and
                        // the machine then waits for the attribute to close.
                        case  1 :
                            eatText0(value);
                            state = 2;
                            return ;
                        case  3 :
                            break outer;
                        // Text in state 2 is ignored and the state stays the same.
                        default:
                            return ;
                    }
                }
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

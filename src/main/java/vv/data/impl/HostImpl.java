/*
 * Maps a host record with seven optional string attributes (name, platform, serviceStatus,
 * networkStatus, type, address, label) to and from XML, with no child content. Each value sits in
 * one field where null means absent, and the getters, setters, isSet and unset methods read and
 * write those fields directly. serializeAttributes writes every non-null field as an unqualified
 * attribute in a fixed order. createUnmarshaller hands out an inner Unmarshaller whose integer
 * state walks the same seven attributes in the same order and assigns what it finds back into the
 * owning instance. createRawValidator builds a validator from a grammar cached once in a static
 * field and shared by all instances.
 */
package vv.data.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.data.Host;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

/**
 * Seven independent String fields form the whole instance state; none is derived from another, so
 * any mix of set and unset values can be represented, and both the serializer and the unmarshaller
 * touch exactly these seven.
 */
public class HostImpl implements Host, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 12343L;
    /**
     * Like the six fields below, null stands for "not set": isSetType tests for null, unsetType
     * stores null, and serializeAttributes omits the type attribute while this is null. The field
     * is protected, which lets the inner Unmarshaller assign it directly through HostImpl.this.
     */
    protected String _Type;
    protected String _NetworkStatus;
    protected String _Address;
    protected String _Platform;
    protected String _Label;
    protected String _ServiceStatus;
    protected String _Name;
    public final static Class version = (vv.data.impl.JAXBVersion.class);
    /**
     * Shared by every HostImpl; it starts null and is filled by the first createRawValidator call,
     * after which the same grammar object backs every validator handed out.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.data.Host.class);
    }

    public String getType() {
        return _Type;
    }

    /**
     * Stores the value as given, with no check; passing null has the same effect as unsetType, so
     * isSetType then reports false and serialization drops the attribute. The other six setters
     * behave the same way for their own fields.
     */
    public void setType(String value) {
        _Type = value;
    }

    /**
     * True exactly when _Type is non-null; the content of the string is not examined, so any
     * non-null value counts as set and will be serialized.
     */
    public boolean isSetType() {
        return (this._Type!= null);
    }

    public void unsetType() {
        this._Type = null;
    }

    public String getNetworkStatus() {
        return _NetworkStatus;
    }

    public void setNetworkStatus(String value) {
        _NetworkStatus = value;
    }

    public boolean isSetNetworkStatus() {
        return (this._NetworkStatus!= null);
    }

    public void unsetNetworkStatus() {
        this._NetworkStatus = null;
    }

    public String getAddress() {
        return _Address;
    }

    public void setAddress(String value) {
        _Address = value;
    }

    public boolean isSetAddress() {
        return (this._Address!= null);
    }

    public void unsetAddress() {
        this._Address = null;
    }

    public String getPlatform() {
        return _Platform;
    }

    public void setPlatform(String value) {
        _Platform = value;
    }

    public boolean isSetPlatform() {
        return (this._Platform!= null);
    }

    public void unsetPlatform() {
        this._Platform = null;
    }

    public String getLabel() {
        return _Label;
    }

    public void setLabel(String value) {
        _Label = value;
    }

    public boolean isSetLabel() {
        return (this._Label!= null);
    }

    public void unsetLabel() {
        this._Label = null;
    }

    public String getServiceStatus() {
        return _ServiceStatus;
    }

    public void setServiceStatus(String value) {
        _ServiceStatus = value;
    }

    public boolean isSetServiceStatus() {
        return (this._ServiceStatus!= null);
    }

    public void unsetServiceStatus() {
        this._ServiceStatus = null;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public boolean isSetName() {
        return (this._Name!= null);
    }

    public void unsetName() {
        this._Name = null;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsing fills this object's
     * fields rather than creating a new HostImpl; each handler keeps its own state, so two
     * handlers never share progress.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new HostImpl.Unmarshaller(context);
    }

    /**
     * Empty because a host carries only attributes, so the element is written with no child
     * elements or text.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Emits one attribute per non-null field, in the order name, platform, serviceStatus,
     * networkStatus, type, address, label, each with an empty namespace URI. Example: with only
     * _Address="a" and _Label="b" set, the output is address then label, and the other five blocks
     * are skipped.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        {
            if (_Name!= null) {
                context.startAttribute("", "name");
                // A conversion failure is passed to Util.handlePrintConversionException together
                // with this object; if that call returns normally, endAttribute still runs, so
                // every startAttribute stays paired with its end. The same pattern repeats for
                // each attribute below.
                try {
                    context.text(_Name, "Name");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_Platform!= null) {
                context.startAttribute("", "platform");
                try {
                    context.text(_Platform, "Platform");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_ServiceStatus!= null) {
                context.startAttribute("", "serviceStatus");
                try {
                    context.text(_ServiceStatus, "ServiceStatus");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_NetworkStatus!= null) {
                context.startAttribute("", "networkStatus");
                try {
                    context.text(_NetworkStatus, "NetworkStatus");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_Type!= null) {
                context.startAttribute("", "type");
                try {
                    context.text(_Type, "Type");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_Address!= null) {
                context.startAttribute("", "address");
                try {
                    context.text(_Address, "Address");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_Label!= null) {
                context.startAttribute("", "label");
                try {
                    context.text(_Label, "Label");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
    }

    /**
     * Empty: the host has no value of its own that could be written as the body of an attribute.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * No namespace declarations are emitted; every attribute written by serializeAttributes uses
     * the empty namespace URI.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the public Host interface rather than this implementation class, the same value that
     * PRIMARY_INTERFACE_CLASS gives.
     */
    public Class getPrimaryInterface() {
        return (vv.data.Host.class);
    }

    /**
     * Each call wraps the shared grammar in a new REDocumentDeclaration, so validator objects are
     * never shared even though the grammar they read is.
     */
    public DocumentDeclaration createRawValidator() {
        // Lazy fill: only a call that finds the field still null deserializes the grammar; later
        // calls, on this or any other instance, go straight to the wrap below.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * A non-static inner class, so every handler is tied to the HostImpl that created it and
     * writes through HostImpl.this. Its int state tracks progress through the seven attributes.
     * States 0, 3, 6, 9, 12, 15 and 18 are the points where name, platform, serviceStatus,
     * networkStatus, type, address and label are checked in turn. States 1, 4, 7, 10, 13, 16 and
     * 19 mean an attribute was entered and its text is awaited. States 2, 5, 8, 11, 14, 17 and 20
     * mean the text was taken and leaveAttribute is awaited. State 21 means all seven are done and
     * control goes back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Delegates to the base handler with the given context and a fixed string literal; the
         * initial value of state is left to the base class.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Sets state after the one-argument constructor has run, so the supplied startState
         * replaces whatever initial state that constructor left. Passing 21, for example, makes
         * the very next event hand control back to the parent.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing HostImpl, not the handler itself.
         */
        public Object owner() {
            return HostImpl.this;
        }

        /**
         * Reached when a child element starts while this host is still being read. A host has no
         * children, so the loop first drains any remaining attributes from the context in the
         * fixed order and then, in state 21, hands the event to the parent. Example: with
         * platform="x" and label="y" at state 0, name is missing, so state goes to 3. Platform is
         * found, _Platform becomes "x" and state is 6. ServiceStatus, networkStatus, type and
         * address are missing, moving through 9, 12 and 15 to 18. Label sets _Label to "y", state
         * becomes 21, and the parent takes over.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // continue out re-enters the switch with the new state inside the same call, so
            // several check points can be passed in one event. Every case either advances state,
            // returns, or breaks out, which keeps the loop from repeating a state forever.
            out : while (true) {
                switch (state) {
                    case  0 :
                        // A negative index from getAttribute means the attribute is absent, so a
                        // missing optional attribute just advances to the next check without
                        // touching the field.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue out;
                        }
                        // An absent name is allowed: state still moves to 3 and _Name is left
                        // untouched, so a value set earlier through setName survives parsing into
                        // this same instance.
                        state = 3;
                        continue out;
                    case  3 :
                        attIdx = context.getAttribute("", "platform");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 6;
                            continue out;
                        }
                        state = 6;
                        continue out;
                    case  6 :
                        attIdx = context.getAttribute("", "serviceStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue out;
                        }
                        state = 9;
                        continue out;
                    case  9 :
                        attIdx = context.getAttribute("", "networkStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 12;
                            continue out;
                        }
                        state = 12;
                        continue out;
                    case  12 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 15;
                            continue out;
                        }
                        state = 15;
                        continue out;
                    case  15 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 18;
                            continue out;
                        }
                        state = 18;
                        continue out;
                    case  18 :
                        attIdx = context.getAttribute("", "label");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 21;
                            continue out;
                        }
                        state = 21;
                        continue out;
                    case  21 :
                        // Control passes to the parent only after all seven checks have run; that
                        // is how the end of this host's attributes is signalled.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        // States other than the check points and 21 mean an attribute is still
                        // open, so a child element arriving then is not resolved here and goes to
                        // the base class instead.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break out;
                }
            }
        }

        /**
         * Each eatText method stores the raw attribute string into one field without conversion.
         * The digit does not follow field order: 0 is name, 1 serviceStatus, 2 address, 3 type, 4
         * networkStatus, 5 platform and 6 label. Exceptions go to handleParseConversionException.
         */
        private void eatText0(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._Name = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._ServiceStatus = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._Address = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._Type = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._NetworkStatus = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._Platform = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(final String value)
            throws SAXException
        {
            try {
                HostImpl.this._Label = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs the same walk as enterElement when the host element ends: remaining attributes are
         * drained in order, state 21 hands the end tag to the parent through
         * revertToParentFromLeaveElement, and any other state goes to the base class.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            out : while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue out;
                        }
                        state = 3;
                        continue out;
                    case  3 :
                        attIdx = context.getAttribute("", "platform");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 6;
                            continue out;
                        }
                        state = 6;
                        continue out;
                    case  6 :
                        attIdx = context.getAttribute("", "serviceStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue out;
                        }
                        state = 9;
                        continue out;
                    case  9 :
                        attIdx = context.getAttribute("", "networkStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 12;
                            continue out;
                        }
                        state = 12;
                        continue out;
                    case  12 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 15;
                            continue out;
                        }
                        state = 15;
                        continue out;
                    case  15 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 18;
                            continue out;
                        }
                        state = 18;
                        continue out;
                    case  18 :
                        attIdx = context.getAttribute("", "label");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 21;
                            continue out;
                        }
                        state = 21;
                        continue out;
                    case  21 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        break out;
                }
            }
        }

        /**
         * Called when the parser reports an attribute on its own. At a check point, a matching
         * unqualified local name moves state to "awaiting text" (0 to 1, 3 to 4, and so on) and
         * returns; a mismatch skips to the next check point within the same call. Example: at
         * state 0, an address attribute fails the name, platform, serviceStatus, networkStatus and
         * type checks and reaches 15, where it matches and state becomes 16.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            out : while (true) {
                switch (state) {
                    case  0 :
                        // == compares String references, so a match needs the caller to pass the
                        // very same instances as these literals, as interned strings are. Equal
                        // content held in a different String object would fall through to the next
                        // check.
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 1;
                            return ;
                        } else {
                            // Skipping forward means an attribute can only be matched at or after
                            // the current check point. Once state has passed 6, for example, a
                            // serviceStatus attribute no longer matches and runs on to state 21
                            // and the parent.
                            state = 3;
                            continue out;
                        }
                    case  3 :
                        if ((("platform" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        } else {
                            state = 6;
                            continue out;
                        }
                    case  6 :
                        if ((("serviceStatus" == ___local)&&("" == ___uri))) {
                            state = 7;
                            return ;
                        } else {
                            state = 9;
                            continue out;
                        }
                    case  9 :
                        if ((("networkStatus" == ___local)&&("" == ___uri))) {
                            state = 10;
                            return ;
                        } else {
                            state = 12;
                            continue out;
                        }
                    case  12 :
                        if ((("type" == ___local)&&("" == ___uri))) {
                            state = 13;
                            return ;
                        } else {
                            state = 15;
                            continue out;
                        }
                    case  15 :
                        if ((("address" == ___local)&&("" == ___uri))) {
                            state = 16;
                            return ;
                        } else {
                            state = 18;
                            continue out;
                        }
                    case  18 :
                        if ((("label" == ___local)&&("" == ___uri))) {
                            state = 19;
                            return ;
                        } else {
                            state = 21;
                            continue out;
                        }
                    case  21 :
                        // Nothing matched, so the attribute is handed to the handler above this
                        // one.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break out;
                }
            }
        }

        /**
         * Closes an attribute opened through enterAttribute. In the "text taken" states (2, 5, 8,
         * 11, 14, 17, 20), a matching name advances to the next check point (2 to 3, 5 to 6, ...)
         * and returns; at check points, attributes are drained as in enterElement. Any break out,
         * whether from a name mismatch or from an unlisted state such as 1 (no text received),
         * reaches the super.leaveAttribute call after the loop.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            out : while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue out;
                        }
                        state = 3;
                        continue out;
                    // Reached only after enterAttribute moved state from 0 to 1 and handleText
                    // moved it from 1 to 2, so the name value is already stored in _Name.
                    case  2 :
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 3;
                            return ;
                        } else {
                            break out;
                        }
                    case  3 :
                        attIdx = context.getAttribute("", "platform");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 6;
                            continue out;
                        }
                        state = 6;
                        continue out;
                    case  5 :
                        if ((("platform" == ___local)&&("" == ___uri))) {
                            state = 6;
                            return ;
                        } else {
                            break out;
                        }
                    case  6 :
                        attIdx = context.getAttribute("", "serviceStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue out;
                        }
                        state = 9;
                        continue out;
                    case  8 :
                        if ((("serviceStatus" == ___local)&&("" == ___uri))) {
                            state = 9;
                            return ;
                        } else {
                            break out;
                        }
                    case  9 :
                        attIdx = context.getAttribute("", "networkStatus");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 12;
                            continue out;
                        }
                        state = 12;
                        continue out;
                    case  11 :
                        if ((("networkStatus" == ___local)&&("" == ___uri))) {
                            state = 12;
                            return ;
                        } else {
                            break out;
                        }
                    case  12 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 15;
                            continue out;
                        }
                        state = 15;
                        continue out;
                    case  14 :
                        if ((("type" == ___local)&&("" == ___uri))) {
                            state = 15;
                            return ;
                        } else {
                            break out;
                        }
                    case  15 :
                        attIdx = context.getAttribute("", "address");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 18;
                            continue out;
                        }
                        state = 18;
                        continue out;
                    case  17 :
                        if ((("address" == ___local)&&("" == ___uri))) {
                            state = 18;
                            return ;
                        } else {
                            break out;
                        }
                    case  18 :
                        attIdx = context.getAttribute("", "label");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 21;
                            continue out;
                        }
                        state = 21;
                        continue out;
                    case  20 :
                        if ((("label" == ___local)&&("" == ___uri))) {
                            state = 21;
                            return ;
                        } else {
                            break out;
                        }
                    case  21 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break out;
                }
            }
            // The single exit after break out: mismatches and unexpected states are handed to the
            // base class here, while every successful transition has already returned.
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Delivers attribute text. In an "awaiting text" state, the value is stored in the open
         * attribute's field and state moves one step on to wait for leaveAttribute; state 4, for
         * example, stores _Platform and becomes 5. At check points, pending attributes are drained
         * first, and in state 21 the text is passed to the parent.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                out : while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue out;
                            }
                            state = 3;
                            continue out;
                        // Text arrives in this state only after enterAttribute matched name at
                        // state 0, so the whole value goes into _Name.
                        case  1 :
                            eatText0(value);
                            state = 2;
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "platform");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 6;
                                continue out;
                            }
                            state = 6;
                            continue out;
                        case  4 :
                            eatText5(value);
                            state = 5;
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "serviceStatus");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 9;
                                continue out;
                            }
                            state = 9;
                            continue out;
                        case  7 :
                            eatText1(value);
                            state = 8;
                            return ;
                        case  9 :
                            attIdx = context.getAttribute("", "networkStatus");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 12;
                                continue out;
                            }
                            state = 12;
                            continue out;
                        case  10 :
                            eatText4(value);
                            state = 11;
                            return ;
                        case  12 :
                            attIdx = context.getAttribute("", "type");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 15;
                                continue out;
                            }
                            state = 15;
                            continue out;
                        case  13 :
                            eatText3(value);
                            state = 14;
                            return ;
                        case  15 :
                            attIdx = context.getAttribute("", "address");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 18;
                                continue out;
                            }
                            state = 18;
                            continue out;
                        case  16 :
                            eatText2(value);
                            state = 17;
                            return ;
                        case  18 :
                            attIdx = context.getAttribute("", "label");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText6(v);
                                state = 21;
                                continue out;
                            }
                            state = 21;
                            continue out;
                        case  19 :
                            eatText6(value);
                            state = 20;
                            return ;
                        case  21 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            // Text arriving in a "text taken" state such as 2 or 5 leaves the loop
                            // with no action and no base-class call, so a second text chunk for
                            // the same attribute is not stored.
                            break out;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text, including those from the parent reached
                // through revertToParentFromText, are sent to handleUnexpectedTextException
                // together with the text that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

/*
 * Holds one User element: an optional name attribute and ordered lists of Host and Profile
 * children, with get, set, isSet and unset accessors. serializeBody writes every Host element
 * before every Profile element, and serializeAttributes writes name only when it is set. The inner
 * Unmarshaller reads the same layout from SAX events. It takes the name attribute first, then
 * loops over Host children, then over Profile children, creating a HostImpl or ProfileImpl for
 * each and adding it to the matching list. The Host loop is left for good once another event
 * arrives, so Host elements must come before Profile elements to be read.
 */
package vv.data.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.data.User;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

public class UserImpl implements User, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 12343L;
    /**
     * The getters return these lists themselves. The ListImpl modified flag, not the list size,
     * drives isSetProfile and isSetHost.
     */
    protected ListImpl _Profile = new ListImpl(new ArrayList());
    protected ListImpl _Host = new ListImpl(new ArrayList());
    /**
     * Null means unset, so setName(null) has the same effect as unsetName.
     */
    protected java.lang.String _Name;
    public final static java.lang.Class version =
        (vv.data.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.data.User.class);
    }

    /**
     * Returns the stored list itself, so callers add and remove children directly on this object.
     */
    public List getProfile() {
        return this._Profile;
    }

    /**
     * Reports the list's modified flag, not whether it holds entries.
     */
    public boolean isSetProfile() {
        return this._Profile.isModified();
    }

    /**
     * Resets the flag after clearing, so isSetProfile returns false once this returns.
     */
    public void unsetProfile() {
        this._Profile.clear();
        this._Profile.setModified(false);
    }

    public List getHost() {
        return this._Host;
    }

    public boolean isSetHost() {
        return this._Host.isModified();
    }

    public void unsetHost() {
        this._Host.clear();
        this._Host.setModified(false);
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        this._Name = value;
    }

    public boolean isSetName() {
        return (this._Name!= null);
    }

    public void unsetName() {
        this._Name = null;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new vv.data.impl.UserImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx and idx2 walk the Host and Profile lists separately. With two Hosts and no Profiles,
        // the first loop runs for idx 0 and 1 and the second loop does not run.
        int idx = 0;
        int len = this._Host.size();
        int idx2 = 0;
        int len2 = this._Profile.size();
        while (idx!= len) {
            context.startElement("", "Host");
            // uriIdx and attrIdx are copies, so the namespace, attribute and body passes all read
            // entry idx. Only the body pass advances idx, and that ends the loop when idx reaches
            // len.
            int uriIdx = idx;
            { context.childAsURIs(((JAXBObject) _Host.get(uriIdx ++)), "Host");
            }
            context.endNamespaceDecls();
            int attrIdx = idx;
            { context.childAsAttributes(((JAXBObject) _Host.get(attrIdx ++)), "Host");
            }
            context.endAttributes();
            { context.childAsBody(((JAXBObject) _Host.get(idx ++)), "Host");
            }
            context.endElement();
        }
        // Profiles always follow all Hosts, which is the order the unmarshaller expects.
        while (idx2 != len2) {
            context.startElement("", "Profile");
            int uriIdx = idx2;
            { context.childAsURIs(((JAXBObject) _Profile.get(uriIdx ++)), "Profile");
            }
            context.endNamespaceDecls();
            int attrIdx = idx2;
            { context.childAsAttributes(((JAXBObject) _Profile.get(attrIdx ++)), "Profile");
            }
            context.endAttributes();
            { context.childAsBody(((JAXBObject) _Profile.get(idx2 ++)), "Profile");
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null name emits no attribute at all.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(((java.lang.String) _Name), "Name");
            } catch (java.lang.Exception e) {
                // A conversion failure is reported through Util, and endAttribute then closes the
                // attribute unless that handler throws.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is deserialized once and cached in the static field; each call wraps it in a new
     * declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                "")
            ;
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // SAX-driven state machine: the name attribute, then Host entries (states 3-5), then Profile entries (states 6-8)
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Attribute names of Host and Profile children. childAttribute checks whether any of them
         * is still pending when a child's first event arrives.
         */
        private final java.lang.String[] hostAttributes = new java.lang.String[] {"name", "platform", "serviceStatus", "networkStatus", "type", "address", "label"};
        private final java.lang.String[] profileAttributes = new java.lang.String[] {"operation", "active", "name"};

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Runs the public constructor, then replaces the starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return vv.data.impl.UserImpl.this;
        }

        // Index of the first unread attribute of the child element being entered, or -1.
        private int childAttribute(java.lang.String[] names) {
            // Names are tried in array order and the first one present wins. If both platform and
            // label are pending for a Host, the index of platform is returned; no match gives -1.
            for (int i = 0; i < names.length; i++) {
                int attIdx = context.getAttribute("", names[i]);
                if (attIdx >= 0) {
                    return attIdx;
                }
            }
            return -1;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                // State 0 is the start, and 1 and 2 are inside the name attribute. States 3 to 5
                // choose a Host, sit just inside its tag and wait for its end tag; 6 to 8 do the
                // same for Profile. continue outer re-sends the same event in the new state.
                switch (state) {
                    case  0 :
                        // The name attribute is read on the first element event, so _Name is set
                        // before any child is handled. Trace for a Host start tag: state 0 takes
                        // name and moves to 3, and the same event then matches Host and moves to
                        // 4.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText0(value);
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        if ("Host" == ___local && "" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return;
                        } else {
                            // Any element other than Host ends the Host loop; once in state 6, no
                            // later Host is read here.
                            state = 6;
                            continue outer;
                        }
                    case  4 :
                        attIdx = childAttribute(hostAttributes);
                        // A pending Host attribute is consumed and the event is sent again through
                        // the current handler instead of starting a child.
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            // Otherwise a HostImpl child takes over this event. It is added to the
                            // list at once, and control comes back in state 5.
                            UserImpl.this._Host.add(((vv.data.impl.HostImpl) spawnChildFromEnterElement((vv.data.impl.HostImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                    case  6 :
                        if ("Profile" == ___local && "" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        } else {
                            // The element is neither Host nor Profile, so User holds nothing more
                            // and the parent handler gets the event.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                    case  7 :
                        attIdx = childAttribute(profileAttributes);
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            UserImpl.this._Profile.add(((vv.data.impl.ProfileImpl) spawnChildFromEnterElement((vv.data.impl.ProfileImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
        }

        /**
         * Used by each path that yields the name: the pushed attribute in state 0 and the
         * attribute text in state 1. Any conversion failure goes to
         * handleParseConversionException.
         */
        private void eatText0(final java.lang.String value)
            throws SAXException
        {
            try {
                UserImpl.this._Name = ((java.lang.String) value);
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
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText0(value);
                        }
                        state = 3;
                        continue outer;
                    // An end tag here means no further Host. For an empty User element the trace
                    // is 0 to 3 to 6, and state 6 hands the end tag to the parent.
                    case  3 :
                        state = 6;
                        continue outer;
                    case  4 :
                        attIdx = childAttribute(hostAttributes);
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            UserImpl.this._Host.add(((vv.data.impl.HostImpl) spawnChildFromLeaveElement((vv.data.impl.HostImpl.class), 5, ___uri, ___local, ___qname)));
                            return;
                        }
                    case  5 :
                        // The matching end tag pops the attributes pushed in state 3 and loops
                        // back to 3 for another Host; any other tag goes to the base class.
                        if ("Host" == ___local && "" == ___uri) {
                            context.popAttributes();
                            state = 3;
                            return;
                        } else {
                            break outer;
                        }
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        attIdx = childAttribute(profileAttributes);
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            UserImpl.this._Profile.add(((vv.data.impl.ProfileImpl) spawnChildFromLeaveElement((vv.data.impl.ProfileImpl.class), 8, ___uri, ___local, ___qname)));
                            return;
                        }
                    case  8 :
                        // Mirror of state 5: pops what state 6 pushed and returns to 6 for another
                        // Profile.
                        if ("Profile" == ___local && "" == ___uri) {
                            context.popAttributes();
                            state = 6;
                            return;
                        } else {
                            break outer;
                        }
                    default:
                        break outer;
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Attribute events are the second way to read name. Entering it moves to
                        // 1, handleText stores the value and moves to 2, and leaveAttribute moves
                        // to 3.
                        if ("name" == ___local && "" == ___uri) {
                            state = 1;
                            return;
                        } else {
                            state = 3;
                            continue outer;
                        }
                    case  3 :
                        state = 6;
                        continue outer;
                    case  4 :
                        // An attribute event in state 4 always starts a HostImpl child, which
                        // returns in state 5.
                        UserImpl.this._Host.add(((vv.data.impl.HostImpl) spawnChildFromEnterAttribute((vv.data.impl.HostImpl.class), 5, ___uri, ___local, ___qname)));
                        return;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        UserImpl.this._Profile.add(((vv.data.impl.ProfileImpl) spawnChildFromEnterAttribute((vv.data.impl.ProfileImpl.class), 8, ___uri, ___local, ___qname)));
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break outer;
                }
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
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText0(value);
                        }
                        state = 3;
                        continue outer;
                    case  2 :
                        // Only the end of the name attribute is accepted here; anything else goes
                        // to the base class.
                        if ("name" == ___local && "" == ___uri) {
                            state = 3;
                            return;
                        } else {
                            break outer;
                        }
                    case  3 :
                        state = 6;
                        continue outer;
                    case  4 :
                        attIdx = childAttribute(hostAttributes);
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            UserImpl.this._Host.add(((vv.data.impl.HostImpl) spawnChildFromLeaveAttribute((vv.data.impl.HostImpl.class), 5, ___uri, ___local, ___qname)));
                            return;
                        }
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        attIdx = childAttribute(profileAttributes);
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            UserImpl.this._Profile.add(((vv.data.impl.ProfileImpl) spawnChildFromLeaveAttribute((vv.data.impl.ProfileImpl.class), 8, ___uri, ___local, ___qname)));
                            return;
                        }
                    default:
                        break outer;
                }
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final java.lang.String attValue = context.eatAttribute(attIdx);
                                eatText0(attValue);
                            }
                            state = 3;
                            continue outer;
                        case  1 :
                            // State 1 is reached only from enterAttribute on name, so this text is
                            // the attribute value.
                            eatText0(value);
                            state = 2;
                            return;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  4 :
                            attIdx = childAttribute(hostAttributes);
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                UserImpl.this._Host.add(((vv.data.impl.HostImpl) spawnChildFromText((vv.data.impl.HostImpl.class), 5, value)));
                                return;
                            }
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  7 :
                            attIdx = childAttribute(profileAttributes);
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                UserImpl.this._Profile.add(((vv.data.impl.ProfileImpl) spawnChildFromText((vv.data.impl.ProfileImpl.class), 8, value)));
                                return;
                            }
                        // Text in states 2, 5 and 8 is ignored. Runtime failures are reported
                        // through handleUnexpectedTextException and not thrown.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

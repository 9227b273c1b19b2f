/*
 * Holds a BackupSWClass element's data and moves it to and from XML: optional name and version
 * attributes, an optional Server child and a list of User children. The serialize methods write
 * attributes in the order name then version, and the body in the order Server then each User in
 * list order. Each child writes its own namespace declarations, attributes and body, in that fixed
 * order. The inner Unmarshaller is a state machine driven by SAX-style callbacks that fills this
 * object's fields as events arrive and spawns ServerImpl and UserImpl handlers for the children.
 * createRawValidator lazily builds one schema grammar kept in a static field and shared by every
 * instance.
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

import vv.data.BackupSWClass;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

public class BackupSWClassImpl implements BackupSWClass, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed serial version for the Serializable form; changing it makes streams written with the
     * old value fail to deserialize.
     */
    private final static long serialVersionUID = 12343L;
    /**
     * Version attribute; null means unset, which isSetVersion reports and serializeAttributes
     * skips.
     */
    protected java.lang.String _Version;
    /**
     * Backing list for User children. Unlike the scalar fields, whether it is set is read from the
     * list's modified flag rather than from null or emptiness.
     */
    protected ListImpl _User = new ListImpl(new ArrayList());
    /**
     * Optional Server child; null means absent, so neither serialize method writes a Server
     * element.
     */
    protected vv.data.Server _Server;
    protected java.lang.String _Name;
    public final static java.lang.Class version =
        (vv.data.impl.JAXBVersion.class);
    /**
     * Grammar built on the first createRawValidator call and reused afterwards; being static, it
     * is shared across all instances.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.data.BackupSWClass.class);
    }

    public java.lang.String getVersion() {
        return _Version;
    }

    public void setVersion(java.lang.String value) {
        this._Version = value;
    }

    public boolean isSetVersion() {
        return (this._Version!= null);
    }

    public void unsetVersion() {
        this._Version = null;
    }

    /**
     * Returns the live list, not a copy, so entries added by a caller are written by serializeBody
     * and must be JAXBObjects or the cast there fails.
     */
    public List getUser() {
        return this._User;
    }

    /**
     * Reports the modified flag, not the size, so this can differ from whether the list holds
     * entries.
     */
    public boolean isSetUser() {
        return this._User.isModified();
    }

    /**
     * Clearing first and then resetting the flag leaves isSetUser false afterwards.
     */
    public void unsetUser() {
        this._User.clear();
        this._User.setModified(false);
    }

    public vv.data.Server getServer() {
        return _Server;
    }

    public void setServer(vv.data.Server value) {
        this._Server = value;
    }

    public boolean isSetServer() {
        return (this._Server!= null);
    }

    public void unsetServer() {
        this._Server = null;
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

    /**
     * Each call builds a fresh handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new vv.data.impl.BackupSWClassImpl.Unmarshaller(context);
    }

    /**
     * Writes the Server element, if present, before every User element. For each child the
     * serializer is driven through namespace declarations, endNamespaceDecls, attributes,
     * endAttributes, body and endElement in that order. With two users the output is <Server>,
     * then <User> for entry 0, then <User> for entry 1.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx walks the User list; len is read once, before the loop starts.
        int idx = 0;
        int len = this._User.size();
        if (_Server!= null) {
            context.startElement("", "Server");
            { context.childAsURIs(((JAXBObject) _Server), "Server");
            }
            context.endNamespaceDecls();
            { context.childAsAttributes(((JAXBObject) _Server), "Server");
            }
            context.endAttributes();
            { context.childAsBody(((JAXBObject) _Server), "Server");
            }
            context.endElement();
        }
        // Ends when idx reaches len, so an empty list writes no User elements; only the body step
        // advances idx, exactly once per pass.
        while (idx!= len) {
            context.startElement("", "User");
            // URIs and attributes are read from the same entry; only the body step advances the index
            int uriIdx = idx;
            { context.childAsURIs(((JAXBObject) _User.get(uriIdx ++)), "User");
            }
            context.endNamespaceDecls();
            int attrIdx = idx;
            { context.childAsAttributes(((JAXBObject) _User.get(attrIdx ++)), "User");
            }
            context.endAttributes();
            { context.childAsBody(((JAXBObject) _User.get(idx ++)), "User");
            }
            context.endElement();
        }
    }

    /**
     * Writes name, then version, each only when it is non-null. Conversion failures from text are
     * handed to Util.handlePrintConversionException instead of propagating as they are.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._User.size();
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(((java.lang.String) _Name), "Name");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            // Runs after the try block even when conversion failed, which keeps every
            // startAttribute paired with an endAttribute.
            context.endAttribute();
        }
        if (_Version!= null) {
            context.startAttribute("", "version");
            try {
                context.text(((java.lang.String) _Version), "Version");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes the same Server and User elements in the same order and child call sequence as
     * serializeBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._User.size();
        if (_Server!= null) {
            context.startElement("", "Server");
            { context.childAsURIs(((JAXBObject) _Server), "Server");
            }
            context.endNamespaceDecls();
            { context.childAsAttributes(((JAXBObject) _Server), "Server");
            }
            context.endAttributes();
            { context.childAsBody(((JAXBObject) _Server), "Server");
            }
            context.endElement();
        }
        while (idx!= len) {
            context.startElement("", "User");
            // URIs and attributes are read from the same entry; only the body step advances the index
            int uriIdx = idx;
            { context.childAsURIs(((JAXBObject) _User.get(uriIdx ++)), "User");
            }
            context.endNamespaceDecls();
            int attrIdx = idx;
            { context.childAsAttributes(((JAXBObject) _User.get(attrIdx ++)), "User");
            }
            context.endAttributes();
            { context.childAsBody(((JAXBObject) _User.get(idx ++)), "User");
            }
            context.endElement();
        }
    }

    /**
     * Writes no namespace declarations; every element and attribute this class writes uses the
     * empty namespace URI.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = this._User.size();
    }

    public java.lang.Class getPrimaryInterface() {
        return (vv.data.BackupSWClass.class);
    }

    /**
     * Only the first call deserializes and caches the grammar; every call still returns a new
     * REDocumentDeclaration wrapping that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                "")
            ;
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // SAX-driven state machine: name and version attributes, then an optional Server, then User entries
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller start the machine at a chosen state instead of the one the superclass
         * constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing BackupSWClassImpl instance, not the handler.
         */
        public Object owner() {
            return vv.data.impl.BackupSWClassImpl.this;
        }

        /**
         * States 0 and 3 first take any pending name and version attributes from the context, so
         * attributes are stored before the first child element is matched. Trace for <x
         * name="a"><User>: state 0 stores "a" and moves to 3; there is no version, so it moves to
         * 6; "User" is not "Server", so it moves to 9; User matches, its attributes are pushed,
         * and the state becomes 10.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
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
                            eatText1(value);
                            state = 3;
                            continue outer;
                        } else {
                            state = 3;
                            continue outer;
                        }
                    case  3 :
                        attIdx = context.getAttribute("", "version");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText0(value);
                            state = 6;
                            continue outer;
                        } else {
                            state = 6;
                            continue outer;
                        }
                    case  6 :
                        // Names are compared by reference with ==, so the parser must supply the
                        // same interned String instances as these literals, or nothing matches.
                        if ("Server" == ___local && "" == ___uri) {
                            // Each push here is matched by a popAttributes in leaveElement state 8
                            // when the Server element closes.
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        } else {
                            state = 9;
                            continue outer;
                        }
                    case  12 :
                        if ("User" == ___local && "" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        } else {
                            // In state 12 only another User is accepted, so any other element ends
                            // this object and is handed back to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                    case  9 :
                        if ("User" == ___local && "" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        } else {
                            // Not a User either, so control moves to state 12, which returns
                            // control to the parent.
                            state = 12;
                            continue outer;
                        }
                    // Inside a Server element. If accessCode is present, it is consumed and the
                    // same event is passed to whichever handler the context now reports as
                    // current. Otherwise a ServerImpl child is spawned that resumes this machine
                    // at state 8.
                    case  7 :
                        attIdx = context.getAttribute("", "accessCode");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            BackupSWClassImpl.this._Server = ((vv.data.impl.ServerImpl) spawnChildFromEnterElement((vv.data.impl.ServerImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                    // Inside a User element, the same pattern applies with the name attribute.
                    // Each of the three element branches spawns a UserImpl child that resumes at
                    // state 11 and appends it to the User list.
                    case  10 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            if ("Host" == ___local && "" == ___uri) {
                                BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromEnterElement((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname, __atts)));
                                return;
                            } else {
                                if ("Profile" == ___local && "" == ___uri) {
                                    BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromEnterElement((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname, __atts)));
                                    return;
                                } else {
                                    BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromEnterElement((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname, __atts)));
                                    return;
                                }
                            }
                        }
                    // States with no element transition of their own, such as 1, 2, 4, 5, 8 and
                    // 11, defer to the superclass.
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
        }

        /**
         * Stores the version text; any exception during the assignment goes to
         * handleParseConversionException.
         */
        private void eatText0(final java.lang.String value)
            throws SAXException
        {
            try {
                BackupSWClassImpl.this._Version = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the name text, with the same exception routing as eatText0.
         */
        private void eatText1(final java.lang.String value)
            throws SAXException
        {
            try {
                BackupSWClassImpl.this._Name = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 0 and 3 take pending attributes exactly as enterElement does. States 6 and 9 skip
         * the optional Server and User, so for <x/> with no attributes the path is 0, 3, 6, 9, 12,
         * and state 12 hands the end tag back to the parent.
         */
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
                            eatText1(value);
                            state = 3;
                            continue outer;
                        } else {
                            state = 3;
                            continue outer;
                        }
                    case  3 :
                        attIdx = context.getAttribute("", "version");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText0(value);
                            state = 6;
                            continue outer;
                        } else {
                            state = 6;
                            continue outer;
                        }
                    case  6 :
                        state = 9;
                        continue outer;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  9 :
                        state = 12;
                        continue outer;
                    // Closing Server pops the attributes pushed at its start, then state 9 accepts
                    // User elements.
                    case  8 :
                        if ("Server" == ___local && "" == ___uri) {
                            context.popAttributes();
                            state = 9;
                            return;
                        } else {
                            // An end tag that is not Server's leaves the loop and goes to
                            // super.leaveElement.
                            break outer;
                        }
                    case  7 :
                        attIdx = context.getAttribute("", "accessCode");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            BackupSWClassImpl.this._Server = ((vv.data.impl.ServerImpl) spawnChildFromLeaveElement((vv.data.impl.ServerImpl.class), 8, ___uri, ___local, ___qname));
                            return;
                        }
                    // Closing a User pops its attributes and returns to state 12, where
                    // enterElement accepts a further User or yields to the parent.
                    case  11 :
                        if ("User" == ___local && "" == ___uri) {
                            context.popAttributes();
                            state = 12;
                            return;
                        } else {
                            break outer;
                        }
                    // A User with no child element still creates a UserImpl here, added to the
                    // list, resuming at state 11.
                    case  10 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromLeaveElement((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname)));
                            return;
                        }
                    default:
                        break outer;
                }
            }
            // Reached only through break outer, for unmatched end tags or states with no case
            // here.
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events open a two-step read. A name attribute in state 0 moves to state 1 and
         * a version attribute in state 3 moves to state 4, where handleText stores the value. Any
         * other attribute skips ahead through states 3, 6, 9 and 12.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        if ("name" == ___local && "" == ___uri) {
                            state = 1;
                            return;
                        } else {
                            state = 3;
                            continue outer;
                        }
                    case  3 :
                        if ("version" == ___local && "" == ___uri) {
                            state = 4;
                            return;
                        } else {
                            state = 6;
                            continue outer;
                        }
                    case  6 :
                        state = 9;
                        continue outer;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  9 :
                        state = 12;
                        continue outer;
                    // In state 7 any attribute, accessCode or not, spawns a ServerImpl child that
                    // resumes at state 8.
                    case  7 :
                        if ("accessCode" == ___local && "" == ___uri) {
                            BackupSWClassImpl.this._Server = ((vv.data.impl.ServerImpl) spawnChildFromEnterAttribute((vv.data.impl.ServerImpl.class), 8, ___uri, ___local, ___qname));
                            return;
                        } else {
                            BackupSWClassImpl.this._Server = ((vv.data.impl.ServerImpl) spawnChildFromEnterAttribute((vv.data.impl.ServerImpl.class), 8, ___uri, ___local, ___qname));
                            return;
                        }
                    // In state 10 any attribute spawns a UserImpl child that resumes at state 11
                    // and appends it to the list.
                    case  10 :
                        if ("name" == ___local && "" == ___uri) {
                            BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromEnterAttribute((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname)));
                            return;
                        } else {
                            BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromEnterAttribute((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname)));
                            return;
                        }
                    // Unlike the other handlers, nothing follows the loop, so super.enterAttribute
                    // runs inside the default case before breaking out.
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break outer;
                }
            }
        }

        /**
         * Closes the two-step attribute reads: state 2 ends name and moves to 3, and state 5 ends
         * version and moves to 6. The other states mirror leaveElement, including consuming
         * pending attributes in states 0 and 3.
         */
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
                            eatText1(value);
                            state = 3;
                            continue outer;
                        } else {
                            state = 3;
                            continue outer;
                        }
                    case  6 :
                        state = 9;
                        continue outer;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  5 :
                        if ("version" == ___local && "" == ___uri) {
                            state = 6;
                            return;
                        } else {
                            // Closing an attribute other than version in state 5 falls through to
                            // super.leaveAttribute.
                            break outer;
                        }
                    case  7 :
                        attIdx = context.getAttribute("", "accessCode");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            BackupSWClassImpl.this._Server = ((vv.data.impl.ServerImpl) spawnChildFromLeaveAttribute((vv.data.impl.ServerImpl.class), 8, ___uri, ___local, ___qname));
                            return;
                        }
                    case  3 :
                        attIdx = context.getAttribute("", "version");
                        if (attIdx >= 0) {
                            final java.lang.String value = context.eatAttribute(attIdx);
                            eatText0(value);
                            state = 6;
                            continue outer;
                        } else {
                            state = 6;
                            continue outer;
                        }
                    case  2 :
                        if ("name" == ___local && "" == ___uri) {
                            state = 3;
                            return;
                        } else {
                            // Same for any attribute other than name in state 2.
                            break outer;
                        }
                    case  10 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromLeaveAttribute((vv.data.impl.UserImpl.class), 11, ___uri, ___local, ___qname)));
                            return;
                        }
                    default:
                        break outer;
                }
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Trace: enterAttribute("name") in state 0 gives state 1; handleText("x") sets the name to
         * "x" and gives state 2; leaveAttribute("name") gives state 3. Text in state 12 is handed
         * to the parent.
         */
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
                                eatText1(attValue);
                                state = 3;
                                continue outer;
                            } else {
                                state = 3;
                                continue outer;
                            }
                        case  6 :
                            state = 9;
                            continue outer;
                        // Text after the last expected child ends this object, so it is passed
                        // back to the parent handler.
                        case  12 :
                            revertToParentFromText(value);
                            return;
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return;
                        case  9 :
                            state = 12;
                            continue outer;
                        // Version text moves to state 5, where leaveAttribute expects the version
                        // attribute to close.
                        case  4 :
                            eatText0(value);
                            state = 5;
                            return;
                        case  7 :
                            attIdx = context.getAttribute("", "accessCode");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                BackupSWClassImpl.this._Server = ((vv.data.impl.ServerImpl) spawnChildFromText((vv.data.impl.ServerImpl.class), 8, value));
                                return;
                            }
                        case  3 :
                            attIdx = context.getAttribute("", "version");
                            if (attIdx >= 0) {
                                final java.lang.String attValue = context.eatAttribute(attIdx);
                                eatText0(attValue);
                                state = 6;
                                continue outer;
                            } else {
                                state = 6;
                                continue outer;
                            }
                        case  10 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                BackupSWClassImpl.this._User.add(((vv.data.impl.UserImpl) spawnChildFromText((vv.data.impl.UserImpl.class), 11, value)));
                                return;
                            }
                        // Text in states with no case here is ignored without error.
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

/*
 * Holds a name and a list of DataUser children, and converts both to and from XML. Writing runs
 * through serializeAttributes, which emits an optional name attribute, and serializeBody, which
 * emits one DataUser element per list item by asking each child in turn for its URIs, attributes
 * and body. Reading runs through the nested Unmarshaller, a state machine that the unmarshalling
 * context feeds with element, attribute and text events. It sets name from a name attribute, then
 * spawns a DataUserImpl handler for each DataUser element and appends the result to dataUsers.
 * Both directions read and write the dataUsers list and the name field directly.
 */
package vv.map.impl;

import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DataHostImpl implements vv.map.DataHost, com.sun.xml.bind.JAXBObject, java.io.Serializable, vv.map.impl.runtime.UnmarshallableObject, vv.map.impl.runtime.XMLSerializable, vv.map.impl.runtime.ValidatableObject {

    private static final long serialVersionUID = 12343L;
    /**
     * Live backing list handed out by getDataUser. Entries are cast to JAXBObject when serialized
     * and added as DataUserImpl when unmarshalled, so anything a caller adds must be a JAXBObject
     * or serializeBody throws ClassCastException.
     */
    protected ListImpl dataUsers = new ListImpl((new ArrayList()));
    /**
     * Null means unset; isSetName and serializeAttributes both treat null as an absent attribute.
     */
    protected String name;

    /**
     * Returns the field itself, so callers edit the same list that the serializer and unmarshaller
     * use.
     */
    public List getDataUser() {
        return dataUsers;
    }

    /**
     * Reports the list's modified flag rather than whether the list holds any items.
     */
    public boolean isSetDataUser() {
        return dataUsers.isModified();
    }

    public void unsetDataUser() {
        dataUsers.clear();
        // The flag is reset after clearing, so the list ends both empty and unmodified.
        dataUsers.setModified(false);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public boolean isSetName() {
        return name != null;
    }

    public void unsetName() {
        name = null;
    }

    /**
     * Each call builds a fresh state machine bound to this object and the given context.
     */
    public vv.map.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.map.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * Writes each entry as a DataUser element in the empty namespace. For two entries this emits
     * two DataUser elements, each filled by its child's URIs, then attributes, then body, with the
     * serializer's end markers between those stages.
     */
    public void serializeBody(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
        while (idx != total) {
            target.startElement("", "DataUser");
            target.childAsURIs(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endNamespaceDecls();
            target.childAsAttributes(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endAttributes();
            // idx is increased only in this last get, so all three child calls in one pass address
            // the same entry.
            target.childAsBody(((com.sun.xml.bind.JAXBObject) dataUsers.get((idx++))), "DataUser");
            target.endElement();
        }
    }

    public void serializeAttributes(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
        // A null name writes nothing, so an unset name leaves no attribute in the output.
        if (name != null) {
            target.startAttribute("", "name");
            try {
                target.text(name, "Name");
            } catch (Exception e) {
                // A conversion failure goes to Util, and control still reaches endAttribute, so
                // the start/end pair stays balanced unless that handler throws.
                vv.map.impl.runtime.Util.handlePrintConversionException(this, e, target);
            }
            target.endAttribute();
        }
    }

    /**
     * Emits the same DataUser element sequence as serializeBody: one element per list entry,
     * filled from the child's URIs, attributes and body.
     */
    public void serializeAttributeBody(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
        while (idx != total) {
            target.startElement("", "DataUser");
            target.childAsURIs(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endNamespaceDecls();
            target.childAsAttributes(((com.sun.xml.bind.JAXBObject) dataUsers.get(idx)), "DataUser");
            target.endAttributes();
            target.childAsBody(((com.sun.xml.bind.JAXBObject) dataUsers.get((idx++))), "DataUser");
            target.endElement();
        }
    }

    /**
     * Declares no namespace URIs of its own; only the list size is read.
     */
    public void serializeURIs(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataUsers.size();
    }

    public Class getPrimaryInterface() {
        return (vv.map.DataHost.class);
    }

    /**
     * The grammar is deserialized once and cached in the static field, but each call wraps it in a
     * new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.DataHost.class);
    }

    /**
     * Shared by all instances; it stays null until the first createRawValidator call fills it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    public static final Class version = (vv.map.impl.JAXBVersion.class);

    /**
     * State machine that fills a DataHostImpl from SAX events.
     */
    public static class Unmarshaller
        extends vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The owner is stored as a final field, so every event this handler processes writes into
         * that one DataHostImpl.
         */
        public Unmarshaller(vv.map.impl.DataHostImpl owner, vv.map.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
            this.owner = owner;
        }

        /**
         * Lets a caller resume the machine from a given state instead of the default starting
         * state.
         */
        protected Unmarshaller(vv.map.impl.DataHostImpl owner, vv.map.impl.runtime.UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        public java.lang.Object owner() {
            return owner;
        }

        /**
         * Example of the states this method moves through: on the first child element in state 0,
         * a name attribute is read, and the state moves to 3. A DataUser element then pushes its
         * attributes and moves to 4. The next event spawns a DataUserImpl handler, with 5 as the
         * state to resume in. The matching end tag then moves the state to 6, where another
         * DataUser starts again and anything else goes back to the parent handler.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        // The strings are compared by identity, so an event matches only when it
                        // passes the same String instances as these literals, such as interned
                        // names.
                        if (("DataUser" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Any element other than DataUser in state 6 ends this object, and the
                        // event is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  4 :
                        // If the pushed DataUser attributes still hold a name, it is consumed and
                        // the same event is re-sent to whatever handler the context now reports as
                        // current.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Both branches spawn the same DataUserImpl child with resume state 5; the
                        // Archive test does not change the outcome.
                        if (("Archive" == ___local)&&("" == ___uri)) {
                            owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterElement((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterElement((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    case  3 :
                        if (("DataUser" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Leaves state 3 without consuming the event; the loop re-runs it in state
                        // 6.
                        state = 6;
                        continue;
                    case  0 :
                        // State 0 picks the name up from the element's attribute set when no
                        // separate attribute events arrive, then falls through to state 3.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    default:
                        // States 1, 2 and 5 accept no element start here, so the superclass
                        // decides what happens.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }

        /**
         * Stores the raw string as the name without conversion; any exception goes to
         * handleGenericException.
         */
        private void eatText0(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                owner.name = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleGenericException(e);
            }
        }

        /**
         * Ending the DataHost element in state 0 or 3 passes through to state 6 and reverts to the
         * parent, so an element with no children is accepted.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  5 :
                        // Closes a finished DataUser: its pushed attributes are popped, and the
                        // machine waits in state 6 for another one.
                        if (("DataUser" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        // A mismatched end tag in state 5 leaves the loop and reaches
                        // super.leaveElement.
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromLeaveElement((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * A name attribute seen in state 0 moves the machine to 1, where the next text becomes the
         * name value.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            // A name attribute inside a DataUser belongs to the child, so both
                            // branches spawn the DataUserImpl handler.
                            owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterAttribute((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                            return ;
                        }
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterAttribute((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * State 2 completes the name attribute, moving the machine to 3. In state 5, and for
         * unmatched cases, the loop is left and the superclass handles the event.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  5 :
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromLeaveAttribute((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  2 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Unlike the other event methods, break here only leaves the switch, and the while loop
         * re-dispatches the same text in the new state.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromText((vv.map.impl.DataUserImpl.class), 5, value)));
                            return ;
                        case  3 :
                            state = 6;
                            break;
                        case  1 :
                            // Text that arrives after a name attribute start becomes the name, and
                            // the machine then waits in state 2 for the attribute end.
                            eatText0(value);
                            state = 2;
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                break;
                            }
                            state = 3;
                            break;
                        // Text in states 2 and 5 is dropped silently.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException raised while handling text is reported together with the
                // offending value instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        private final vv.map.impl.DataHostImpl owner;
    }
}

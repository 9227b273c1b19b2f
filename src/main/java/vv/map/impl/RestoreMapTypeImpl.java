/*
 * Holds a restore map, an optional backup server host name and an ordered list of data host
 * objects, and converts it to and from XML. serializeBody writes the host name element, if set,
 * then one DataHost element per list entry in list order. The nested Unmarshaller is a state
 * machine driven by element, attribute and text events; it writes straight into the owner's
 * protected fields and hands each DataHost's content to a spawned DataHostImpl child handler.
 * Validation builds a verifier from a grammar deserialized once and kept in a static field.
 */
package vv.map.impl;

import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RestoreMapTypeImpl implements vv.map.RestoreMapType, com.sun.xml.bind.JAXBObject, java.io.Serializable, vv.map.impl.runtime.UnmarshallableObject, vv.map.impl.runtime.XMLSerializable, vv.map.impl.runtime.ValidatableObject {

    private static final long serialVersionUID = 12343L;
    protected String backupServerHostName;
    /**
     * The list tracks a modified flag separately from its contents, which isSetDataHost reports.
     */
    protected ListImpl dataHosts = new ListImpl((new ArrayList()));

    public String getBackupServerHostName() {
        return backupServerHostName;
    }

    public void setBackupServerHostName(String value) {
        backupServerHostName = value;
    }

    public boolean isSetBackupServerHostName() {
        return backupServerHostName != null;
    }

    public void unsetBackupServerHostName() {
        backupServerHostName = null;
    }

    /**
     * Returns the live list held by this object, not a copy, so callers change this object's data
     * through it.
     */
    public List getDataHost() {
        return dataHosts;
    }

    /**
     * Tests the modified flag rather than the size; unsetDataHost clears the entries and resets
     * the flag so both return to the unset state.
     */
    public boolean isSetDataHost() {
        return dataHosts.isModified();
    }

    public void unsetDataHost() {
        dataHosts.clear();
        dataHosts.setModified(false);
    }

    public vv.map.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.map.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * A null host name emits no element at all. For two data hosts, total is 2 and the loop writes
     * two DataHost elements after the optional host name element.
     */
    public void serializeBody(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
        int idx = 0;
        final int total = dataHosts.size();
        if (backupServerHostName != null) {
            target.startElement("", "BackupServerHostName");
            target.endNamespaceDecls();
            target.endAttributes();
            // A failure converting the text is passed to the handler in Util instead of ending
            // serialization here.
            try {
                target.text(backupServerHostName, "BackupServerHostName");
            } catch (Exception e) {
                vv.map.impl.runtime.Util.handlePrintConversionException(this, e, target);
            }
            target.endElement();
        }
        // Each pass makes three calls on the same entry, in the order the serializer needs:
        // namespace URIs, then attributes, then body. Only the body call advances idx, so all
        // three see one element.
        while (idx != total) {
            target.startElement("", "DataHost");
            target.childAsURIs(((com.sun.xml.bind.JAXBObject) dataHosts.get(idx)), "DataHost");
            target.endNamespaceDecls();
            target.childAsAttributes(((com.sun.xml.bind.JAXBObject) dataHosts.get(idx)), "DataHost");
            target.endAttributes();
            target.childAsBody(((com.sun.xml.bind.JAXBObject) dataHosts.get((idx++))), "DataHost");
            target.endElement();
        }
    }

    public void serializeAttributes(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
    }

    public void serializeURIs(vv.map.impl.runtime.XMLSerializer target) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is deserialized on the first call and shared by every instance afterwards; each
     * call wraps it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.RestoreMapType.class);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    public static final Class version = (vv.map.impl.JAXBVersion.class);

    /**
     * State machine that fills a RestoreMapTypeImpl from SAX events: the optional
     * "BackupServerHostName" element, followed by any number of "DataHost" elements.
     */
    public static class Unmarshaller
        extends vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(vv.map.impl.RestoreMapTypeImpl owner, vv.map.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
            this.owner = owner;
        }

        /**
         * Lets a handler resume partway through the state machine instead of at state 0.
         */
        protected Unmarshaller(vv.map.impl.RestoreMapTypeImpl owner, vv.map.impl.runtime.UnmarshallingContext context, int startState) {
            this(owner, context);
            state = startState;
        }

        public java.lang.Object owner() {
            return owner;
        }

        /**
         * States: 0 expects the optional host name, 1 and 2 are inside it, 3 expects a data host,
         * 4 is inside a DataHost start tag, 5 waits for its end tag, 6 follows a data host. Where
         * a state can't use the event it moves on and loops to retry it. Example: the first
         * element is DataHost, so state 0 moves to 3, 3 matches, attributes are pushed and the
         * state becomes 4.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        // The == tests compare references, so they match only when the caller
                        // passes interned names.
                        if (("DataHost" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Any element other than another DataHost ends this object, and the event
                        // is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  4 :
                        // With a name attribute present, it is consumed and the event is re-sent
                        // to the context's current handler instead of being handled here.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // The child DataHostImpl is added to the list as soon as it is spawned,
                        // before its content is read; control returns to this handler in state 5.
                        owner.dataHosts.add(((vv.map.impl.DataHostImpl) spawnChildFromEnterElement((vv.map.impl.DataHostImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    case  3 :
                        if (("DataHost" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  0 :
                        if (("BackupServerHostName" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
            }
        }

        /**
         * Any exception from storing the text goes to handleGenericException rather than escaping.
         */
        private void eatText0(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                owner.backupServerHostName = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleGenericException(e);
            }
        }

        /**
         * End tags move state 5 to 6 and state 2 to 3, popping the attributes pushed at the start
         * tag. States 0 and 3 step forward and retry; an unmatched end tag in state 2 or 5 breaks
         * out to the base class.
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
                        if (("DataHost" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        owner.dataHosts.add(((vv.map.impl.DataHostImpl) spawnChildFromLeaveElement((vv.map.impl.DataHostImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  2 :
                        if (("BackupServerHostName" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  0 :
                        state = 3;
                        continue;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 4 the child is spawned without checking for the name attribute, so the child
         * receives this attribute event. States 1, 2 and 5 go to the base class.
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
                        owner.dataHosts.add(((vv.map.impl.DataHostImpl) spawnChildFromEnterAttribute((vv.map.impl.DataHostImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        state = 3;
                        continue;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * Mirrors leaveElement: unmatched states fall out of the loop to the base class, while
         * state 4 follows the same name-attribute check as enterElement.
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
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        owner.dataHosts.add(((vv.map.impl.DataHostImpl) spawnChildFromLeaveAttribute((vv.map.impl.DataHostImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        state = 6;
                        continue;
                    case  0 :
                        state = 3;
                        continue;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In states 0 and 3, break leaves only the switch, so the loop retries the same text in
         * the next state. State 1 stores the host name and moves to 2; text in states 2 and 5
         * reaches the default branch and is dropped.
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
                            owner.dataHosts.add(((vv.map.impl.DataHostImpl) spawnChildFromText((vv.map.impl.DataHostImpl.class), 5, value)));
                            return ;
                        case  3 :
                            state = 6;
                            break;
                        case  1 :
                            eatText0(value);
                            state = 2;
                            return ;
                        case  0 :
                            state = 3;
                            break;
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The object being filled; the handler assigns its protected fields directly rather than
         * going through its setters.
         */
        private final vv.map.impl.RestoreMapTypeImpl owner;
    }
}

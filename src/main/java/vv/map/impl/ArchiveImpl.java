/*
 * Holds an Archive's file name and records and converts it to and from XML for the JAXB runtime.
 * Serialization writes archiveFileName as an attribute and each list entry as a Record child
 * element. For each child it follows the serializer's fixed order of URIs, then attributes, then
 * body. Reading goes through the nested Unmarshaller, which fills the same fields as parse events
 * arrive. It adds a RecordImpl to the list for each Record element it hands off. Validation uses a
 * schema grammar shared by all instances and built on first use.
 */
package vv.map.impl;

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

import vv.map.Archive;
import vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.map.impl.runtime.UnmarshallableObject;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;
import vv.map.impl.runtime.Util;
import vv.map.impl.runtime.ValidatableObject;
import vv.map.impl.runtime.XMLSerializable;
import vv.map.impl.runtime.XMLSerializer;

public class ArchiveImpl
    implements Archive, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed identifier for Java serialization; altering it makes instances written earlier
     * unreadable.
     */
    private final static long serialVersionUID = 12343L;
    /**
     * Null means unset: the isSet and unset accessors and serializeAttributes all go by null
     * alone.
     */
    protected String archiveFileName;
    /**
     * Created with the instance and not reassigned in this class, so getRecord, the serializers
     * and the Unmarshaller all work on this one list.
     */
    protected ListImpl record = new ListImpl(new ArrayList());
    public final static Class version = (vv.map.impl.JAXBVersion.class);
    /**
     * Static, so createRawValidator builds it once and every instance then reuses it.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (vv.map.Archive.class);
    }

    /**
     * archiveFileName プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String}
     *     
     */
    public String getArchiveFileName() {
        return archiveFileName;
    }

    /**
     * archiveFileName プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String}
     *     
     */
    public void setArchiveFileName(String value) {
        this.archiveFileName = value;
    }

    /**
     * archiveFileName プロパティが設定されているかどうか判断します。
     * 
     */
    public boolean isSetArchiveFileName() {
        return (this.archiveFileName!= null);
    }

    /** 
     * archiveFileName プロパティの値を未設定にします。
     * 
     */
    public void unsetArchiveFileName() {
        this.archiveFileName = null;
    }

	public List getRecord() {
		// Hands out the live list, not a copy, so entries callers add are what serializeBody later
		// writes.
		return (this.record);
	}

	public boolean isSetRecord() {
		// Goes by the list's modified flag rather than by its size.
		return (this.record.isModified());
	}

	public void unsetRecord() {
		this.record.clear();
		// Resetting the flag after clearing is what makes isSetRecord return false afterwards.
		this.record.setModified(false);
	}

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Writes one Record element per list entry, in list order, and nothing for an empty list;
        // each entry must be a JAXBObject or the cast throws ClassCastException.
        int idx = 0;
        int len = record.size();
        while (idx!= len) {
            context.startElement("", "Record");
            // idx_0 and idx_1 are throwaway copies, so the URI and attribute calls read the same
            // entry as the body call, and only childAsBody advances idx. With two records the loop
            // runs for idx 0 and 1 and stops when idx reaches len, which is 2.
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) record.get(idx_0 ++)), "Record");
            // The serializer's order is fixed: namespace declarations end before attributes, and
            // attributes end before the body.
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) record.get(idx_1 ++)), "Record");
            context.endAttributes();
            context.childAsBody(((JAXBObject) record.get(idx ++)), "Record");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = record.size();
        // The attribute is left out when the name is unset, and the Unmarshaller only sets the
        // name when the attribute is present, so reading the output back keeps it unset.
        if (this.archiveFileName!= null) {
            context.startAttribute("", "archiveFileName");
            try {
                context.text(this.archiveFileName, "ArchiveFileName");
            } catch (Exception e) {
                // A failure while turning the value into text is passed to
                // Util.handlePrintConversionException instead of propagating from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = record.size();
        // Repeats the loop of serializeBody, so every record is written the same way through
        // either method.
        while (idx!= len) {
            context.startElement("", "Record");
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) record.get(idx_0 ++)), "Record");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) record.get(idx_1 ++)), "Record");
            context.endAttributes();
            context.childAsBody(((JAXBObject) record.get(idx ++)), "Record");
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        // Adds no namespace declarations, since every name this class writes is in the empty
        // namespace.
        int idx = 0;
        int len = record.size();
    }

    public Class getPrimaryInterface() {
        // Reports Archive as the interface this object is bound to.
        return PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator() {
        // Built on the first call only; later calls and other instances reuse the same grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // Each call gets a new declaration over the shared grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that reads an Archive element: state 0 reads the archiveFileName
    // attribute, states 3 to 5 read Record children, state 6 hands control back to the parent.
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * The object whose fields and record list this handler fills; owner returns it.
         */
        private final ArchiveImpl archiveImpl;

        public Unmarshaller(ArchiveImpl archiveImpl, UnmarshallingContext context) {
            super(context, "-------");
            this.archiveImpl = archiveImpl;
        }

        protected Unmarshaller(ArchiveImpl archiveImpl, UnmarshallingContext context, int startState) {
            this(archiveImpl, context);
            // Lets a handler start in a given state rather than the default one.
            state = startState;
        }

        public Object owner() {
            return archiveImpl;
        }

        /**
         * Each event runs the switch until a case returns: continue re-runs it with the same event
         * after a state change, and break hands the event to the superclass. For an Archive with
         * one Record, the states go 0 and 3, then 4 at the Record start, 5 after the child is
         * spawned, 6 at the Record end, and then the parent takes over.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            // State 0 appears in every event method, so whatever event comes
                            // first, the archiveFileName attribute held by the context is read
                            // before anything else; the event is then re-dispatched in state 3.
                            int idx = context.getAttribute("", "archiveFileName");
                            if (idx >= 0) {
                                eatText0(context.eatAttribute(idx));
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        }
                    case  3 :
                        // Tag names are compared with ==, which only matches when the caller
                        // passes the same String instances as these literals, such as interned
                        // names.
                        if (("Record" == ___local)&&("" == ___uri)) {
                            // The Record's attributes are pushed so that state 4 can look up date
                            // on them; leaveElement pops them in state 5.
                            context.pushAttributes(attrs, false);
                            state = 4;
                            return ;
                        } else {
                            state = 6;
                            continue;
                        }
                    case  4 :
                        {
                            // If the Record carries a date attribute, it is consumed and this
                            // start event is forwarded to whatever handler the context now holds
                            // as current, so the Record's content is read there.
                            int attIdx = context.getAttribute("", "date");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, attrs);
                                return ;
                            }
                            if (("fileName" == ___local)&&("" == ___uri)) {
                                // A Record without date whose next element is fileName spawns the
                                // RecordImpl here, set to resume this handler in state 5, and adds
                                // it to the list.
                                archiveImpl.record.add(((RecordImpl) spawnChildFromEnterElement((vv.map.impl.RecordImpl.class), 5, ___uri, ___local, ___qname, attrs)));
                                return ;
                            }
                            // Any other element inside a Record falls through to the superclass
                            // handler.
                            break;
                        }
                    case  6 :
                        // State 3 allows zero Records, while state 6 accepts further Records after
                        // one has ended by looping back to state 4.
                        if (("Record" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, false);
                            state = 4;
                            return ;
                        } else {
                            // The first element that is not a Record ends this Archive and is
                            // handed to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                            return ;
                        }
                }
                super.enterElement(___uri, ___local, ___qname, attrs);
                break;
            }
        }

        /**
         * Stores the attribute text unchanged, with no conversion; states 0 and 1 both use it.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                archiveImpl.archiveFileName = value;
            } catch (Exception e) {
                handleGenericException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int idx = context.getAttribute("", "archiveFileName");
                            if (idx >= 0) {
                                eatText0(context.eatAttribute(idx));
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        }
                    case  3 :
                        // An end tag while still expecting Records means the Archive had none;
                        // state 6 then passes it to the parent.
                        state = 6;
                        continue;
                    case  5 :
                        if (("Record" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed at the Record start, keeping the
                            // context's attribute stack balanced.
                            context.popAttributes();
                            state = 6;
                            return ;
                        } else {
                            break;
                        }
                    case  6 :
                        // This end tag belongs to the Archive itself, so the parent handles it.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        {
                            int attIdx = context.getAttribute("", "date");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // Only archiveFileName moves to state 1 to await its value; any other
                        // attribute means that one is absent, and the event is retried in state 3.
                        if (("archiveFileName" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        } else {
                            state = 3;
                            continue;
                        }
                    case  5 :
                        // In state 5 this handler waits only for the Record end tag, so an
                        // attribute event goes to the superclass.
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        if (("date" == ___local)&&("" == ___uri)) {
                            // A date attribute on a Record spawns the RecordImpl child, set to
                            // resume this handler in state 5, and adds it to the list.
                            archiveImpl.record.add(((RecordImpl) spawnChildFromEnterAttribute((vv.map.impl.RecordImpl.class), 5, ___uri, ___local, ___qname)));
                            return ;
                        } else {
                            break;
                        }
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int idx = context.getAttribute("", "archiveFileName");
                            if (idx >= 0) {
                                eatText0(context.eatAttribute(idx));
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        }
                    case  2 :
                        // Closing the archiveFileName attribute after its text moves on to the
                        // Record part.
                        if (("archiveFileName" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        } else {
                            break;
                        }
                    case  3 :
                        state = 6;
                        continue;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        {
                            int attIdx = context.getAttribute("", "date");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            {
                                int idx = context.getAttribute("", "archiveFileName");
                                if (idx >= 0) {
                                    eatText0(context.eatAttribute(idx));
                                    state = 3;
                                    continue;
                                }
                                state = 3;
                                continue;
                            }
                        case  1 :
                            // Text inside the archiveFileName attribute is its value.
                            eatText0(value);
                            state = 2;
                            return ;
                        case  5 :
                            break;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            {
                                int attIdx = context.getAttribute("", "date");
                                // Text at a Record start goes to the current handler when date is
                                // pending, and is otherwise dropped.
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                return ;
                            }
                    }
                    // Text in states not listed, such as 2 and 5, is ignored rather than reported.
                    return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text go to handleUnexpectedTextException
                // together with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

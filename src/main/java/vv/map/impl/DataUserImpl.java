/*
 * Holds a user's name and a list of archives bound to an XML element, and converts them between
 * XML and objects. Serialization writes name as an attribute and each list entry as an Archive
 * child element, giving the serializer each child's namespaces, then attributes, then body.
 * Unmarshalling runs through the nested Unmarshaller, a state machine that fills name and archives
 * as SAX-style events arrive and spawns an ArchiveImpl handler for each Archive element.
 * createRawValidator builds a validator over a schema grammar loaded on first use and cached in a
 * static field shared by all instances.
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

import vv.map.DataUser;
import vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.map.impl.runtime.UnmarshallableObject;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;
import vv.map.impl.runtime.Util;
import vv.map.impl.runtime.ValidatableObject;
import vv.map.impl.runtime.XMLSerializable;
import vv.map.impl.runtime.XMLSerializer;

/**
 * Implements the DataUser interface plus the runtime hooks the binding framework calls to
 * unmarshal, serialize and validate.
 */
public class DataUserImpl implements DataUser, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 12343L;
    /**
     * getArchive returns this list itself, so callers edit it in place; its modified flag, not its
     * size, drives isSetArchive.
     */
    protected ListImpl archives = new ListImpl(new ArrayList());
    /**
     * Null means unset; isSetName and serializeAttributes both test for null.
     */
    protected String name;

    /**
     * Points at the JAXBVersion class, which carries the runtime version string.
     */
    public final static Class version = (JAXBVersion.class);
    /**
     * Null until the first createRawValidator call fills it, then reused by every later call on
     * any instance.
     */
    private static Grammar schemaFragment;

    /**
     * Returns DataUser.class, the same value as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (DataUser.class);
    }

    public List getArchive() {
        return archives;
    }

    /**
     * Reports the list's modified flag rather than whether it holds elements, so unsetArchive has
     * to reset that flag as well as the contents.
     */
    public boolean isSetArchive() {
        return (this.archives.isModified());
    }

    public void unsetArchive() {
        archives.clear();
        // The flag is reset after clear so that, whatever clear does to it, isSetArchive reports
        // false afterwards.
        archives.setModified(false);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        // Only null counts as unset; an empty string is still a set name.
        return (name != null);
    }

    public void unsetName() {
        this.name = null;
    }

    /**
     * Each call returns a new Unmarshaller that writes into this object; its starting state is
     * left to the base class.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * Writes one Archive element per list entry, in list order, with endNamespaceDecls and
     * endAttributes separating the namespace, attribute and body phases of each child.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_a = 0;
        int len = this.archives.size();
        for (; idx_a!= len; ) {
            context.startElement("", "Archive");
            // idx and idx_0 are throwaway copies of idx_a, so the same entry is fetched three
            // times and only the last get advances idx_a; with two entries the loop runs for idx_a
            // 0 and 1 and stops when it reaches 2.
            int idx = idx_a;
            // Each entry is cast to JAXBObject, so a list holding another type fails here with
            // ClassCastException.
            context.childAsURIs(((JAXBObject) this.archives.get(idx++)), "Archive");
            context.endNamespaceDecls();
            int idx_0 = idx_a;
            context.childAsAttributes(((JAXBObject) this.archives.get(idx_0++)), "Archive");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this.archives.get(idx_a++)), "Archive");
            context.endElement();
        }
    }

    /**
     * Writes only the name attribute, and only when name is non-null; archives are elements and go
     * out in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len = this.archives.size();
        if (name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Emits the same Archive elements, in the same way, as serializeBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_a = 0;
        int len = this.archives.size();
        for (; idx_a!= len; ) {
            context.startElement("", "Archive");
            int idx = idx_a;
            context.childAsURIs(((JAXBObject) this.archives.get(idx++)), "Archive");
            context.endNamespaceDecls();
            int idx_0 = idx_a;
            context.childAsAttributes(((JAXBObject) this.archives.get(idx_0++)), "Archive");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this.archives.get(idx_a++)), "Archive");
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs, since every element and attribute name written here uses the
     * empty namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_1 = 0;
        int len = this.archives.size();
    }

    public Class getPrimaryInterface() {
        return (DataUser.class);
    }

    /**
     * The grammar is loaded once and cached, but a new REDocumentDeclaration wraps it on each
     * call, so each validator gets its own declaration over the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return (new REDocumentDeclaration(schemaFragment));
    }

    /**
     * State machine that reads a DataUser element: the optional "name" attribute,
     * followed by any number of "Archive" child elements.
     */
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Target object that every handled event writes into and that owner reports.
         */
        private final DataUserImpl dataUserImpl;

        public Unmarshaller(DataUserImpl dataUserImpl, UnmarshallingContext context) {
            super(context, "-------");
            this.dataUserImpl = dataUserImpl;
        }

        /**
         * Lets a caller start the machine at a given state instead of the default one.
         */
        protected Unmarshaller(DataUserImpl dataUserImpl, UnmarshallingContext context, int startState) {
            this(dataUserImpl, context);
            state = startState;
        }

        public Object owner() {
            return dataUserImpl;
        }

        /**
         * States: 0 before the name attribute is read, 1 and 2 inside it, 3 after it, 4 inside an
         * Archive start tag before its child handler exists, 5 waiting for that Archive to end, 6
         * where another Archive may start or the parent resumes. Each case here either handles the
         * event and returns or changes state and loops with continue to retry the same event; only
         * a state with no case reaches the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int idx;
            outer:
            do {
                switch (state) {
                    case  0 :
                        // A name attribute still held by the context is read and stored; with or
                        // without it the machine moves to 3 and re-examines this element.
                        idx = context.getAttribute("", "name");
                        if (idx >= 0) {
                            eatText0(context.eatAttribute(idx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("Archive" == ___local)&&("" == ___uri)) {
                            // The Archive start tag's attributes are pushed so state 4 can look up
                            // archiveFileName; leaveElement in state 5 pops them.
                            context.pushAttributes(__atts, false);
                            state = 4;
                        } else {
                            // Any element other than Archive moves to 6, where it is either
                            // another Archive or belongs to the parent.
                            state = 6;
                            continue;
                        }
                        return ;

                    case  6 :
                        if (("Archive" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                        } else {
                            // Not an Archive, so the event goes back to the parent handler through
                            // revertToParentFromEnterElement.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        }
                        return ;
                    case  4 :
                        // If the pushed Archive attributes still include archiveFileName, it is
                        // consumed and the element event is forwarded to the context's current
                        // handler instead of being handled here.
                        idx = context.getAttribute("", "archiveFileName");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // This branch and the one after it both spawn an ArchiveImpl handler,
                        // passing 5, the state that waits for the Archive end tag, and add the new
                        // object to archives before its content is read.
                        if (("Record" == ___local)&&("" == ___uri)) {
                            dataUserImpl.archives.add(((ArchiveImpl) spawnChildFromEnterElement(vv.map.impl.ArchiveImpl.class, 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        dataUserImpl.archives.add(((ArchiveImpl) spawnChildFromEnterElement(vv.map.impl.ArchiveImpl.class, 5, ___uri, ___local, ___qname, __atts)));
                        return ;

                    default:
                        break outer;
                }
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the attribute text as name as is, without any type conversion.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                dataUserImpl.name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * State 5 accepts only the end of Archive, popping the attributes pushed at its start and
         * moving to 6; any other end tag there falls to the base class.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            outer:
            do {
                switch (state) {
                    case  0 :
                        idx = context.getAttribute("", "name");
                        if (idx >= 0) {
                            eatText0(context.eatAttribute(idx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  5 :
                        if (("Archive" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break outer;
                    case  6 :
                        // The end tag belongs to the parent here, so an element with no Archive
                        // children also ends through this case, reached from 3 via 6.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        idx = context.getAttribute("", "archiveFileName");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        // An end tag while still in state 4 means the Archive had no content
                        // events first, so the child handler is spawned from this event instead.
                        dataUserImpl.archives.add(((ArchiveImpl)( spawnChildFromLeaveElement(vv.map.impl.ArchiveImpl.class, 5, ___uri, ___local, ___qname))));
                        return ;
                     case  3 :
                    	 state = 6;
                    	 continue;

                    default:
                        break outer;
                }
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 0 a name attribute moves to 1 so handleText stores its value; other attributes
         * pass through 3 to 6 and go to the parent. In state 4 any attribute, archiveFileName or
         * not, starts an ArchiveImpl child.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            do {
                switch (state) {

                    case  4 :
                    	if (("archiveFileName" == ___local)&&("" == ___uri)) {
                        	dataUserImpl.archives.add(((ArchiveImpl) spawnChildFromEnterAttribute(vv.map.impl.ArchiveImpl.class, 5, ___uri, ___local, ___qname)));
                            return ;
                        }
                        dataUserImpl.archives.add(((ArchiveImpl) spawnChildFromEnterAttribute(vv.map.impl.ArchiveImpl.class, 5, ___uri, ___local, ___qname)));
                        return ;

                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                    	if (("name" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;

                    default:
                        break outer;
                }
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            outer:
            do {
                switch (state) {

                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4 :
                        idx = context.getAttribute("", "archiveFileName");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        dataUserImpl.archives.add(((ArchiveImpl) spawnChildFromLeaveAttribute(vv.map.impl.ArchiveImpl.class, 5, ___uri, ___local, ___qname)));
                        return ;
                    case  0 :
                        idx = context.getAttribute("", "name");
                        if (idx >= 0) {
                            eatText0(context.eatAttribute(idx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;

                    case  3 :
                    	state = 6;
                    	continue;
                    // State 2 is reached after handleText stored the name value; the end of that
                    // name attribute returns the machine to 3.
                    case  2 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break outer;
                    default:
                        break outer;
                }
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * State 1 is the only place text becomes the name value. A RuntimeException anywhere in
         * the loop is passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                outer:
                do {
                    switch (state) {
                        case  0 :
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                eatText0(context.eatAttribute(idx));
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  4 :
                            // idx was declared in case 0; Java lets this later case reuse it
                            // because it is assigned here before use.
                            idx = context.getAttribute("", "archiveFileName");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            dataUserImpl.archives.add(((ArchiveImpl) spawnChildFromText(vv.map.impl.ArchiveImpl.class, 5, value)));
                            return ;

                        case  6 :
                        	revertToParentFromText(value);
                        	return ;
                        case  1 :
                            eatText0(value);
                            // Moves to 2 to wait for the end of the name attribute.
                            state = 2;
                            return ;

                        case  3 :
                        	state = 6;
                        	continue;

                        // States 2 and 5 have no text case, so text there ends the loop with no
                        // handler call.
                        default:
                            break outer;
                    }
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

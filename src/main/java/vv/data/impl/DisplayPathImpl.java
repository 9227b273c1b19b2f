/*
 * Holds an ordered list of path node strings and maps it to and from XML as a sequence of
 * unqualified node elements. Reading goes through the inner Unmarshaller, a small state machine
 * that the JAXB runtime context feeds with parse events; it appends the text of each node element
 * to the shared list. Writing walks the same list and emits one node element per entry. The list
 * tracks whether it was modified, which is what isSetNode reports, and validation uses a grammar
 * that is deserialized once and then cached.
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

import vv.data.DisplayPath;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

public class DisplayPathImpl implements DisplayPath, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private final static long serialVersionUID = 12343L;
    /**
     * Backing list for getNode. Entries must be Strings, because serialization casts each one, and
     * the list's modified flag records whether the property is set.
     */
    protected ListImpl _Node = new ListImpl(new ArrayList());
    /**
     * Links this class to the version marker class.
     */
    public final static java.lang.Class version = (vv.data.impl.JAXBVersion.class);

    /**
     * Returns the live list, not a copy, so callers add or remove nodes directly, and those
     * changes are what serialization writes.
     */
    public List getNode() {
        return _Node;
    }

    public boolean isSetNode() {
        return ((_Node).isModified());
    }

    /**
     * The flag is reset after clearing so that isSetNode reports false afterwards.
     */
    public void unsetNode() {
        (_Node).clear();
        (_Node).setModified(false);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new vv.data.impl.DisplayPathImpl.Unmarshaller(context);
    }

    /**
     * Writes one node element per list entry, in list order, with no attributes and the entry as
     * its text. For example, entries "a" and "b" give <node>a</node><node>b</node>, and an empty
     * list writes nothing.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        {
            int idx = 0;
            int len = ((_Node).size());
            while (idx!= len) {
                context.startElement("", "node");
                int idx_0 = idx;
                try {
                    idx_0++;
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endNamespaceDecls();
                int idx_1 = idx;
                try {
                    idx_1++;
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttributes();
                try {
                    // The index advances only here, so each pass consumes exactly one entry and
                    // the loop ends when idx reaches len. A non-String entry fails the cast and is
                    // routed to the print conversion handler.
                    context.text(((String)(_Node).get(idx++)), "Node");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }
    }

    /**
     * Emits nothing, since the node values are written as element content rather than as
     * attributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        {
            int idx = 0;
            int len = ((_Node).size());
        }
    }

    /**
     * Writes the same node element sequence as serializeBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        {
            {
                int idx = 0;
                int len = ((_Node).size());
                while (idx!= len) {
                    context.startElement("", "node");
                    int idx_0 = idx;
                    try {
                        idx_0++;
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endNamespaceDecls();
                    int idx_1 = idx;
                    try {
                        idx_1++;
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endAttributes();
                    try {
                        context.text(((String)(_Node).get(idx++)), "Node");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                }
            }
        }
    }

    /**
     * Declares no namespace URIs, because the node elements use the empty namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        {
            int idx = 0;
            int len = ((_Node).size());
        }
    }

    public Class getPrimaryInterface() {
        return (DisplayPath.class);
    }

    /**
     * Deserializes the schema fragment on the first call and caches it in the static field, so
     * later calls only wrap the shared grammar in a new document declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                (""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States: 0 expects the first node element; 1 is inside node, waiting for text; 2 has read the
     * text and waits for the end tag; 3 follows a complete node. In state 3 another node restarts
     * the cycle, and any other event hands control back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the machine at a given state instead of the initial one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (vv.data.impl.DisplayPathImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int currentState = state;
            // Names are compared by reference, so a match needs the exact String instances of the
            // literals, as with interned names.
            if ((currentState == 0)&&("node" == ___local)&&("" == ___uri)) {
                context.pushAttributes(__atts, true);
                state = 1;
                return ;
            }
            if ((currentState == 3)&&("node" == ___local)&&("" == ___uri)) {
                context.pushAttributes(__atts, true);
                state = 1;
                return ;
            }
            // Any element other than node after a complete node ends this list and is passed to
            // the parent.
            if (currentState == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int currentState = state;
            // Only a node closed after its text was read is accepted here, and popping balances
            // the push made when the element was entered.
            if ((currentState == 2)&&("node" == ___local)&&("" == ___uri)) {
                context.popAttributes();
                state = 3;
                return ;
            }
            if (currentState == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int currentState = state;
            if (currentState == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int currentState = state;
            if (currentState == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is consumed only in state 1, the inside of a node; in states 0 and 2 this method
         * ignores it, and state 3 passes it to the parent.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int currentState = state;
                if (currentState == 1) {
                    eatText0(value);
                    state = 2;
                    return ;
                }
                if (currentState == 3) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling the text are reported through the base handler
                // rather than propagated directly.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Appends the text unchanged as a new entry, so the list keeps document order and any
         * duplicates.
         */
        private void eatText0(String value) throws SAXException {
            try {
                (_Node).add(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (DisplayPath.class);
    }

}

/*
 * Holds the data bound to an XML element with optional "host" and "pattern" attributes and a
 * repeated "Path" child, and converts it between objects and XML. Writing goes through the
 * serializeX methods, which an XMLSerializer calls for namespace URIs, then attributes, then body,
 * reading the three fields directly. Reading goes through the inner Unmarshaller, a state machine
 * driven by SAX-style events that fills the same fields and appends one child object to the Path
 * list per FilePath element. createRawValidator supplies a schema-based validator whose grammar is
 * parsed once and cached for the whole class.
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

import vv.data.Source;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

public class SourceImpl implements Source, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject
{


    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }


    /**
     * Computes the Path count but writes no namespace declarations for this object or its
     * children.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException {
        int total_0;
        int idx_0;
        
        idx_0 = 0;
        total_0 = contentSize_Path();
        
    }
    
    /**
     * Writes one <Path> element in the default namespace per list entry, in list order, so a list
     * of two entries yields two Path elements. The calls for each entry must run in this order:
     * URIs, then end of namespace declarations, then attributes, then end of attributes, then
     * body. Every entry must be a JAXBObject or the cast fails.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException {
        int total_0;
        int idx_0;
        
        idx_0 = 0;
        total_0 = contentSize_Path();
        
        while (idx_0 != total_0 ) {
            
            context.startElement("", "Path");
            context.childAsURIs( ((JAXBObject)this._Path.get(idx_0)), "Path" );
            context.endNamespaceDecls();
            context.childAsAttributes( ((JAXBObject)this._Path.get(idx_0)), "Path" );
            context.endAttributes();
            // The index is advanced only on this last get, so all three child calls receive the
            // same entry.
            context.childAsBody( ((JAXBObject)this._Path.get(idx_0++)), "Path" );
            context.endElement();
        }
    }
    /**
     * Writes the same Path elements as serializeBody, using the same per-entry call order.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException {
        int total_0;
        int idx_0;
        
        idx_0 = 0;
        total_0 = contentSize_Path();
        
        while (idx_0 != total_0 ) {
            
            context.startElement("", "Path");
            context.childAsURIs( ((JAXBObject)this._Path.get(idx_0)), "Path" );
            context.endNamespaceDecls();
            context.childAsAttributes( ((JAXBObject)this._Path.get(idx_0)), "Path" );
            context.endAttributes();
            context.childAsBody( ((JAXBObject)this._Path.get(idx_0++)), "Path" );
            context.endElement();
        }
    }
    /**
     * Writes host, then pattern, each only when non-null, because null is what marks an attribute
     * as unset. A failure while printing a value is passed to Util.handlePrintConversionException
     * instead of escaping from this method.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException {
        int total_0;
        int idx_0;
        
        idx_0 = 0;
        total_0 = contentSize_Path();
        
        if (this._Host != null) {
            context.startAttribute("", "host");
            try {
                context.text(this._Host, "Host");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        
        if (this._Pattern != null) {
            context.startAttribute("", "pattern");
            try {
                context.text(this._Pattern, "Pattern");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }
    
    /**
     * Entries added during unmarshalling are PathTypeImpl instances. The ListImpl wrapper tracks a
     * modified flag that isSetPath reads.
     */
    protected ListImpl _Path = new ListImpl(new ArrayList<>());
    
    /**
     * Returns the live list, so callers' edits change what gets serialized and also set the
     * modified flag.
     */
    public List getPath() {
        return _Path;
    }
    
    /**
     * Reports the modified flag, not whether the list is empty, so a list that has been changed
     * and then emptied still counts as set.
     */
    public boolean isSetPath() {
        return ((_Path).isModified());
    }
    
    /**
     * Clearing the list and resetting the flag together make isSetPath return false afterwards.
     */
    public void unsetPath() {
        _Path.clear();
        (_Path).setModified(false);
    }
    
    private int contentSize_Path() {
        return  (_Path.size());
    }
    
    /**
     * Null means the host attribute is absent and is left out when writing.
     */
    protected String _Host;
    
    public String getHost() {
        return _Host;
    }
    
    public void setHost(String value) {
        this._Host = value;
    }
    
    public boolean isSetHost() {
        return (this._Host!= null);
    }
    
    public void unsetHost(){
        _Host = null;
    }
    
    /**
     * Null means the pattern attribute is absent and is left out when writing.
     */
    protected String _Pattern;
    
    public String getPattern() {
        return _Pattern;
    }
    
    public void setPattern(String value) {
        this._Pattern = value;
    }
    
    public boolean isSetPattern() {
        return (this._Pattern!= null);
    }
    
    public void unsetPattern(){
        _Pattern = null;
    }
    
    
    /**
     * States used by the handlers: 0 and 3 look for host and pattern among the current element's
     * attributes, 1, 2, 4 and 5 track host or pattern when it arrives as attribute events, 6 and 9
     * expect a Path element, 7 is inside Path awaiting FilePath, and 8 is after that child,
     * awaiting the end of Path.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }
        
        /**
         * Runs the normal constructor first and then overrides the state, so unmarshalling can
         * resume partway through the content.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }
        
        
        public Object owner() {
            return SourceImpl.this;
        }
        
        /**
         * Sample trace for <Path><FilePath/></Path> where the outer element carries host="h": at
         * state 0 host is consumed and set to "h", state 3 finds no pattern, state 6 matches Path,
         * pushes its attributes and moves to 7, and the next event, FilePath, spawns a child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (this.state) {
                    // Attributes are eaten from the context so that no other handler reads them
                    // again. Each branch uses continue to re-run the switch until a state consumes
                    // the event.
                    case  0  :
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            setHostFromText(v);
                        }
                        this.state =  3;
                        continue;
                    case  3  :
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            setPatternFromText(v);
                        }
                        this.state =  6;
                        continue;
                    case  6  :
                        // Names are compared with ==, so a match requires the context to pass the
                        // same string instances as these literals, such as interned names.
                        if ((( "Path" )== ___local)&&(("" )== ___uri)) {
                            context.pushAttributes(__atts, false);
                            this.state =  7;
                            return ;
                        }
                        // When the element is not Path, control moves to state 9, which checks
                        // Path once more and otherwise hands the event back to the parent handler.
                        // This lets the Path list stay empty.
                        this.state =  9;
                        continue;
                    case  7  :
                        if ((( "FilePath" )== ___local)&&(("" )== ___uri)) {
                            // Creates a child handler for the FilePath element and adds its object
                            // to the list at once. The argument 8 is the state this handler
                            // continues from, where it waits for the end of Path.
                            SourceImpl.this._Path.add(((PathTypeImpl) spawnChildFromEnterElement(PathTypeImpl.class, 8, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other element inside Path, or an event in states 1, 2, 4, 5 or 8,
                        // goes to the base class handler.
                        break;
                    case  9  :
                        if ((( "Path" )== ___local)&&(("" )== ___uri)) {
                            context.pushAttributes(__atts, false);
                            this.state =  7;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * Stores the raw text unchanged. Any exception goes to handleParseConversionException.
         */
        private void setPatternFromText(String value)
            throws SAXException
        {
            try {
                SourceImpl.this._Pattern = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        /**
         * Stores the raw text unchanged, in the same way as setPatternFromText.
         */
        private void setHostFromText(String value)
            throws SAXException
        {
            try {
                SourceImpl.this._Host = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * An end tag can also arrive before the attributes have been checked, as with an empty
         * element, so states 0 and 3 first consume host and pattern here too.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (this.state) {
                    case  0  :
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            setHostFromText(v);
                        }
                        this.state =  3;
                        continue;
                    case  3  :
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            setPatternFromText(v);
                        }
                        this.state =  6;
                        continue;
                    case  6  :
                        this.state =  9;
                        continue;
                    // Pops the attributes pushed when Path was entered, keeping the context's
                    // attribute stack balanced, then waits in state 9 for another Path or the
                    // parent's end tag.
                    case  8  :
                        if ((( "Path" )== ___local)&&(("" )== ___uri)) {
                            context.popAttributes();
                            this.state =  9;
                            return ;
                        }
                        break;
                    case  9  :
                        // State 9 here means the element's content is finished, so control goes
                        // back to the parent handler.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Covers host and pattern delivered as separate attribute events rather than through
         * getAttribute. Host moves state 0 to 1 and pattern moves state 3 to 4, and any other name
         * skips ahead.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    case  0  :
                        if ((( "host" )== ___local)&&(("" )== ___uri)) {
                            this.state =  1;
                            return ;
                        }
                        this.state =  3;
                        continue;
                    case  3  :
                        if ((( "pattern" )== ___local)&&(("" )== ___uri)) {
                            this.state =  4;
                            return ;
                        }
                        this.state =  6;
                        continue;
                    case  6  :
                        this.state =  9;
                        continue;
                    case  9  :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }
        
        /**
         * Closes an attribute opened in enterAttribute: after its text has been read, state 2 goes
         * to 3 and state 5 goes to 6. Other states first consume any pending host or pattern.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true) {
                switch (this.state) {
                    case  0  :
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            setHostFromText(v);
                        }
                        this.state =  3;
                        continue;
                    case  2  :
                        if ((( "host" )== ___local)&&(("" )== ___uri)) {
                            this.state =  3;
                            return ;
                        }
                        break;
                    case  3  :
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            setPatternFromText(v);
                        }
                        this.state =  6;
                        continue;
                    case  5  :
                        if ((( "pattern" )== ___local)&&(("" )== ___uri)) {
                            this.state =  6;
                            return ;
                        }
                        break;
                    case  6  :
                        this.state =  9;
                        continue;
                    case  9  :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * In states 1 and 4 the text is the value of the attribute being read and is stored. In
         * states 7 and 8, and any other unlisted state, text is ignored. A RuntimeException thrown
         * by any step goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                String v;
                while (true) {
                    switch (this.state) {
                        case  0  :
                            attIdx = context.getAttribute("", "host");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                setHostFromText(v);
                            }
                            this.state =  3;
                            continue;
                        case  1  :
                            setHostFromText(value);
                            this.state =  2;
                            return ;
                        case  3  :
                            attIdx = context.getAttribute("", "pattern");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                setPatternFromText(v);
                            }
                            this.state =  6;
                            continue;
                        case  4  :
                            setPatternFromText(value);
                            this.state =  5;
                            return ;
                        case  6  :
                            this.state =  9;
                            continue;
                        case  9  :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }
    
    /**
     * Builds a new DocumentDeclaration on each call over a Grammar that is deserialized only on
     * the first call and reused after that.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Static, so all instances share one grammar, which is filled lazily by createRawValidator.
     */
    private static Grammar schemaFragment;
    
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Source.class;
    }
    
    private final static long serialVersionUID = 12343L;
    public final static Class version = (JAXBVersion.class);
    
}

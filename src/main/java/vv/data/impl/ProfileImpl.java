/*
 * Holds one profile record and converts it to and from XML. The record has operation, active and
 * name attributes, a Source and a Destination child, and optional start and end signal URLs. The
 * getters and setters work on protected fields directly: null means absent for object fields, and
 * the has_Active flag marks presence for the primitive active value. Output goes through an
 * XMLSerializer, with serializeAttributes writing the three attributes and serializeBody writing
 * the child elements in a fixed order. Input arrives as events at the inner Unmarshaller, a
 * numbered state machine that fills the same fields on the enclosing instance and hands the Source
 * and Destination subtrees to SourceImpl and DestinationImpl child handlers.
 */
package vv.data.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.data.Destination;
import vv.data.Profile;
import vv.data.Source;
import vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.data.impl.runtime.UnmarshallableObject;
import vv.data.impl.runtime.UnmarshallingContext;
import vv.data.impl.runtime.UnmarshallingEventHandler;
import vv.data.impl.runtime.Util;
import vv.data.impl.runtime.ValidatableObject;
import vv.data.impl.runtime.XMLSerializable;
import vv.data.impl.runtime.XMLSerializer;

/**
 * Every value lives in a protected field that the inner Unmarshaller writes directly, so parsing
 * never goes through the setters; for example, parsing the active attribute sets has_Active
 * without calling setActive.
 */
public class ProfileImpl
    implements Profile, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static final Class version = vv.data.impl.JAXBVersion.class;
    protected String _Operation;
    protected String _EndSignalURL;
    /**
     * Presence flag for _Active, needed because a primitive boolean cannot be null; setActive and
     * eatActiveText set it, only unsetActive clears it, and it alone decides whether
     * serializeAttributes writes the active attribute.
     */
    protected boolean has_Active;
    /**
     * Keeps its last value after unsetActive, so isActive can still return true while isSetActive
     * returns false.
     */
    protected boolean _Active;
    protected String _StartSignalURL;
    /**
     * Cast to JAXBObject during serialization, so any Destination stored here must also implement
     * JAXBObject or serializeBody throws ClassCastException.
     */
    protected Destination _Destination;
    /**
     * Same rule as _Destination: serializeBody casts this value to JAXBObject before handing it to
     * the serializer.
     */
    protected Source _Source;
    protected String _Name;
    /**
     * Fixed serialization id; changing it makes instances serialized under the old id unreadable
     * by this class.
     */
    private static final long serialVersionUID = 12343L;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return Profile.class;
    }

    public String getOperation() {
        return _Operation;
    }

    /**
     * Accepts null, which has the same effect as unsetOperation and makes serializeAttributes omit
     * the attribute.
     */
    public void setOperation(String value) {
        _Operation = value;
    }

    /**
     * Presence is judged by null alone, so any non-null string counts as set and is written out.
     */
    public boolean isSetOperation() {
        return _Operation != null;
    }

    public void unsetOperation() {
        _Operation = null;
    }

    public String getEndSignalURL() {
        return _EndSignalURL;
    }

    public void setEndSignalURL(String value) {
        _EndSignalURL = value;
    }

    public boolean isSetEndSignalURL() {
        return _EndSignalURL != null;
    }

    public void unsetEndSignalURL() {
        _EndSignalURL = null;
    }

    public boolean isActive() {
        return _Active;
    }

    /**
     * Storing a value also marks it present, so there is no way to hold an active value that
     * serializeAttributes will skip, short of calling unsetActive afterwards.
     */
    public void setActive(boolean value) {
        _Active = value;
        has_Active = true;
    }

    public boolean isSetActive() {
        return has_Active;
    }

    /**
     * Clears only the presence flag and leaves _Active untouched, so the old value stays readable
     * through isActive but is no longer serialized.
     */
    public void unsetActive() {
        has_Active = false;
    }

    public String getStartSignalURL() {
        return _StartSignalURL;
    }

    public void setStartSignalURL(String value) {
        _StartSignalURL = value;
    }

    public boolean isSetStartSignalURL() {
        return _StartSignalURL != null;
    }

    public void unsetStartSignalURL() {
        _StartSignalURL = null;
    }

    public Destination getDestination() {
        return _Destination;
    }

    public void setDestination(Destination value) {
        _Destination = value;
    }

    public boolean isSetDestination() {
        return _Destination != null;
    }

    public void unsetDestination() {
        _Destination = null;
    }

    public Source getSource() {
        return _Source;
    }

    public void setSource(Source value) {
        _Source = value;
    }

    public boolean isSetSource() {
        return _Source != null;
    }

    public void unsetSource() {
        _Source = null;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public boolean isSetName() {
        return _Name != null;
    }

    public void unsetName() {
        _Name = null;
    }

    /**
     * Each call returns a new handler bound to this instance, so the events it receives overwrite
     * this object's fields instead of building a separate object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the content elements in a fixed order. Source and Destination are always emitted,
     * while StartSignalURL and EndSignalURL appear only when non-null, so a profile with both URLs
     * unset yields exactly two child elements.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each nested object element goes through the same phases: open the tag, let the child add
        // namespace declarations, close that phase, let it add attributes, close that phase, let
        // it write its body, then close the tag.
        context.startElement("", "Source");
        context.childAsURIs(((JAXBObject)_Source), "Source");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject)_Source), "Source");
        context.endAttributes();
        context.childAsBody(((JAXBObject)_Source), "Source");
        context.endElement();
        context.startElement("", "Destination");
        context.childAsURIs(((JAXBObject)_Destination), "Destination");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject)_Destination), "Destination");
        context.endAttributes();
        context.childAsBody(((JAXBObject)_Destination), "Destination");
        context.endElement();
        // Text-only elements still close the namespace and attribute phases, with nothing between
        // them, before their text is written.
        if (_StartSignalURL!= null) {
            context.startElement("", "StartSignalURL");
            context.endNamespaceDecls();
            context.endAttributes();
            // A conversion failure goes to Util.handlePrintConversionException with this object as
            // its source instead of escaping directly; if that handler returns, endElement still
            // runs and keeps start and end calls balanced.
            try {
                context.text(_StartSignalURL, "StartSignalURL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_EndSignalURL!= null) {
            context.startElement("", "EndSignalURL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_EndSignalURL, "EndSignalURL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Emits operation, active and name in that order, each only when present. For active, presence
     * comes from has_Active rather than the value, so setActive(false) still produces
     * active="false" through printBoolean.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Operation!= null) {
            context.startAttribute("", "operation");
            try {
                context.text(_Operation, "Operation");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_Active) {
            context.startAttribute("", "active");
            try {
                context.text(DatatypeConverter.printBoolean(_Active), "Active");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes the same element sequence as serializeBody, so the two must be changed together or
     * the two output paths will diverge.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "Source");
        context.childAsURIs(((JAXBObject)_Source), "Source");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject)_Source), "Source");
        context.endAttributes();
        context.childAsBody(((JAXBObject)_Source), "Source");
        context.endElement();
        context.startElement("", "Destination");
        context.childAsURIs(((JAXBObject)_Destination), "Destination");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject)_Destination), "Destination");
        context.endAttributes();
        context.childAsBody(((JAXBObject)_Destination), "Destination");
        context.endElement();
        if (_StartSignalURL!= null) {
            context.startElement("", "StartSignalURL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_StartSignalURL, "StartSignalURL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_EndSignalURL!= null) {
            context.startElement("", "EndSignalURL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_EndSignalURL, "EndSignalURL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs, since every element and attribute this class writes uses the
     * empty namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Reports Profile as the public type this implementation stands for.
     */
    public Class getPrimaryInterface() {
        return Profile.class;
    }

    /**
     * Loads the grammar on the first call and keeps it in the static schemaFragment, so all
     * instances share one grammar, while each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new  REDocumentDeclaration(schemaFragment);
    }
    /**
     * Shared by every instance and left null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment;


    /**
     * The int state records progress through the profile content. States 0 to 8 cover the
     * operation, active and name attributes, 9 to 11 the Source element, 12 to 14 Destination, 15
     * to 17 the optional StartSignalURL, and 18 to 20 the optional EndSignalURL. State 21 means
     * done, and later events go back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Runs the normal setup, then overrides state so the handler can resume partway through;
         * for example, startState 9 skips the attribute states and waits for the Source element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Names the enclosing ProfileImpl as the object whose fields this handler fills.
         */
        public Object owner() {
            return ProfileImpl.this;
        }

        /**
         * Loops with continue through states that need no input of their own, such as absent
         * optional attributes, until a state takes the event or no rule matches. For example, with
         * no operation, active or name attribute, a Source start tag moves from 0 to 3 to 6 to 9,
         * and state 9 then pushes that tag's attributes and stops at 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    default:
                        break;
                    // Inside Source, its own host or pattern attribute is consumed first and the
                    // same start event is re-sent to whatever handler the context reports as
                    // current. Otherwise a SourceImpl child is spawned for the event, and control
                    // returns here in state 11.
                    case 10:
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // The Path branch and the fallback spawn the same SourceImpl child, so any
                        // start tag seen in state 10 begins Source content.
                        if (("Path" == ___local) && ("" == ___uri)) {
                            _Source = ((SourceImpl) spawnChildFromEnterElement((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _Source = ((SourceImpl) spawnChildFromEnterElement((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return;
                    // StartSignalURL is optional. Its tag pushes attributes and waits for text in
                    // 16, while any other tag skips to 18 and is examined again there.
                    case 15:
                        if (("StartSignalURL" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return;
                        }
                        state = 18;
                        continue;
                    case 18:
                        // EndSignalURL follows the same optional pattern: a matching tag waits for
                        // text in 19, and anything else moves on to 21.
                        if (("EndSignalURL" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return;
                        }
                        state = 21;
                        continue;
                    // All content has been read, so this start tag belongs to the parent's content
                    // and is handed back to it.
                    case 21:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // Mirrors state 10 for Destination but checks pattern before host, and spawns
                    // a DestinationImpl child that returns here in state 14.
                    case 13:
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        if (("Path" == ___local) && ("" == ___uri)) {
                            _Destination = ((DestinationImpl) spawnChildFromEnterElement((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        _Destination = ((DestinationImpl) spawnChildFromEnterElement((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return;
                    // Source is the only element accepted here; any other tag leaves the switch
                    // and reaches the base-class call below the loop.
                    case 9:
                        if (("Source" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }
                        break;
                    case 12:
                        // Destination must follow Source; the push here is matched by
                        // popAttributes when state 14 sees the Destination end tag.
                        if (("Destination" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return;
                        }
                        break;
                    // Attributes can also be found already pushed on the context. getAttribute
                    // returns a negative index when operation is absent, and eatAttribute hands
                    // back its value when it is present. Either way the machine moves to 3, since
                    // operation is optional.
                    case 0:
                        attIdx = context.getAttribute("", "operation");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatOperationText(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    // Same lookup for name, after which the machine expects the Source element in
                    // state 9.
                    case 6:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatNameText(v);
                            state = 9;
                            continue;
                        }
                        state = 9;
                        continue;
                    // Same lookup for active; the value goes through eatActiveText, which parses
                    // it as a boolean.
                    case 3:
                        attIdx = context.getAttribute("", "active");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatActiveText(v);
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                }
                break;
            } while (true);
            // Reached only through break, when the current state has no rule for this start tag.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the attribute text as received, without trimming; the try block routes any
         * failure to handleParseConversionException, matching the other text handlers.
         */
        private void eatOperationText(String value)
            throws SAXException
        {
            try {
                _Operation = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace before parsing; for example, a value of "  true " becomes "true"
         * and sets _Active to true. has_Active is set only after parseBoolean returns, so a
         * throwing parse leaves the flag unchanged and goes to handleParseConversionException.
         */
        private void eatActiveText(String value)
            throws SAXException
        {
            try {
                _Active = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_Active = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the name exactly as received, with no whitespace processing, unlike active.
         */
        private void eatNameText(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closes what enterElement opened: the end tags of Source, Destination and the two URL
         * elements pop the attributes pushed at their start and advance the state. The attribute
         * states and the skip states run here too, so an end tag met early still passes through
         * them. For example, an empty profile walks 0, 3, 6 and 9, then reaches the base class
         * from 9 because Source was never seen.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    default:
                        break;
                    // An end tag met right after Source's attributes still spawns the SourceImpl
                    // child, which then receives the end event for Source itself.
                    case 10:
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        _Source = ((SourceImpl) spawnChildFromLeaveElement((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname));
                        return;
                    // The end tag of Source itself; popAttributes balances the push made in state
                    // 9.
                    case 11:
                        if (("Source" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case 13:
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        _Destination = ((DestinationImpl) spawnChildFromLeaveElement((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname));
                        return;
                    // The end tag of Destination; popAttributes balances the push made in state
                    // 12.
                    case 14:
                        if (("Destination" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    // Closes StartSignalURL after its text; the pop balances the push made in
                    // state 15.
                    case 17:
                        if (("StartSignalURL" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    // With no optional element present, an end tag here belongs to the parent, so
                    // it falls through 18 to 21 and is handed back.
                    case 15:
                        state = 18;
                        continue;
                    case 18:
                        state = 21;
                        continue;
                    case 21:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    // Closes EndSignalURL after its text; the pop balances the push made in state
                    // 18, and the record is then complete.
                    case 20:
                        if (("EndSignalURL" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return;
                        }
                        break;
                    // These three states repeat the pushed-attribute lookup from enterElement, so
                    // whichever event arrives first collects the operation, active and name
                    // values.
                    case 0:
                        attIdx = context.getAttribute("", "operation");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatOperationText(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case 6:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatNameText(v);
                            state = 9;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        attIdx = context.getAttribute("", "active");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatActiveText(v);
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes that arrive as separate events. A matching name in 0, 3 or 6 moves to
         * the state that waits for its text (1, 4 or 7), and a non-matching name skips ahead as if
         * that attribute were absent. For example, an active attribute event in state 0 moves from
         * 0 to 3 on the first pass, then from 3 to 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    default:
                        break;
                    // All three branches spawn SourceImpl with return state 11, so any attribute
                    // event here is passed to the Source child.
                    case 10:
                        if (("host" == ___local) && ("" == ___uri)) {
                            _Source = ((SourceImpl) spawnChildFromEnterAttribute((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname));
                            return;
                        }
                        if (("pattern" == ___local) && ("" == ___uri)) {
                            _Source = ((SourceImpl) spawnChildFromEnterAttribute((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname));
                            return;
                        }
                        _Source = ((SourceImpl) spawnChildFromEnterAttribute((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname));
                        return;
                    case 15:
                        state = 18;
                        continue;
                    case 18:
                        state = 21;
                        continue;
                    case 21:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // Same as state 10 but for Destination, with every branch spawning
                    // DestinationImpl and returning in state 14.
                    case 13:
                        if (("pattern" == ___local) && ("" == ___uri)) {
                            _Destination = ((DestinationImpl) spawnChildFromEnterAttribute((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname));
                            return;
                        }
                        if (("host" == ___local) && ("" == ___uri)) {
                            _Destination = ((DestinationImpl) spawnChildFromEnterAttribute((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname));
                            return;
                        }
                        _Destination = ((DestinationImpl) spawnChildFromEnterAttribute((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname));
                        return;
                    case 0:
                        // The == tests compare references, so they match only when the context
                        // passes the same interned String instances as these literals.
                        if (("operation" == ___local) && ("" == ___uri)) {
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case 3:
                        if (("active" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case 6:
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Completes an attribute read by events. States 2, 5 and 8 are reached after the value
         * text and step to the next attribute group; for example, leaving operation in 2 moves to
         * 3. A mismatched name leaves the switch for the base class.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    default:
                        break;
                    // Forwards the event into Source content the same way enterElement does,
                    // consuming host or pattern first when either is still pending.
                    case 10:
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        _Source = ((SourceImpl) spawnChildFromLeaveAttribute((vv.data.impl.SourceImpl.class), 11, ___uri, ___local, ___qname));
                        return;
                    case 15:
                        state = 18;
                        continue;
                    case 18:
                        state = 21;
                        continue;
                    case 21:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case 13:
                        attIdx = context.getAttribute("", "pattern");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        _Destination = ((DestinationImpl) spawnChildFromLeaveAttribute((vv.data.impl.DestinationImpl.class), 14, ___uri, ___local, ___qname));
                        return;
                    case 2:
                        if (("operation" == ___local) && ("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case 0:
                        attIdx = context.getAttribute("", "operation");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatOperationText(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case 5:
                        if (("active" == ___local) && ("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case 3:
                        attIdx = context.getAttribute("", "active");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatActiveText(v);
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    // Leaving name in state 8 ends the attribute group, so the next expected event
                    // is the Source start tag in state 9.
                    case 8:
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case 6:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatNameText(v);
                            state = 9;
                            continue;
                        }
                        state = 9;
                        continue;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is either an attribute value (states 1, 4 and 7), the content of a URL element (16
         * and 19), or content that belongs to a Source or Destination child. Any RuntimeException
         * thrown along the way, including from spawning a child, goes to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        default:
                            break;
                        // Text as the first thing inside Source is passed on, after any pending
                        // host or pattern attribute is consumed, or else starts a SourceImpl
                        // child.
                        case 10:
                            attIdx = context.getAttribute("", "host");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            attIdx = context.getAttribute("", "pattern");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            _Source = ((SourceImpl) spawnChildFromText((vv.data.impl.SourceImpl.class), 11, value));
                            return;
                        case 15:
                            state = 18;
                            continue;
                        case 18:
                            state = 21;
                            continue;
                        case 21:
                            revertToParentFromText(value);
                            return;
                        // Text inside StartSignalURL; moving to 17 means only its closing tag is
                        // accepted next.
                        case 16:
                            eatStartSignalURLText(value);
                            state = 17;
                            return;
                        case 13:
                            attIdx = context.getAttribute("", "pattern");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            attIdx = context.getAttribute("", "host");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            _Destination = ((DestinationImpl) spawnChildFromText((vv.data.impl.DestinationImpl.class), 14, value));
                            return;
                        case 0:
                            attIdx = context.getAttribute("", "operation");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatOperationText(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        // Value of an operation attribute event; state 2 then waits for
                        // leaveAttribute.
                        case 1:
                            eatOperationText(value);
                            state = 2;
                            return;
                        // Text inside EndSignalURL; state 20 then waits for that element's end
                        // tag.
                        case 19:
                            eatEndSignalURLText(value);
                            state = 20;
                            return;
                        case 6:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatNameText(v);
                                state = 9;
                                continue;
                            }
                            state = 9;
                            continue;
                        case 3:
                            attIdx = context.getAttribute("", "active");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatActiveText(v);
                                state = 6;
                                continue;
                            }
                            state = 6;
                            continue;
                        // Value of a name attribute event; state 8 then waits for leaveAttribute.
                        case 7:
                            eatNameText(value);
                            state = 8;
                            return;
                        // Value of an active attribute event; eatActiveText parses it and sets
                        // has_Active, then state 5 waits for the attribute to close.
                        case 4:
                            eatActiveText(value);
                            state = 5;
                            return;
                    }
                    // Unlike the other event methods, unmatched text leaves the loop without a
                    // base-class call, so text arriving in states such as 9 or 12 is ignored.
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores whatever text the event carried, without whitespace processing, so any
         * surrounding whitespace becomes part of the stored URL.
         */
        private void eatEndSignalURLText(String value)
            throws SAXException
        {
            try {
                _EndSignalURL = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatEndSignalURLText, for the start URL; the stored value is what serializeBody
         * later writes back out.
         */
        private void eatStartSignalURLText(String value)
            throws SAXException
        {
            try {
                _StartSignalURL = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}

/*
 * Holds a path record made of a required FilePath string and an optional DisplayPath child, and
 * converts it to and from XML. Writing goes through serializeBody. It emits a FilePath element
 * with the text and, only when DisplayPath is set, a DisplayPath element whose namespace URIs,
 * attributes and body are all delegated to that child. Reading goes through the inner
 * Unmarshaller, which createUnmarshaller returns. It is a state machine driven by SAX-style events
 * that stores the FilePath text and hands the DisplayPath contents to a spawned DisplayPathImpl
 * handler. createRawValidator builds validators from a grammar cached in a static field shared by
 * all instances.
 */
package vv.data.impl;

/**
 * Both properties use null to mean absent: the isSet methods test for null and the unset methods
 * assign null, so setting a property to null is the same as unsetting it.
 */
public class PathTypeImpl implements vv.data.PathType, com.sun.xml.bind.JAXBObject, java.io.Serializable, vv.data.impl.runtime.UnmarshallableObject, vv.data.impl.runtime.XMLSerializable, vv.data.impl.runtime.ValidatableObject
{

    /**
     * Fixed identifier for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private final static long serialVersionUID = 12343L;

    /**
     * Field FilePath
     */
    protected java.lang.String _FilePath;

    /**
     * Field DisplayPath
     */
    protected vv.data.DisplayPath _DisplayPath;
    public final static java.lang.Class version = (vv.data.impl.JAXBVersion.class);
    /**
     * Shared by every instance, and stays null until the first createRawValidator call fills it.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return vv.data.PathType.class;
    }


    /**
     * Returns the value of the DisplayPath property.
     * 
     * 
     * @return
     *     possible object is
     *     {@link vv.data.DisplayPath }
     *     
     */
    public vv.data.DisplayPath getDisplayPath() {
        return _DisplayPath;
    }

    /**
     * Sets the value of the DisplayPath property.
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link vv.data.DisplayPath }
     *     
     */
    public void setDisplayPath(vv.data.DisplayPath value) {
        _DisplayPath = value;
    }

    /**
     * Checks whether the DisplayPath property is present.
     * 
     * @return
     *     true if the property is present.
     */
    public boolean isSetDisplayPath() {
        return (_DisplayPath!= null);
    }

    /**
     * Unsets the DisplayPath property.
     * 
     */
    public void unsetDisplayPath() {
        _DisplayPath = null;
    }

    /**
     * Returns the value of the FilePath property.
     * 
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getFilePath() {
        return _FilePath;
    }

    /**
     * Sets the value of the FilePath property.
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setFilePath(java.lang.String value) {
        _FilePath = value;
    }

    /**
     * Checks whether the FilePath property is present.
     * 
     * @return
     *     true if the property is present.
     */
    public boolean isSetFilePath() {
        return (_FilePath!= null);
    }

    /**
     * Unsets the FilePath property.
     * 
     */
    public void unsetFilePath() {
        _FilePath = null;
    }

    /**
     * Each call returns a fresh handler whose owner is this instance, so the values it parses are
     * written into this object's fields.
     */
    public vv.data.impl.runtime.UnmarshallingEventHandler createUnmarshaller(vv.data.impl.runtime.UnmarshallingContext context) {
        return new vv.data.impl.PathTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(vv.data.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    // FilePath is written unconditionally, unlike DisplayPath, and the namespace and attribute
    // phases are closed, in that order, before its text is written.
    context.startElement("", "FilePath");
    context.endNamespaceDecls();
    context.endAttributes();
    // A failed text conversion goes to the runtime's handler instead of escaping directly, and the
    // element is still closed afterwards.
    try {
        context.text(_FilePath, "FilePath");
    } catch (java.lang.Exception e) {
        vv.data.impl.runtime.Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    // The child is visited three times, for its URIs, its attributes and its body, each step
    // followed by the matching close call, so the header is finished before content is written.
    if (_DisplayPath!= null) {
        context.startElement("", "DisplayPath");
        context.childAsURIs(((com.sun.xml.bind.JAXBObject) _DisplayPath), "DisplayPath");
        context.endNamespaceDecls();
        context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _DisplayPath), "DisplayPath");
        context.endAttributes();
        context.childAsBody(((com.sun.xml.bind.JAXBObject) _DisplayPath), "DisplayPath");
        context.endElement();
    }
    }

    /**
     * Writes nothing, because this type puts no attributes on the enclosing element.
     */
    public void serializeAttributes(vv.data.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Produces exactly the same output as serializeBody.
     */
    public void serializeAttributeBody(vv.data.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    context.startElement("", "FilePath");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
        context.text(_FilePath, "FilePath");
    } catch (java.lang.Exception e) {
        vv.data.impl.runtime.Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    if (_DisplayPath!= null) {
        context.startElement("", "DisplayPath");
        context.childAsURIs(((com.sun.xml.bind.JAXBObject) _DisplayPath), "DisplayPath");
        context.endNamespaceDecls();
        context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _DisplayPath), "DisplayPath");
        context.endAttributes();
        context.childAsBody(((com.sun.xml.bind.JAXBObject) _DisplayPath), "DisplayPath");
        context.endElement();
    }
    }

    /**
     * Declares no namespace URIs; both elements are written in the empty namespace.
     */
    public void serializeURIs(vv.data.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return vv.data.PathType.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // the schema grammar is deserialized once, on first use
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        // A new declaration object is built on each call over the shared grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the FilePath start tag, 1 for its text, 2 for its end tag, 3 for an
     * optional DisplayPath start tag, 4 for the node element inside it, and 5 for the DisplayPath
     * end tag; 6 means finished, and every later event goes back to the parent handler. For
     * example, FilePath text "a" followed by a DisplayPath holding one node passes through 0, 1,
     * 2, 3 and 4, then 5 after the child handler returns, then 6.
     */
    public class Unmarshaller
        extends vv.data.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(vv.data.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing from a given state instead of the initial one.
         */
        protected Unmarshaller(vv.data.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return (vv.data.impl.PathTypeImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes attrs)
            throws org.xml.sax.SAXException
        {
            // The loop lets a case change the state and re-dispatch the same event with continue;
            // every other path returns.
            while (true) {
            switch (state) {
            case  0 :
                if (("FilePath" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(attrs, true);
                    state = 1;
                    return ;
                }
                break ;
            case  3 :
                if (("DisplayPath" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(attrs, false);
                    state = 4;
                    return ;
                }
                // the optional DisplayPath is absent: move to the final state and retry
                state = 6;
                continue ;
            case  6 :
                revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                return ;
            case  4 :
                // Only a node element is accepted inside DisplayPath, and its parsing goes to a
                // new DisplayPathImpl handler, which is stored at once and given 5 as the state to
                // continue in afterwards.
                if (("node" == ___local)&&("" == ___uri)) {
                    _DisplayPath = ((vv.data.impl.DisplayPathImpl) spawnChildFromEnterElement((vv.data.impl.DisplayPathImpl.class), 5, ___uri, ___local, ___qname, attrs));
                    return ;
                }
                break ;
            }
            // Elements no case accepts are passed to the base class implementation.
            super.enterElement(___uri, ___local, ___qname, attrs);
            return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
            switch (state) {
            case  2 :
                if (("FilePath" == ___local)&&("" == ___uri)) {
                    // Pops the attributes pushed when FilePath was entered, which keeps the
                    // context's attribute stack balanced.
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break ;
            // An end tag while DisplayPath is still possible means it was omitted, so the event is
            // retried in the finished state and handed to the parent.
            case  3 :
                state = 6;
                continue ;
            case  6 :
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            case  5 :
                if (("DisplayPath" == ___local)&&("" == ___uri)) {
                    // Balances the push made when DisplayPath was entered.
                    context.popAttributes();
                    state = 6;
                    return ;
                }
                break ;
            }
            super.leaveElement(___uri, ___local, ___qname);
            return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
            switch (state) {
            // An attribute event after FilePath also means DisplayPath is absent, so this object
            // is finished and the event goes to the parent.
            case  3 :
                state = 6;
                continue ;
            case  6 :
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
            return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
            switch (state) {
            // Same rule as in enterAttribute: leaving an attribute in state 3 ends this object
            // before the event is handed on.
            case  3 :
                state = 6;
                continue ;
            case  6 :
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
            return ;
            }
        }

        public void handleText(java.lang.String value) throws org.xml.sax.SAXException {
            try {
                while (true) {
                switch (state) {
                // Text after FilePath closes this object the same way, and the text is forwarded
                // to the parent.
                case  3 :
                    state = 6;
                    continue ;
                case  1 :
                    eatText0(value);
                    state = 2;
                    return ;
                case  6 :
                    revertToParentFromText(value);
                    return ;
                }
                // Text in any other state, such as whitespace between elements, is dropped without
                // error.
                return ;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime exceptions raised while handling text are reported together with the
                // text that caused them.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The text is stored as received, with no conversion or trimming.
                _FilePath = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}

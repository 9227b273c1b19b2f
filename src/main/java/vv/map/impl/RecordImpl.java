/*
 * Holds one record with a file name, a file path and an optional numeric date, and moves it to and
 * from XML through the runtime's serializer and unmarshalling context. Writing emits the date as
 * an attribute only when it is set, then fileName and filePath child elements in that order.
 * Reading runs the nested Unmarshaller, a state machine that takes the date attribute, then the
 * fileName text, then the filePath text, and stores each one directly into the record's fields.
 * Once both elements have closed, it hands further events back to its parent handler.
 */
package vv.map.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.map.Record;
import vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.map.impl.runtime.UnmarshallableObject;
import vv.map.impl.runtime.UnmarshallingContext;
import vv.map.impl.runtime.UnmarshallingEventHandler;
import vv.map.impl.runtime.Util;
import vv.map.impl.runtime.ValidatableObject;
import vv.map.impl.runtime.XMLSerializable;
import vv.map.impl.runtime.XMLSerializer;

public class RecordImpl implements Record, JAXBObject, Serializable, UnmarshallableObject, XMLSerializable, ValidatableObject {
  private static final long serialVersionUID = 12343L;

  protected String filePath;

  /**
   * Tracks whether date holds a value, because a primitive long cannot be null; unsetDate clears
   * only this flag and leaves the old number in date.
   */
  protected boolean dateSet;

  protected long date;

  protected String fileName;

  public static final Class version = (vv.map.impl.JAXBVersion.class);

  private final static Class PRIMARY_INTERFACE_CLASS() {
    return (vv.map.Record.class);
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String value) {
    filePath = value;
  }

  /**
   * A path counts as set exactly when it is non-null, so setFilePath(null) has the same effect as
   * unsetFilePath.
   */
  public boolean isSetFilePath() {
    return (filePath != null);
  }

  public void unsetFilePath() {
    filePath = null;
  }

  public long getDate() {
    return date;
  }

  /**
   * Marks the date as set for every value, so even 0 counts as present and will be written.
   */
  public void setDate(long value) {
    date = value;
    dateSet = true;
  }

  public boolean isSetDate() {
    return dateSet;
  }

  public void unsetDate() {
    dateSet = false;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String value) {
    fileName = value;
  }

  public boolean isSetFileName() {
    return (fileName != null);
  }

  public void unsetFileName() {
    fileName = null;
  }

  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new Unmarshaller(this, context);
  }

  /**
   * Writes fileName and then filePath as unqualified child elements with no namespace declarations
   * or attributes. A conversion failure on either value is passed to
   * Util.handlePrintConversionException together with this record.
   */
  public void serializeBody(XMLSerializer context) throws SAXException {
    context.startElement("", "fileName");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(fileName, "FileName");
    } catch (Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    context.startElement("", "filePath");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(filePath, "FilePath");
    } catch (Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
  }

  /**
   * Only a set date produces an attribute, even if date still holds an old number after unsetDate;
   * printLong gives decimal text, so 42 is written as "42".
   */
  public void serializeAttributes(XMLSerializer context) throws SAXException {
    if (dateSet) {
      context.startAttribute("", "date");
      try {
        context.text(DatatypeConverter.printLong(date), "Date");
      } catch (Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endAttribute();
    }
  }

  /**
   * Emits the same two child elements in the same order as serializeBody.
   */
  public void serializeAttributeBody(XMLSerializer context) throws SAXException {
    context.startElement("", "fileName");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(fileName, "FileName");
    } catch (Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    context.startElement("", "filePath");
    context.endNamespaceDecls();
    context.endAttributes();
    try {
      context.text(filePath, "FilePath");
    } catch (Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
  }

  public void serializeURIs(XMLSerializer context)
      throws SAXException {

  }

  public Class getPrimaryInterface() {
    return (vv.map.Record.class);
  }

  /**
   * Builds the grammar on first use and caches it in the static schemaFragment, which all
   * instances share; each call wraps it in a new document declaration.
   */
  public DocumentDeclaration createRawValidator() {
    if (schemaFragment == null) {
      schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
        ""));
    }
    return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
  }

  private static com.sun.msv.grammar.Grammar schemaFragment;

  /**
   * Walks fixed numbered states: 0 before the date attribute, 1 and 2 inside it, 3 waiting for
   * fileName, 4 and 5 inside it, 6 waiting for filePath, 7 and 8 inside it, and 9 when done. Each
   * event method loops, so a state change followed by continue re-examines the same event in the
   * new state; events that no case matches go to the superclass.
   */
  public static class Unmarshaller
      extends AbstractUnmarshallingEventHandlerImpl {

    public Unmarshaller(RecordImpl instance, UnmarshallingContext context) {
      super(context, "----------");
      this.record = instance;
    }

    /**
     * Lets a caller resume at a given state number instead of 0.
     */
    protected Unmarshaller(RecordImpl instance, UnmarshallingContext context, int startState) {
      this(instance, context);
      state = startState;
    }

    public Object owner() {
      return record;
    }

    /**
     * In state 0, a date attribute still held by the context is consumed first; with or without it
     * the state becomes 3, falling straight through, so this element can be matched as fileName.
     * Names are compared with ==, so they must be the same String instances as the literals.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException {
      int attIdx;
      while (true) {
        switch (state) {
          case 0:
            attIdx = context.getAttribute("", "date");
            if (attIdx >= 0) {
              eatText0(context.eatAttribute(attIdx));
              state = 3;
              continue;
            } else {
              state = 3;
            }
          case 3:
            if (("fileName" == ___local)&&("" == ___uri)) {
              context.pushAttributes(__atts, true);
              state = 4;
            } else {
              break;
            }
            return ;
          case 6:
            if (("filePath" == ___local)&&("" == ___uri)) {
              context.pushAttributes(__atts, true);
              state = 7;
            } else {
              break;
            }
            return ;
          case 9:
            // In state 9 the record is complete, so the element belongs to the parent handler and
            // is replayed there.
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
        break;
      }
    }

    /**
     * Collapses whitespace before parsing, so " 12 " becomes 12; if parsing fails, dateSet is left
     * unchanged and the exception goes to handleParseConversionException.
     */
    private void eatText0(String value)
        throws SAXException {
      try {
        record .date = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
        record .dateSet = true;
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }

    /**
     * A closing tag moves from 5 to 6 after fileName and from 8 to 9 after filePath, popping the
     * attributes that were pushed when the element opened, which keeps the context's attribute
     * stack balanced.
     */
    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException {
      int attIdx;
      while (true) {
        switch (state) {
          case 0:
            attIdx = context.getAttribute("", "date");
            if (attIdx >= 0) {
              eatText0(context.eatAttribute(attIdx));
              state = 3;
              continue;
            } else {
              state = 3;
              continue;
            }
          case 5:
            if (("fileName" == ___local)&&("" == ___uri)) {
              context.popAttributes();
              state = 6;
            } else {
              break;
            }
            return ;
          case 8:
            if (("filePath" == ___local)&&("" == ___uri)) {
              context.popAttributes();
              state = 9;
            } else {
              break;
            }
            return ;
          case 9:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
        break;
      }
    }

    /**
     * A date attribute in state 0 moves to state 1, so handleText reads its value; any other
     * attribute jumps to state 3 and is re-examined there, and with no case for 3 it falls to the
     * superclass.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
      while (true) {
        switch (state) {
          case 0:
            if (("date" == ___local)&&("" == ___uri)) {
              state = 1;
            } else {
              state = 3;
              continue;
            }
            return ;
          case 9:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
        break;
      }
    }

    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
      int attIdx;
      while (true) {
        switch (state) {
          case 0:
            attIdx = context.getAttribute("", "date");
            if (attIdx >= 0) {
              eatText0(context.eatAttribute(attIdx));
              state = 3;
              continue;
            } else {
              state = 3;
              continue;
            }
          case 2:
            // State 2 is left only when the closing attribute is date itself, which ends at 3,
            // ready for fileName.
            if (("date" == ___local)&&("" == ___uri)) {
              state = 3;
            } else {
              break;
            }
            return ;
          case 9:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
        break;
      }
    }

    /**
     * Text goes to whichever field the current state is inside: state 1 to date, 4 to fileName, 7
     * to filePath. Each then advances one state, so the matching closing event is recognised. A
     * RuntimeException from any step is passed with the text to handleUnexpectedTextException.
     */
    public void handleText(String value)
        throws SAXException {
      try {
        int attIdx;
        while (true) {
          switch (state) {
            case 0:
              attIdx = context.getAttribute("", "date");
              if (attIdx >= 0) {
                eatText0(context.eatAttribute(attIdx));
                state = 3;
                continue;
              } else {
                state = 3;
                continue;
              }
            case 1:
              eatText0(value);
              state = 2;
              return ;
            case 4:
              eatText2(value);
              state = 5;
              return ;
            case 7:
              eatText1(value);
              state = 8;
              return ;
            case 9:
              revertToParentFromText(value);
              return ;
          }
          break;
        }
      } catch (RuntimeException e) {
        handleUnexpectedTextException(value, e);
      }
    }

    /**
     * Stores element text unchanged, with no whitespace collapsing, unlike the date; eatText2 does
     * the same for fileName.
     */
    private void eatText1(String value)
        throws SAXException {
      try {
        record .filePath = value;
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }

    private void eatText2(String value)
        throws SAXException {
      try {
        record .fileName = value;
      } catch (Exception e) {
        handleParseConversionException(e);
      }
    }

    /**
     * The record being filled; each eatText method writes straight into its fields.
     */
    private final RecordImpl record;

  }

}

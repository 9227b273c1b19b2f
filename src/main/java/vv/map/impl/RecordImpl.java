package vv.map.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import java.io.Serializable;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.SAXException;

import vv.map.Record;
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

  public boolean isSetFilePath() {
    return (filePath != null);
  }

  public void unsetFilePath() {
    filePath = null;
  }

  public long getDate() {
    return date;
  }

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
    return new RecordImpl$Unmarshaller(this, context);
  }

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

  public void serializeAttributes(XMLSerializer context) throws SAXException {
    if (((dateSet)==false)==false) {
      context.startAttribute("", "date");
      try {
        context.text(DatatypeConverter.printLong(date), "Date");
      } catch (Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endAttribute();
    }
  }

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

  public DocumentDeclaration createRawValidator() {
    if (schemaFragment == null) {
      schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
        ""));
    }
    return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
  }

  private static com.sun.msv.grammar.Grammar schemaFragment;

}

package vv.map.impl;

import com.sun.xml.bind.WhiteSpaceProcessor;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.map.impl.runtime.UnmarshallingContext;

public class RecordImpl$Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl {

  public RecordImpl$Unmarshaller(RecordImpl instance, UnmarshallingContext context) {
    super(context, "----------");
    this.record = instance;
  }

  protected RecordImpl$Unmarshaller(RecordImpl instance, UnmarshallingContext context, int startState) {
    this(instance, context);
    state = startState;
  }

  public Object owner() {
    return record;
  }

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
          revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
          return ;
      }
      super.enterElement(___uri, ___local, ___qname, __atts);
      break;
    }
  }

  private void eatText0(String value)
      throws SAXException {
    try {
      record .date = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
      record .dateSet = true;
    } catch (Exception e) {
      handleParseConversionException(e);
    }
  }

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

  private final RecordImpl record;

}

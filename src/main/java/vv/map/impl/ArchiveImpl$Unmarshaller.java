package vv.map.impl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import vv.map.impl.runtime.UnmarshallingContext;

// State machine that reads an Archive element: state 0 reads the archiveFileName
// attribute, states 3 to 5 read Record children, state 6 hands control back to the parent.
public class ArchiveImpl$Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
{

    private final ArchiveImpl archiveImpl;

    public ArchiveImpl$Unmarshaller(ArchiveImpl archiveImpl, UnmarshallingContext context) {
        super(context, "-------");
        this.archiveImpl = archiveImpl;
    }

    protected ArchiveImpl$Unmarshaller(ArchiveImpl archiveImpl, UnmarshallingContext context, int startState) {
        this(archiveImpl, context);
        state = startState;
    }

    public Object owner() {
        return archiveImpl;
    }

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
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
                    if (("Record" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, false);
                        state = 4;
                        return ;
                    } else {
                        state = 6;
                        continue;
                    }
                case  4 :
                    {
                        int idx8 = context.getAttribute("", "date");
                        if (idx8 >= 0) {
                            context.consumeAttribute(idx8);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, attrs);
                            return ;
                        }
                        if (("fileName" == ___local)&&("" == ___uri)) {
                            archiveImpl.record.add(((RecordImpl) spawnChildFromEnterElement((vv.map.impl.RecordImpl.class), 5, ___uri, ___local, ___qname, attrs)));
                            return ;
                        }
                        break;
                    }
                case  6 :
                    if (("Record" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, false);
                        state = 4;
                        return ;
                    } else {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return ;
                    }
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
            break;
        }
    }

    private void eatText0(String value)
        throws SAXException
    {
        try {
            archiveImpl.archiveFileName = value;
        } catch (RuntimeException e) {
            handleGenericException(e);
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
                    state = 6;
                    continue;
                case  5 :
                    if (("Record" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    } else {
                        break;
                    }
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  4 :
                    {
                        int idx8 = context.getAttribute("", "date");
                        if (idx8 >= 0) {
                            context.consumeAttribute(idx8);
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
                    if (("archiveFileName" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    } else {
                        state = 3;
                        continue;
                    }
                case  5 :
                    break;
                case  3 :
                    state = 6;
                    continue;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  4 :
                    if (("date" == ___local)&&("" == ___uri)) {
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
                        int idx8 = context.getAttribute("", "date");
                        if (idx8 >= 0) {
                            context.consumeAttribute(idx8);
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
                            int idx8 = context.getAttribute("", "date");
                            if (idx8 >= 0) {
                                context.consumeAttribute(idx8);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        }
                }
                return ;
            }
        } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

}

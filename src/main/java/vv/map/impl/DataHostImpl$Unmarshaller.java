package vv.map.impl;

/**
 * State machine that fills a DataHostImpl from SAX events.
 */
public class DataHostImpl$Unmarshaller
    extends vv.map.impl.runtime.AbstractUnmarshallingEventHandlerImpl
{


    public DataHostImpl$Unmarshaller(vv.map.impl.DataHostImpl owner, vv.map.impl.runtime.UnmarshallingContext context) {
        super(context, "-------");
        this.owner = owner;
    }

    protected DataHostImpl$Unmarshaller(vv.map.impl.DataHostImpl owner, vv.map.impl.runtime.UnmarshallingContext context, int startState) {
        this(owner, context);
        state = startState;
    }

    public java.lang.Object owner() {
        return owner;
    }

    public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
        throws org.xml.sax.SAXException
    {
        int $attIdx;
        while (true) {
            switch (state) {
                case  6 :
                    if (("DataUser" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  4 :
                    $attIdx = context.getAttribute("", "name");
                    if ($attIdx >= 0) {
                        context.consumeAttribute($attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("Archive" == ___local)&&("" == ___uri)) {
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterElement((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterElement((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                    return ;
                case  3 :
                    if (("DataUser" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return ;
                    }
                    state = 6;
                    continue;
                case  0 :
                    $attIdx = context.getAttribute("", "name");
                    if ($attIdx >= 0) {
                        java.lang.String $value = context.eatAttribute($attIdx);
                        eatText0($value);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }
    }

    private void eatText0(java.lang.String value)
        throws org.xml.sax.SAXException
    {
        try {
            owner.name = ((java.lang.String) value);
        } catch (java.lang.Exception e) {
            handleGenericException(e);
        }
    }

    public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws org.xml.sax.SAXException
    {
        int $attIdx;
        while (true) {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  5 :
                    if (("DataUser" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  4 :
                    $attIdx = context.getAttribute("", "name");
                    if ($attIdx >= 0) {
                        context.consumeAttribute($attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                    owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromLeaveElement((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                    return ;
                case  3 :
                    state = 6;
                    continue;
                case  0 :
                    $attIdx = context.getAttribute("", "name");
                    if ($attIdx >= 0) {
                        java.lang.String $value = context.eatAttribute($attIdx);
                        eatText0($value);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
            }
            break;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws org.xml.sax.SAXException
    {
        while (true) {
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  4 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterAttribute((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                        return ;
                    }
                    owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromEnterAttribute((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                    return ;
                case  3 :
                    state = 6;
                    continue;
                case  0 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    state = 3;
                    continue;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }
    }

    public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws org.xml.sax.SAXException
    {
        int $attIdx;
        while (true) {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  5 :
                    break;
                case  4 :
                    $attIdx = context.getAttribute("", "name");
                    if ($attIdx >= 0) {
                        context.consumeAttribute($attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                    owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromLeaveAttribute((vv.map.impl.DataUserImpl.class), 5, ___uri, ___local, ___qname)));
                    return ;
                case  3 :
                    state = 6;
                    continue;
                case  0 :
                    $attIdx = context.getAttribute("", "name");
                    if ($attIdx >= 0) {
                        java.lang.String $value = context.eatAttribute($attIdx);
                        eatText0($value);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                case  2 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 3;
                        return ;
                    }
                    break;
            }
            break;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(java.lang.String value)
        throws org.xml.sax.SAXException
    {
        int $attIdx;
        try {
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                    case  4 :
                        $attIdx = context.getAttribute("", "name");
                        if ($attIdx >= 0) {
                            context.consumeAttribute($attIdx);
                            context.getCurrentHandler().text(value);
                            return ;
                        }
                        owner.dataUsers.add(((vv.map.impl.DataUserImpl) spawnChildFromText((vv.map.impl.DataUserImpl.class), 5, value)));
                        return ;
                    case  3 :
                        state = 6;
                        break;
                    case  1 :
                        eatText0(value);
                        state = 2;
                        return ;
                    case  0 :
                        $attIdx = context.getAttribute("", "name");
                        if ($attIdx >= 0) {
                            java.lang.String $value = context.eatAttribute($attIdx);
                            eatText0($value);
                            state = 3;
                            break;
                        }
                        state = 3;
                        break;
                    default:
                        return ;
                }
            }
        } catch (java.lang.RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

    private final vv.map.impl.DataHostImpl owner;
}

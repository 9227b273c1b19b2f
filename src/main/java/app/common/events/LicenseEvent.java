/*
 * Event raised by the license panels that can carry a license reference, a license code and a
 * note, each set through its setter after construction.
 */
package app.common.events;

import java.util.EventObject;

/**
 * Generic event generated from the license panel
 */
public class LicenseEvent extends EventObject {

    public LicenseEvent(Object source) {
        super(source);
    }
    /**
     * All three strings start out null, so an event sent without calling the setters, such as the
     * cancel, continue or done events, returns null from every getter.
     */
    private String reference = null;
    private String code = null;
    private String note;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

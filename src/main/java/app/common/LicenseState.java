package app.common;

/**
 * Holds whether a licence is active, for a dialog to report back to its caller.
 */
public class LicenseState {

    boolean licensed = false;

    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
    }

    public boolean isLicensed() {
        return licensed;
    }
}

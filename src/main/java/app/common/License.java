package app.common;

import java.io.Serializable;
import java.util.Date;

/**
 * The application's licence: the reference and the code the user entered. The singleton is saved
 * with the application data (BackupSW.ser). The validator is transient, so a restored instance
 * needs resetValidator before it is asked anything.
 */
public class License implements Serializable {

    private static License instance = null;

    private String reference = null;
    private String licenseCode = null;
    private transient LicenseValidator validator = null;

    public License() {
        resetValidator();
    }

    /**
     * Creates the shared instance on the first call, so the result is never null.
     */
    public static License getInstance() {
        if (instance == null) {
            instance = new License();
        }
        return instance;
    }

    /**
     * Replaces the shared instance, e.g. with the one restored from the data file.
     */
    public static void setInstance(License license) {
        instance = license;
    }

    public void resetValidator() {
        validator = new LicenseValidator();
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    /**
     * The expiry date of a valid code; null when the code is not valid or does not expire.
     */
    public Date getExpiryDate() {
        if (!validator.accepts(reference, licenseCode)) {
            return null;
        }
        return validator.getExpiryDate(reference, licenseCode);
    }

    /**
     * True for a valid code whose expiry date has passed.
     */
    public boolean isExpired() {
        Date expiryDate = getExpiryDate();
        return expiryDate != null && expiryDate.getTime() < System.currentTimeMillis();
    }

    /**
     * True for a valid code that has not expired.
     */
    public boolean isActivated() {
        return validator.accepts(reference, licenseCode) && !isExpired();
    }

    /**
     * True for an active licence that carries an expiry date, i.e. a trial licence.
     */
    public boolean isExpiringSoon() {
        return isActivated() && getExpiryDate() != null;
    }
}

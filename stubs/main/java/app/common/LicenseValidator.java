package app.common;

import java.util.Date;

/**
 * Stand-in for the licence code check. The key scheme is not in the code, so this stand-in
 * refuses every code: accepts is always false, and no code yields an expiry date.
 */
public class LicenseValidator {

    /**
     * Whether the code is a genuine licence code for the reference. Always false here.
     */
    public boolean accepts(String reference, String code) {
        return false;
    }

    /**
     * The expiry date the code carries, null for a code without one or a refused code. A refused
     * code carries none, so always null here.
     */
    public Date getExpiryDate(String reference, String code) {
        return null;
    }
}

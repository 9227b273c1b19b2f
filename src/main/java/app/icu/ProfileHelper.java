/*
 * Static helpers over profiles: listing their names, finding the one with a given name in the app
 * model's user, and testing a profile's active flag or its operation against the ConfigStore
 * operation constants.
 */
package app.icu;

import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import vv.data.Profile;

public class ProfileHelper {

    static Logger log = Logger.getLogger("vv.backupsw");

    public static String getProfileName(Profile profile) {
        return profile.getName();
    }

    /**
     * Names keep the list's order, and duplicates are kept.
     */
    public static Vector getProfileNames(List profiles) {
        Vector names = new Vector();
        for (int i = 0; i < profiles.size(); i++) {
            Profile each = (Profile)profiles.get(i);
            names.addElement(each.getName());
        }

        return names;
    }

    /**
     * Linear search with case-sensitive equals; with duplicate names the first one wins. On a
     * miss, a stack trace is logged and printed, and null is returned.
     */
    public static Profile findProfile(String profileName) {
        List profileList = AppController.getAppModel().getUser().getProfile();
        Profile profile;
        for (int i = 0; i < profileList.size(); i++) {
            profile = (Profile)profileList.get(i);
            if (profile.getName().equals(profileName))
                return profile;
        }

        String errMsg = "Could not find the Profile for " + profileName;
        Exception e = new Exception(errMsg);
        log.throwing("ProfileHelper", "getProfile", e);
        e.printStackTrace();

        return null;
    }

    /**
     * The name must exist, because a null result from findProfile makes the isActive call fail.
     */
    public static boolean isNamedProfileActive(String sName) throws Exception {
        Profile profile = findProfile(sName);
        return profile.isActive();
    }

    /**
     * The operation must be set; it is compared by exact string equality with the constant.
     */
    public static boolean isSyncOperation(Profile profile) throws Exception {
        String operation = profile.getOperation();
        return (operation.equals(ConfigStore.OPERATION_SYNC));
    }

    public static boolean isArchiveOperation(Profile profile) throws Exception {
        String operation = profile.getOperation();
        return (operation.equals(ConfigStore.OPERATION_BACKUP));
    }

    public static boolean isTransferOperation(Profile profile) throws Exception {
        String operation = profile.getOperation();
        return (operation.equals(ConfigStore.OPERATION_TRANSFER));
    }

    public static boolean isProfileActive(Profile profile) {
        return profile.isActive();
    }

}

/*
 * Keeps the chosen Swing look and feel as its display name in user preferences under "Look &
 * Feel", seeded with the system look and feel on first construction. storeLookAndFeel saves only
 * installed names; applyLookAndFeel maps the saved name back to a class and installs it through
 * UIManager.
 */
package app.common;

import java.util.prefs.Preferences;

import javax.swing.UIManager;

public class LookAndFeelSettings {

    /**
     * Get available look and feel classes.
     */
    UIManager.LookAndFeelInfo[] lookAndFeelInfos = UIManager.getInstalledLookAndFeels();

    /**
     * Display names in the same order as lookAndFeelInfos, built once in the constructor.
     */
    String[] lookAndFeelNames;
    /**
     * The preference node is keyed by the package of AppProperties.
     */
    Preferences preferences = Preferences.userNodeForPackage(AppProperties.class);
    static LookAndFeelSettings instance = null;

    public LookAndFeelSettings () {
        lookAndFeelNames = new String[lookAndFeelInfos.length];
        for (int i = 0; i < lookAndFeelInfos.length; i++) {
            lookAndFeelNames[i] = lookAndFeelInfos[i].getName();
        }
        //take system look and feel as default
        if (preferences.get("Look & Feel", null) == null) {
            String systemLookAndFeel = UIManager.getSystemLookAndFeelClassName();
            for (int i = 0; i < lookAndFeelInfos.length; i++) {
                String className = lookAndFeelInfos[i].getClassName();
                String name = lookAndFeelInfos[i].getName();
                if (className.equals(systemLookAndFeel)) {
                    preferences.put("Look & Feel", name);
                    break;
                }
            }
        }
    }

    /**
     * Lazily creates one shared instance; the public constructor still allows others.
     */
    public static LookAndFeelSettings getInstance() {
        if (instance == null) {
            instance = new LookAndFeelSettings();
        }
        return instance;
    }

    public String[] getNames() {
        // Returns the internal array itself, so writes by a caller change it.
        return lookAndFeelNames;
    }

    public void storeLookAndFeel(String lookAndFeelName) {
        // Null or unmatched names are ignored, leaving the previous choice stored.
        if (lookAndFeelName == null) return;
        try {
            for (int i = 0; i < lookAndFeelInfos.length; i++) {
                if (lookAndFeelInfos[i].getName().equals(lookAndFeelName)) {
                    preferences.put("Look & Feel", lookAndFeelName);
                    break;
                }
            }
        } catch (Exception e) {
            System.err.println(e.getClass() + ", " + e.getMessage());
        }
    }

    public void applyLookAndFeel() {

        //get look and feel from preferences and apply it
        String lookAndFeelName = preferences.get("Look & Feel", null);
        // With nothing stored, nothing is applied; an unmatched name also leaves the current look
        // and feel.
        if (lookAndFeelName == null) return;
        try {
            for (int i = 0; i < lookAndFeelInfos.length; i++) {
                if (lookAndFeelInfos[i].getName().equals(lookAndFeelName)) {
                    // Failures such as a missing class are caught below and printed.
                    UIManager.setLookAndFeel(lookAndFeelInfos[i].getClassName());
                    break;
                }
            }
        } catch (Exception e) {
            System.err.println(e.getClass() + ", " + e.getMessage());
        }

    }

    public String getLookAndFeel() {
        return preferences.get("Look & Feel", null);
    }
}

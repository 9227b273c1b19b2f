/*
 * Gives each of the eight LicenseHandler callbacks an empty body, so a subclass overrides only the
 * ones it needs and the rest ignore their LicenseEvent.
 */
package app.common.events;

/**
 * Empty implementation of LicenseHandler
 */
public class LicenseAdapter implements LicenseHandler
{
   public void onReleaseNotes(LicenseEvent evt) {}
   public void onHelp(LicenseEvent evt) {}
   public void onContinue(LicenseEvent evt) {}
   public void onSubmit(LicenseEvent evt) {}
   public void onNotice(LicenseEvent evt) {}
   public void onCancel(LicenseEvent evt) {}
   public void onDoneEvent(LicenseEvent evt) {}
   public void onClose(LicenseEvent evt) {}
}

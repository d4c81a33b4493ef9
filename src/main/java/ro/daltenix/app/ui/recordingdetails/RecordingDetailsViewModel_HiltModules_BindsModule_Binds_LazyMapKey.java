/*
 * Holds, as a string, the lazy class key for BindsModule's map entry.
 */
package ro.daltenix.app.ui.recordingdetails;

public final class RecordingDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RecordingDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.recordingdetails.RecordingDetailsViewModel";
}

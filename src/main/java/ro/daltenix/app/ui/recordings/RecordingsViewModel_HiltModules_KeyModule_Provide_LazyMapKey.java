/*
 * Links the KeyModule class key to RecordingsViewModel by its full name and by a field of that
 * type.
 */
package ro.daltenix.app.ui.recordings;

public final class RecordingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RecordingsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.recordings.RecordingsViewModel";
}

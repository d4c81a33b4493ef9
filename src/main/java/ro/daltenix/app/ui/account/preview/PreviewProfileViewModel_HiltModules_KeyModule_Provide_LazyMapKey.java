/*
 * Pairs a static field typed PreviewProfileViewModel with the class's fully qualified name as a
 * string.
 */
package ro.daltenix.app.ui.account.preview;

public final class PreviewProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PreviewProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.preview.PreviewProfileViewModel";
}

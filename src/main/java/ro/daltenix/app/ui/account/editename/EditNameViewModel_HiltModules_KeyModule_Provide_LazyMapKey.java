/*
 * Carries EditNameViewModel's fully qualified class name as the key module entry's lazy key.
 */
package ro.daltenix.app.ui.account.editename;

public final class EditNameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditNameViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.editename.EditNameViewModel";
}

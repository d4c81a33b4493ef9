/*
 * Carries EditNameViewModel's fully qualified class name as the binds entry's lazy key.
 */
package ro.daltenix.app.ui.account.editename;

public final class EditNameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditNameViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.editename.EditNameViewModel";
}

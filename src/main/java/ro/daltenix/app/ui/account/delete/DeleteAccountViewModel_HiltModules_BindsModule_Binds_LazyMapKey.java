/*
 * Keeps DeleteAccountViewModel's class name as a string, naming the binds map entry's lazy key.
 */
package ro.daltenix.app.ui.account.delete;

public final class DeleteAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DeleteAccountViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.delete.DeleteAccountViewModel";
}

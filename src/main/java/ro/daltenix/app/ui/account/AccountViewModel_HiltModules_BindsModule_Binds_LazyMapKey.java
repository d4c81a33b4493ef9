/*
 * Holds AccountViewModel's class name as a string, used as the binds map entry's lazy key.
 */
package ro.daltenix.app.ui.account;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.AccountViewModel";
}

/*
 * Holds AccountViewModel's class name as a string, used as the key module entry's lazy key.
 */
package ro.daltenix.app.ui.account;

public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.AccountViewModel";
}

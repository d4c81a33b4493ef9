/*
 * Stores ChangePasswordViewModel's fully qualified class name as a string, naming the lazy key for
 * the key module's boolean entry.
 */
package ro.daltenix.app.ui.account.changepassword;

public final class ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChangePasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.account.changepassword.ChangePasswordViewModel";
}

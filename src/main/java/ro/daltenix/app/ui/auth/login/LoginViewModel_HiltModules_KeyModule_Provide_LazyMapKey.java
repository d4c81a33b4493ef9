/*
 * Pairs a static field typed LoginViewModel with the class's fully qualified name as a string.
 */
package ro.daltenix.app.ui.auth.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.auth.login.LoginViewModel";
}

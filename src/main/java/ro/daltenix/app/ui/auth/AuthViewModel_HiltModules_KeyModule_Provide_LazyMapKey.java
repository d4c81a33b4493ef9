/*
 * Holds a static AuthViewModel field and the class's fully qualified name as a string.
 */
package ro.daltenix.app.ui.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.auth.AuthViewModel";
}

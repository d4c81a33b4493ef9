/*
 * Holds a static IntroViewModel field and that class's fully qualified name as a string.
 */
package ro.daltenix.app.ui.auth;

public final class IntroViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IntroViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.auth.IntroViewModel";
}

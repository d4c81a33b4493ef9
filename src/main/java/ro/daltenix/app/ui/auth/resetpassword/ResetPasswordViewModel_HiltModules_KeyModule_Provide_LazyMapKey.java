package ro.daltenix.app.ui.auth.resetpassword;

/**
 * Holds the class name used as a lazy class map key.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Must stay equal to ResetPasswordViewModel's full class name, or this key no longer matches.
  public static String lazyClassKeyName = "ro.daltenix.app.ui.auth.resetpassword.ResetPasswordViewModel";

  @SuppressWarnings("unused")
  static ResetPasswordViewModel keepFieldType;
}

package ro.daltenix.app.ui.auth.register.social;

/**
 * Holds the class name used as a lazy class map key.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SocialRegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Must stay equal to SocialRegisterViewModel's full class name, or this key no longer matches.
  public static String lazyClassKeyName = "ro.daltenix.app.ui.auth.register.social.SocialRegisterViewModel";

  @SuppressWarnings("unused")
  static SocialRegisterViewModel keepFieldType;
}

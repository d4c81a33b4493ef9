package ro.daltenix.app.ui.auth.register;

/**
 * Holds the class name used as a lazy class map key.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Must stay equal to RegisterViewModel's full class name, or this key no longer matches.
  public static String lazyClassKeyName = "ro.daltenix.app.ui.auth.register.RegisterViewModel";

  @SuppressWarnings("unused")
  static RegisterViewModel keepFieldType;
}

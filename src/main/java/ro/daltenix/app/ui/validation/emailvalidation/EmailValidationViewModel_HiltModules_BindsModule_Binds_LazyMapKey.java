/*
 * Holds the fully qualified view model class name as a string, used as the lazy map key for the
 * binds entry.
 */
package ro.daltenix.app.ui.validation.emailvalidation;

public final class EmailValidationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ro.daltenix.app.ui.validation.emailvalidation.EmailValidationViewModel";

  static EmailValidationViewModel keepFieldType;
}

/*
 * Holds the view model class name string that serves as the lazy map key for the KeyModule boolean
 * entry.
 */
package ro.daltenix.app.ui.validation.emailvalidation;

public final class EmailValidationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ro.daltenix.app.ui.validation.emailvalidation.EmailValidationViewModel";

  static EmailValidationViewModel keepFieldType;
}

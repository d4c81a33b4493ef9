/*
 * Links the BindsModule class key to ShowDetailsViewModel by its full name and by a field of that
 * type.
 */
package ro.daltenix.app.ui.showdetails;

public final class ShowDetailsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static ShowDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.showdetails.ShowDetailsViewModel";
}

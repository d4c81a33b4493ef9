/*
 * Key name for the binds entry; it must track MainAppViewModel's qualified name.
 */
package ro.daltenix.app.ui;

public final class MainAppViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ro.daltenix.app.ui.MainAppViewModel";

  // Keep the type
  static MainAppViewModel keepFieldType = null;
}

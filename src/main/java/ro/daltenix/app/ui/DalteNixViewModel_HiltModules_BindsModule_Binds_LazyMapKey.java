package ro.daltenix.app.ui;

public final class DalteNixViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal DalteNixViewModel's fully qualified name. Renaming or moving the class breaks the
   * match.
   */
  public static String lazyClassKeyName = "ro.daltenix.app.ui.DalteNixViewModel";

  // Keep the type
  static DalteNixViewModel keepFieldType = null;
}

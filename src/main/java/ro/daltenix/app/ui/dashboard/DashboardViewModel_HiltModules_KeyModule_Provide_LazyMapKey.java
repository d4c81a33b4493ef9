package ro.daltenix.app.ui.dashboard;

/**
 * Holds the class name used as a lazy class map key.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Must stay equal to DashboardViewModel's full class name, or this key no longer matches.
  public static String lazyClassKeyName = "ro.daltenix.app.ui.dashboard.DashboardViewModel";

  @SuppressWarnings("unused")
  static DashboardViewModel keepFieldType;
}

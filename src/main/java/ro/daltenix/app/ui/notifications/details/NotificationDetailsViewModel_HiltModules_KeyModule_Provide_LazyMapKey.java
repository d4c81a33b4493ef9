/*
 * Lazy key name for the marker entry; it matches the binds entry's name so both maps use the same
 * key.
 */
package ro.daltenix.app.ui.notifications.details;

public final class NotificationDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NotificationDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.notifications.details.NotificationDetailsViewModel";
}

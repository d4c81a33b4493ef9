/*
 * String form of the lazy key for the binds entry; keepFieldType keeps NotificationsViewModel
 * referenced by type.
 */
package ro.daltenix.app.ui.notifications;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.notifications.NotificationsViewModel";
}

/*
 * Creates NotificationDetailsViewModel objects from a NotificationsService supplied through a
 * stored provider. Graph code calls a create overload once and then get for each request, while
 * newInstance lets other code build the view model from a service it already holds.
 */
package ro.daltenix.app.ui.notifications.details;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.NotificationsService;

public final class NotificationDetailsViewModel_Factory implements Factory<NotificationDetailsViewModel> {
  private final Provider<NotificationsService> notificationsServiceProvider;

  public NotificationDetailsViewModel_Factory(
      Provider<NotificationsService> notificationsServiceProvider) {
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public NotificationDetailsViewModel get() {
    // Every get fetches from the provider and builds a new object; nothing is cached here.
    return newInstance(notificationsServiceProvider.get());
  }

  /**
   * Adapts a javax.inject provider to Dagger's provider type before storing it.
   */
  public static NotificationDetailsViewModel_Factory create(
      javax.inject.Provider<NotificationsService> notificationsServiceProvider) {
    return new NotificationDetailsViewModel_Factory(Providers.asDaggerProvider(notificationsServiceProvider));
  }

  public static NotificationDetailsViewModel_Factory create(
      Provider<NotificationsService> notificationsServiceProvider) {
    return new NotificationDetailsViewModel_Factory(notificationsServiceProvider);
  }

  /**
   * Builds the view model directly, without any provider.
   */
  public static NotificationDetailsViewModel newInstance(
      NotificationsService notificationsService) {
    return new NotificationDetailsViewModel(notificationsService);
  }
}

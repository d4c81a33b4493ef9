/*
 * Supplies NotificationsViewModel instances to the dependency graph, each built around a
 * NotificationsService fetched from the stored provider. The two create overloads accept either
 * provider type, and get and newInstance both end in the view model's constructor.
 */
package ro.daltenix.app.ui.notifications;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.NotificationsService;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationsService> notificationsServiceProvider;

  public NotificationsViewModel_Factory(
      Provider<NotificationsService> notificationsServiceProvider) {
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // The provider is queried each time, so two get calls produce two view models.
    return newInstance(notificationsServiceProvider.get());
  }

  /**
   * A javax.inject provider is adapted through Providers.asDaggerProvider so the field holds only
   * one provider type.
   */
  public static NotificationsViewModel_Factory create(
      javax.inject.Provider<NotificationsService> notificationsServiceProvider) {
    return new NotificationsViewModel_Factory(Providers.asDaggerProvider(notificationsServiceProvider));
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationsService> notificationsServiceProvider) {
    return new NotificationsViewModel_Factory(notificationsServiceProvider);
  }

  public static NotificationsViewModel newInstance(
      NotificationsService notificationsService) {
    return new NotificationsViewModel(notificationsService);
  }
}

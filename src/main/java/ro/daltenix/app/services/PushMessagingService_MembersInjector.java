/*
 * Fills the single notificationsService field of an existing PushMessagingService. injectMembers
 * resolves a NotificationsService from the held provider and hands it to the static setter, which
 * can also be called directly.
 */
package ro.daltenix.app.services;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PushMessagingService_MembersInjector implements MembersInjector<PushMessagingService> {
  private final Provider<NotificationsService> notificationsServiceProvider;

  public PushMessagingService_MembersInjector(
      Provider<NotificationsService> notificationsServiceProvider) {
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  public static MembersInjector<PushMessagingService> create(
      Provider<NotificationsService> notificationsServiceProvider) {
    return new PushMessagingService_MembersInjector(notificationsServiceProvider);
  }

  public static MembersInjector<PushMessagingService> create(
      javax.inject.Provider<NotificationsService> notificationsServiceProvider) {
    return new PushMessagingService_MembersInjector(Providers.asDaggerProvider(notificationsServiceProvider));
  }

  @Override
  public void injectMembers(PushMessagingService instance) {
    // Each call resolves the provider again and overwrites the field, so injecting twice replaces
    // the earlier value.
    injectNotificationsService(instance, notificationsServiceProvider.get());
  }

  public static void injectNotificationsService(PushMessagingService instance,
      NotificationsService notificationsService) {
    // This is a direct field write, so the field must stay visible to this package.
    instance.notificationsService = notificationsService;
  }
}

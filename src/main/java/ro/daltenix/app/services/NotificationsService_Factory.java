/*
 * Builds NotificationsService instances from a NotificationsApi and a DeviceInfoService. Both are
 * pulled from providers on each get() and passed, in that order, to newInstance. newInstance is
 * the one place here that calls the constructor.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.NotificationsApi;

public final class NotificationsService_Factory implements Factory<NotificationsService> {
  private final Provider<NotificationsApi> notificationsApiProvider;

  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  public NotificationsService_Factory(Provider<NotificationsApi> notificationsApiProvider,
      Provider<DeviceInfoService> deviceInfoServiceProvider) {
    this.notificationsApiProvider = notificationsApiProvider;
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
  }

  @Override
  public NotificationsService get() {
    // The NotificationsApi is resolved before the DeviceInfoService, and each call yields a new
    // NotificationsService even if the providers return the same objects.
    return newInstance(notificationsApiProvider.get(), deviceInfoServiceProvider.get());
  }

  public static NotificationsService_Factory create(
      javax.inject.Provider<NotificationsApi> notificationsApiProvider,
      javax.inject.Provider<DeviceInfoService> deviceInfoServiceProvider) {
    // Each argument is wrapped on its own, with the API provider kept first to match the
    // constructor's two-argument order.
    return new NotificationsService_Factory(Providers.asDaggerProvider(notificationsApiProvider),
        Providers.asDaggerProvider(deviceInfoServiceProvider));
  }

  public static NotificationsService_Factory create(
      Provider<NotificationsApi> notificationsApiProvider,
      Provider<DeviceInfoService> deviceInfoServiceProvider) {
    return new NotificationsService_Factory(notificationsApiProvider, deviceInfoServiceProvider);
  }

  public static NotificationsService newInstance(NotificationsApi notificationsApi,
      DeviceInfoService deviceInfoService) {
    return new NotificationsService(notificationsApi, deviceInfoService);
  }
}

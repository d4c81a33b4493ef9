/*
 * Supplies NotificationsApi by resolving an ApiClient from its provider and passing it to the
 * NotificationsApi constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import net.mready.apiclient.ApiClient;

/**
 * Unlike the other endpoint factories here, this one depends on the ApiClient binding, not
 * DalteNixApiClient.
 */
public final class NotificationsApi_Factory implements Factory<NotificationsApi> {
  private final Provider<ApiClient> clientProvider;

  public NotificationsApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public NotificationsApi get() {
    // A new NotificationsApi is built on every call, and it wraps the ApiClient that the provider
    // returns at that moment.
    return newInstance(clientProvider.get());
  }

  public static NotificationsApi_Factory create(javax.inject.Provider<ApiClient> clientProvider) {
    // Wraps the javax.inject provider as a Dagger provider so that this overload and the next one
    // store the same field type.
    return new NotificationsApi_Factory(Providers.asDaggerProvider(clientProvider));
  }

  public static NotificationsApi_Factory create(Provider<ApiClient> clientProvider) {
    return new NotificationsApi_Factory(clientProvider);
  }

  public static NotificationsApi newInstance(ApiClient client) {
    return new NotificationsApi(client);
  }
}

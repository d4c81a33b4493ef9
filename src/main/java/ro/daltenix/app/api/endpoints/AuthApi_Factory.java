/*
 * Supplies AuthApi to dependency injection by resolving a DalteNixApiClient from its provider and
 * handing it to the AuthApi constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds AuthApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class AuthApi_Factory implements Factory<AuthApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public AuthApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AuthApi get() {
    // Builds a new AuthApi on every call, because this factory keeps no instance.
    return newInstance(apiClientProvider.get());
  }

  public static AuthApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    // Adapts a javax.inject provider to Dagger's provider type so that both create overloads store
    // the same field.
    return new AuthApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static AuthApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new AuthApi_Factory(apiClientProvider);
  }

  public static AuthApi newInstance(DalteNixApiClient apiClient) {
    return new AuthApi(apiClient);
  }
}

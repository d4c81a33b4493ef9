/*
 * Supplies ShowApi by resolving a DalteNixApiClient from its provider and passing it to the
 * ShowApi constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds ShowApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class ShowApi_Factory implements Factory<ShowApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public ShowApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ShowApi get() {
    // The client is looked up on each call, so every call returns a new ShowApi.
    return newInstance(apiClientProvider.get());
  }

  public static ShowApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    // Adapts the javax.inject provider so that both create overloads yield a factory holding a
    // Dagger provider.
    return new ShowApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static ShowApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new ShowApi_Factory(apiClientProvider);
  }

  public static ShowApi newInstance(DalteNixApiClient apiClient) {
    return new ShowApi(apiClient);
  }
}

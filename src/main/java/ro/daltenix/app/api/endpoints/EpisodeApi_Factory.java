/*
 * Supplies EpisodeApi by asking its provider for a DalteNixApiClient and constructing EpisodeApi
 * around it.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds EpisodeApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class EpisodeApi_Factory implements Factory<EpisodeApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public EpisodeApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public EpisodeApi get() {
    // No result is cached here, so each call constructs another EpisodeApi from whatever client
    // the provider returns at that moment.
    return newInstance(apiClientProvider.get());
  }

  public static EpisodeApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    // Converts the javax.inject provider with Providers.asDaggerProvider before storing it, which
    // matches the other create overload.
    return new EpisodeApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static EpisodeApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new EpisodeApi_Factory(apiClientProvider);
  }

  public static EpisodeApi newInstance(DalteNixApiClient apiClient) {
    return new EpisodeApi(apiClient);
  }
}

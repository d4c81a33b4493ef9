/*
 * Supplies PodcastApi by resolving a DalteNixApiClient and handing it to the PodcastApi
 * constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds PodcastApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class PodcastApi_Factory implements Factory<PodcastApi> {
  /**
   * The provider is held rather than resolved once, so the client is fetched again on each get().
   */
  private final Provider<DalteNixApiClient> apiClientProvider;

  public PodcastApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PodcastApi get() {
    return newInstance(apiClientProvider.get());
  }

  public static PodcastApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    return new PodcastApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static PodcastApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new PodcastApi_Factory(apiClientProvider);
  }

  public static PodcastApi newInstance(DalteNixApiClient apiClient) {
    // Static entry point that builds PodcastApi from a client already in hand; get() uses it, and
    // code with no provider can call it too.
    return new PodcastApi(apiClient);
  }
}

/*
 * Supplies DalteNixApiClient by resolving an OkHttpClient and a UserTokenProvider and passing them
 * to its constructor through newInstance. The two create overloads differ only in taking
 * javax.inject or Dagger providers, and get() resolves both dependencies on every call before it
 * builds a new client.
 */
package ro.daltenix.app.api;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

import ro.daltenix.app.services.UserTokenProvider;

/**
 * Builds DalteNixApiClient straight from its constructor, not through ApiModule, so no provides
 * null check applies.
 */
public final class DalteNixApiClient_Factory implements Factory<DalteNixApiClient> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<UserTokenProvider> userTokenProvider;

  public DalteNixApiClient_Factory(Provider<OkHttpClient> httpClientProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    this.httpClientProvider = httpClientProvider;
    this.userTokenProvider = userTokenProvider;
  }

  @Override
  public DalteNixApiClient get() {
    // Each call builds a new DalteNixApiClient, and the httpClient provider is read before the
    // token provider.
    return newInstance(httpClientProvider.get(), userTokenProvider.get());
  }

  public static DalteNixApiClient_Factory create(
      javax.inject.Provider<OkHttpClient> httpClientProvider,
      javax.inject.Provider<UserTokenProvider> userTokenProvider) {
    return new DalteNixApiClient_Factory(Providers.asDaggerProvider(httpClientProvider), Providers.asDaggerProvider(userTokenProvider));
  }

  public static DalteNixApiClient_Factory create(Provider<OkHttpClient> httpClientProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    return new DalteNixApiClient_Factory(httpClientProvider, userTokenProvider);
  }

  /**
   * Static so that callers who already hold both dependencies can build the client without a
   * factory or any providers.
   */
  public static DalteNixApiClient newInstance(OkHttpClient httpClient, UserTokenProvider userTokenProvider) {
    return new DalteNixApiClient(httpClient, userTokenProvider);
  }
}

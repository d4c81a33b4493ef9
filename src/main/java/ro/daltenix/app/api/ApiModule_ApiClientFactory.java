/*
 * Supplies an ApiClient by resolving an OkHttpClient and a UserTokenProvider and handing both to
 * ApiModule's apiClient method. The static apiClient method does the construction and can be
 * called without a factory, while get() only resolves the two dependencies and delegates to it.
 */
package ro.daltenix.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import net.mready.apiclient.ApiClient;

import okhttp3.OkHttpClient;

import ro.daltenix.app.services.UserTokenProvider;

public final class ApiModule_ApiClientFactory implements Factory<ApiClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<UserTokenProvider> userTokenProvider;

  public ApiModule_ApiClientFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.userTokenProvider = userTokenProvider;
  }

  @Override
  public ApiClient get() {
    // Both providers are queried on every call, the OkHttpClient one first, and this class caches
    // nothing between calls.
    return apiClient(okHttpClientProvider.get(), userTokenProvider.get());
  }

  public static ApiModule_ApiClientFactory create(
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<UserTokenProvider> userTokenProvider) {
    return new ApiModule_ApiClientFactory(Providers.asDaggerProvider(okHttpClientProvider), Providers.asDaggerProvider(userTokenProvider));
  }

  public static ApiModule_ApiClientFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    return new ApiModule_ApiClientFactory(okHttpClientProvider, userTokenProvider);
  }

  public static ApiClient apiClient(OkHttpClient okHttpClient, UserTokenProvider userTokenProvider) {
    // checkNotNullFromProvides throws if the module method returns null, so a null ApiClient never
    // reaches callers.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.apiClient(okHttpClient, userTokenProvider));
  }
}

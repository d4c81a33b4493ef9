/*
 * Supplies NewsApi to dependency injection by resolving a DalteNixApiClient and passing it to the
 * NewsApi constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds NewsApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class NewsApi_Factory implements Factory<NewsApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public NewsApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public NewsApi get() {
    // Resolves the client first and then constructs, so each call returns a new NewsApi.
    return newInstance(apiClientProvider.get());
  }

  public static NewsApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    return new NewsApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static NewsApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new NewsApi_Factory(apiClientProvider);
  }

  public static NewsApi newInstance(DalteNixApiClient apiClient) {
    // No null check is applied to the result, because a constructor call cannot return null.
    return new NewsApi(apiClient);
  }
}

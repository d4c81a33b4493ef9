/*
 * Supplies DashboardApi by resolving a DalteNixApiClient and passing it to the DashboardApi
 * constructor, either through get() or directly through the static newInstance.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds DashboardApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class DashboardApi_Factory implements Factory<DashboardApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public DashboardApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DashboardApi get() {
    // The client provider is queried on each call, so repeated calls yield separate DashboardApi
    // objects.
    return newInstance(apiClientProvider.get());
  }

  public static DashboardApi_Factory create(
      javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    return new DashboardApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static DashboardApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new DashboardApi_Factory(apiClientProvider);
  }

  /**
   * Lets code that already holds a client build a DashboardApi without any provider.
   */
  public static DashboardApi newInstance(DalteNixApiClient apiClient) {
    return new DashboardApi(apiClient);
  }
}

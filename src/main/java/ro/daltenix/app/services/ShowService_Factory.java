/*
 * Supplies ShowService instances, each built from a ShowApi that get() resolves from the held
 * provider.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.ShowApi;

public final class ShowService_Factory implements Factory<ShowService> {
  private final Provider<ShowApi> showApiProvider;

  public ShowService_Factory(Provider<ShowApi> showApiProvider) {
    this.showApiProvider = showApiProvider;
  }

  @Override
  public ShowService get() {
    return newInstance(showApiProvider.get());
  }

  public static ShowService_Factory create(javax.inject.Provider<ShowApi> showApiProvider) {
    // Adapts a javax.inject.Provider to the internal Provider type before storing it.
    return new ShowService_Factory(Providers.asDaggerProvider(showApiProvider));
  }

  public static ShowService_Factory create(Provider<ShowApi> showApiProvider) {
    return new ShowService_Factory(showApiProvider);
  }

  /**
   * A static constructor call for a caller that already holds a ShowApi, with no factory or
   * provider needed.
   */
  public static ShowService newInstance(ShowApi showApi) {
    return new ShowService(showApi);
  }
}

/*
 * Supplies RegisterApi by resolving a DalteNixApiClient and passing it to the RegisterApi
 * constructor through newInstance.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds RegisterApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class RegisterApi_Factory implements Factory<RegisterApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public RegisterApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RegisterApi get() {
    // Nothing is cached here, so two calls give two RegisterApi objects, and these share a client
    // whenever the provider returns the same one.
    return newInstance(apiClientProvider.get());
  }

  public static RegisterApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    return new RegisterApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static RegisterApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    // Stores the Dagger provider exactly as given, with no wrapping step.
    return new RegisterApi_Factory(apiClientProvider);
  }

  public static RegisterApi newInstance(DalteNixApiClient apiClient) {
    return new RegisterApi(apiClient);
  }
}

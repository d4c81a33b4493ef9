/*
 * Supplies UserApi by resolving a DalteNixApiClient from its provider and handing it to the
 * UserApi constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds UserApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class UserApi_Factory implements Factory<UserApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public UserApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UserApi get() {
    // Nothing is cached here: every call fetches the client and constructs another UserApi.
    return newInstance(apiClientProvider.get());
  }

  public static UserApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    // Wraps the javax.inject provider as a Dagger provider before it reaches the constructor,
    // which takes only the Dagger type.
    return new UserApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static UserApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new UserApi_Factory(apiClientProvider);
  }

  public static UserApi newInstance(DalteNixApiClient apiClient) {
    return new UserApi(apiClient);
  }
}

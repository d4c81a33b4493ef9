/*
 * Builds UserService from five dependencies: a UserTokenProvider, AppStorage and three endpoint
 * APIs. The factory stores only providers, so every get() asks each provider again and returns a
 * fresh UserService; whether the dependencies themselves are shared depends on what the providers
 * return. create() accepts either provider type, and newInstance() builds directly from values
 * already in hand.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.AuthApi;
import ro.daltenix.app.api.endpoints.RegisterApi;
import ro.daltenix.app.api.endpoints.UserApi;
import ro.daltenix.app.storage.AppStorage;

public final class UserService_Factory implements Factory<UserService> {
  private final Provider<UserTokenProvider> userTokenProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<RegisterApi> registerApiProvider;

  private final Provider<UserApi> userApiProvider;

  public UserService_Factory(Provider<UserTokenProvider> userTokenProvider,
      Provider<AppStorage> appStorageProvider, Provider<AuthApi> authApiProvider,
      Provider<RegisterApi> registerApiProvider, Provider<UserApi> userApiProvider) {
    this.userTokenProvider = userTokenProvider;
    this.appStorageProvider = appStorageProvider;
    this.authApiProvider = authApiProvider;
    this.registerApiProvider = registerApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public UserService get() {
    // Providers are queried left to right in constructor order; if any get() throws, no
    // UserService is created and later providers are not called.
    return newInstance(userTokenProvider.get(), appStorageProvider.get(), authApiProvider.get(), registerApiProvider.get(), userApiProvider.get());
  }

  public static UserService_Factory create(
      javax.inject.Provider<UserTokenProvider> userTokenProvider,
      javax.inject.Provider<AppStorage> appStorageProvider,
      javax.inject.Provider<AuthApi> authApiProvider,
      javax.inject.Provider<RegisterApi> registerApiProvider,
      javax.inject.Provider<UserApi> userApiProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider so both create
    // overloads end in the same constructor.
    return new UserService_Factory(Providers.asDaggerProvider(userTokenProvider), Providers.asDaggerProvider(appStorageProvider), Providers.asDaggerProvider(authApiProvider), Providers.asDaggerProvider(registerApiProvider), Providers.asDaggerProvider(userApiProvider));
  }

  public static UserService_Factory create(Provider<UserTokenProvider> userTokenProvider,
      Provider<AppStorage> appStorageProvider, Provider<AuthApi> authApiProvider,
      Provider<RegisterApi> registerApiProvider, Provider<UserApi> userApiProvider) {
    return new UserService_Factory(userTokenProvider, appStorageProvider, authApiProvider, registerApiProvider, userApiProvider);
  }

  public static UserService newInstance(UserTokenProvider userTokenProvider, AppStorage appStorage,
      AuthApi authApi, RegisterApi registerApi, UserApi userApi) {
    // Argument order must match the UserService constructor; the three API parameters have
    // distinct types, so a mismatch fails to compile rather than swapping silently.
    return new UserService(userTokenProvider, appStorage, authApi, registerApi, userApi);
  }
}

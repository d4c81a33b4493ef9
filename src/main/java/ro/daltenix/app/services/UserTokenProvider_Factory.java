/*
 * Supplies a new UserTokenProvider backed by AppStorage on each get(), fetching the storage from
 * its provider at call time. UserService_Factory takes a Provider<UserTokenProvider>, so this
 * factory's output type fits that parameter.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.storage.AppStorage;

public final class UserTokenProvider_Factory implements Factory<UserTokenProvider> {
  private final Provider<AppStorage> appStorageProvider;

  public UserTokenProvider_Factory(Provider<AppStorage> appStorageProvider) {
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public UserTokenProvider get() {
    return newInstance(appStorageProvider.get());
  }

  public static UserTokenProvider_Factory create(
      javax.inject.Provider<AppStorage> appStorageProvider) {
    return new UserTokenProvider_Factory(Providers.asDaggerProvider(appStorageProvider));
  }

  public static UserTokenProvider_Factory create(Provider<AppStorage> appStorageProvider) {
    return new UserTokenProvider_Factory(appStorageProvider);
  }

  /**
   * Static entry point for callers that already hold the AppStorage.
   */
  public static UserTokenProvider newInstance(AppStorage appStorage) {
    return new UserTokenProvider(appStorage);
  }
}

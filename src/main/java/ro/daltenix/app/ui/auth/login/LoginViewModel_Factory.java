/*
 * Produces LoginViewModel instances: get() requests a UserService from the held provider and
 * passes it to newInstance, which calls the constructor. The create overloads differ only in
 * provider type.
 */
package ro.daltenix.app.ui.auth.login;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserService> userServiceProvider;

  public LoginViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call builds a new LoginViewModel; none is kept.
    return newInstance(userServiceProvider.get());
  }

  public static LoginViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // The javax.inject provider is wrapped so it matches the stored Dagger provider type.
    return new LoginViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static LoginViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new LoginViewModel_Factory(userServiceProvider);
  }

  public static LoginViewModel newInstance(UserService userService) {
    return new LoginViewModel(userService);
  }
}

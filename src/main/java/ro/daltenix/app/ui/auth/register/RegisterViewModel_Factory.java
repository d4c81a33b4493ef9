/*
 * Builds RegisterViewModel objects for Dagger. The factory keeps a UserService provider, and each
 * get() asks that provider for a service and passes it to newInstance, which calls the
 * constructor, so every get() returns a new view model.
 */
package ro.daltenix.app.ui.auth.register;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<UserService> userServiceProvider;

  public RegisterViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public RegisterViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static RegisterViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // A javax.inject provider is wrapped with Providers.asDaggerProvider, so both create overloads
    // end up storing the same Dagger provider type.
    return new RegisterViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static RegisterViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new RegisterViewModel_Factory(userServiceProvider);
  }

  public static RegisterViewModel newInstance(UserService userService) {
    return new RegisterViewModel(userService);
  }
}

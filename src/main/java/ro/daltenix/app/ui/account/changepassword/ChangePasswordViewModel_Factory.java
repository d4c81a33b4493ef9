/*
 * Builds ChangePasswordViewModel instances for Dagger. Each get() takes a fresh value from the
 * stored UserService provider and passes it through newInstance to the constructor, so every call
 * yields a new view model.
 */
package ro.daltenix.app.ui.account.changepassword;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<UserService> userServiceProvider;

  public ChangePasswordViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Adapts the javax.inject provider to dagger.internal.Provider, so both create overloads build
    // the factory the same way.
    return new ChangePasswordViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new ChangePasswordViewModel_Factory(userServiceProvider);
  }

  public static ChangePasswordViewModel newInstance(UserService userService) {
    return new ChangePasswordViewModel(userService);
  }
}

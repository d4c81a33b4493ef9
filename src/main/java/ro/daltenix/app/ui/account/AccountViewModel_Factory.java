/*
 * Builds AccountViewModel instances for Dagger. The factory keeps a UserService provider, and each
 * get() takes a UserService from it and hands it to newInstance, which calls the constructor.
 */
package ro.daltenix.app.ui.account;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<UserService> userServiceProvider;

  public AccountViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AccountViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static AccountViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Wraps a javax.inject provider so that both create overloads store the same
    // dagger.internal.Provider type.
    return new AccountViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static AccountViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new AccountViewModel_Factory(userServiceProvider);
  }

  public static AccountViewModel newInstance(UserService userService) {
    return new AccountViewModel(userService);
  }
}

/*
 * Builds DeleteAccountViewModel instances for Dagger. The factory holds a UserService provider,
 * and each get() fetches a service from it and forwards it to newInstance, which invokes the
 * constructor directly.
 */
package ro.daltenix.app.ui.account.delete;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private final Provider<UserService> userServiceProvider;

  public DeleteAccountViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static DeleteAccountViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Converts a javax.inject provider to the dagger.internal.Provider type the constructor takes.
    return new DeleteAccountViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static DeleteAccountViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new DeleteAccountViewModel_Factory(userServiceProvider);
  }

  public static DeleteAccountViewModel newInstance(UserService userService) {
    return new DeleteAccountViewModel(userService);
  }
}

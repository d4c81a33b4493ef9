/*
 * Builds ResetPasswordViewModel objects for Dagger. The factory stores a UserService provider and
 * queries it on every get(), passing the result to newInstance. Because newInstance calls the
 * constructor, each get() produces a separate view model, though they may share a service
 * depending on the provider.
 */
package ro.daltenix.app.ui.auth.resetpassword;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<UserService> userServiceProvider;

  public ResetPasswordViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static ResetPasswordViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Wrapping with Providers.asDaggerProvider lets a javax.inject provider be stored in the
    // Dagger provider field.
    return new ResetPasswordViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static ResetPasswordViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new ResetPasswordViewModel_Factory(userServiceProvider);
  }

  public static ResetPasswordViewModel newInstance(UserService userService) {
    return new ResetPasswordViewModel(userService);
  }
}

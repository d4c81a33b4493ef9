/*
 * Builds EmailValidationViewModel instances for Dagger: get() asks the held UserService provider
 * for a dependency on each call and passes it to newInstance, which runs the view model
 * constructor.
 */
package ro.daltenix.app.ui.validation.emailvalidation;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class EmailValidationViewModel_Factory implements Factory<EmailValidationViewModel> {
  private final Provider<UserService> userServiceProvider;

  public EmailValidationViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public EmailValidationViewModel get() {
    // No UserService is cached here, so each get() yields a new view model built from whatever the
    // provider returns at that moment.
    return newInstance(userServiceProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider, so both create overloads end in
   * the same constructor.
   */
  public static EmailValidationViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    return new EmailValidationViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static EmailValidationViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new EmailValidationViewModel_Factory(userServiceProvider);
  }

  public static EmailValidationViewModel newInstance(UserService userService) {
    return new EmailValidationViewModel(userService);
  }
}

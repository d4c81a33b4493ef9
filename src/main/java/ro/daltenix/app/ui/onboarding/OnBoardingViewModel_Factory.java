/*
 * Builds OnBoardingViewModel instances for Dagger: get() pulls a UserService from the stored
 * provider and passes it to newInstance, which is the only place the constructor is called. The
 * two create overloads differ only in which Provider type they accept.
 */
package ro.daltenix.app.ui.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  /**
   * Kept unresolved so the UserService lookup waits until get() runs.
   */
  private final Provider<UserService> userServiceProvider;

  public OnBoardingViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    // A fresh lookup happens on every call, so whether the same UserService is reused depends on
    // the provider, not on this factory.
    return newInstance(userServiceProvider.get());
  }

  public static OnBoardingViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Wraps the javax.inject provider so the field always holds Dagger's Provider type.
    return new OnBoardingViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static OnBoardingViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new OnBoardingViewModel_Factory(userServiceProvider);
  }

  public static OnBoardingViewModel newInstance(UserService userService) {
    return new OnBoardingViewModel(userService);
  }
}

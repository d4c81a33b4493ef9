/*
 * Creates IntroViewModel objects: get() pulls a UserService from the stored provider and passes it
 * to newInstance, which invokes the constructor. The two create overloads accept different
 * provider types.
 */
package ro.daltenix.app.ui.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<UserService> userServiceProvider;

  public IntroViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public IntroViewModel get() {
    // A fresh IntroViewModel is built on every call.
    return newInstance(userServiceProvider.get());
  }

  public static IntroViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Providers.asDaggerProvider adapts the javax.inject provider to the stored field type.
    return new IntroViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static IntroViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new IntroViewModel_Factory(userServiceProvider);
  }

  public static IntroViewModel newInstance(UserService userService) {
    return new IntroViewModel(userService);
  }
}

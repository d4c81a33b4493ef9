/*
 * Supplies AppNavController instances, each built from a UserService that is resolved from the
 * held provider at the moment get() is called.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppNavController_Factory implements Factory<AppNavController> {
  private final Provider<UserService> userServiceProvider;

  public AppNavController_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AppNavController get() {
    return newInstance(userServiceProvider.get());
  }

  public static AppNavController_Factory create(javax.inject.Provider<UserService> userServiceProvider) {
    return new AppNavController_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static AppNavController_Factory create(Provider<UserService> userServiceProvider) {
    return new AppNavController_Factory(userServiceProvider);
  }

  /**
   * Goes straight to the constructor, so the UserService given here is used exactly as passed,
   * with no provider involved.
   */
  public static AppNavController newInstance(UserService userService) {
    return new AppNavController(userService);
  }
}

/*
 * Builds SocialRegisterViewModel objects for Dagger. It holds one UserService provider and asks it
 * for a service on every get(), never caching it here. It then hands that service to newInstance,
 * which calls the constructor, so each get() yields a new view model.
 */
package ro.daltenix.app.ui.auth.register.social;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SocialRegisterViewModel_Factory implements Factory<SocialRegisterViewModel> {
  private final Provider<UserService> userServiceProvider;

  public SocialRegisterViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SocialRegisterViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static SocialRegisterViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // The javax.inject provider is converted with Providers.asDaggerProvider so the constructor
    // receives the same provider type as the other overload passes directly.
    return new SocialRegisterViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static SocialRegisterViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new SocialRegisterViewModel_Factory(userServiceProvider);
  }

  public static SocialRegisterViewModel newInstance(UserService userService) {
    return new SocialRegisterViewModel(userService);
  }
}

/*
 * Builds PreviewProfileViewModel instances: each get() asks the held UserService provider for a
 * service and hands it to newInstance, which calls the constructor. The two create overloads
 * differ only in the provider type they accept.
 */
package ro.daltenix.app.ui.account.preview;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class PreviewProfileViewModel_Factory implements Factory<PreviewProfileViewModel> {
  private final Provider<UserService> userServiceProvider;

  public PreviewProfileViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public PreviewProfileViewModel get() {
    // Nothing is cached here, so every get() call returns a new view model.
    return newInstance(userServiceProvider.get());
  }

  public static PreviewProfileViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // The javax.inject provider is wrapped by Providers.asDaggerProvider so both overloads store
    // the same field type.
    return new PreviewProfileViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static PreviewProfileViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new PreviewProfileViewModel_Factory(userServiceProvider);
  }

  public static PreviewProfileViewModel newInstance(UserService userService) {
    return new PreviewProfileViewModel(userService);
  }
}

/*
 * Builds EditNameViewModel instances for Dagger. Each get() pulls a UserService from the stored
 * provider and passes it through newInstance to the constructor, yielding a new view model per
 * call.
 */
package ro.daltenix.app.ui.account.editename;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.UserService;

public final class EditNameViewModel_Factory implements Factory<EditNameViewModel> {
  private final Provider<UserService> userServiceProvider;

  public EditNameViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public EditNameViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static EditNameViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider) {
    // Wraps the javax.inject provider so both create overloads hold a dagger.internal.Provider.
    return new EditNameViewModel_Factory(Providers.asDaggerProvider(userServiceProvider));
  }

  public static EditNameViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new EditNameViewModel_Factory(userServiceProvider);
  }

  public static EditNameViewModel newInstance(UserService userService) {
    return new EditNameViewModel(userService);
  }
}

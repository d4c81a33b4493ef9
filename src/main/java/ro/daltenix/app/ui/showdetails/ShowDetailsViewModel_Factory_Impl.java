/*
 * Adapts ShowDetailsViewModel_Factory to the ShowDetailsViewModel.Factory interface, so callers
 * create a view model by passing only a show id. The static methods wrap one new adapter in
 * InstanceFactory, so the provider they return hands out that same adapter every time.
 */
package ro.daltenix.app.ui.showdetails;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ShowDetailsViewModel_Factory_Impl implements ShowDetailsViewModel.Factory {
  private final ShowDetailsViewModel_Factory delegateFactory;

  ShowDetailsViewModel_Factory_Impl(ShowDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ShowDetailsViewModel create(long showId) {
    // Each call builds a new view model; the adapter itself keeps no state beyond the delegate.
    return delegateFactory.get(showId);
  }

  /**
   * Both static methods build the same adapter and differ only in the returned provider type,
   * javax.inject or dagger.internal.
   */
  public static Provider<ShowDetailsViewModel.Factory> create(
      ShowDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ShowDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ShowDetailsViewModel.Factory> createFactoryProvider(
      ShowDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ShowDetailsViewModel_Factory_Impl(delegateFactory));
  }
}

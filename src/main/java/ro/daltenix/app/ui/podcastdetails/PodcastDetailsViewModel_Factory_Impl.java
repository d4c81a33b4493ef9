/*
 * Adapts the factory above to the PodcastDetailsViewModel.Factory interface, so code that holds
 * that interface can create a view model from just a podcast id. Both static methods wrap a new
 * adapter in an InstanceFactory, which returns that same adapter on every get.
 */
package ro.daltenix.app.ui.podcastdetails;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PodcastDetailsViewModel_Factory_Impl implements PodcastDetailsViewModel.Factory {
  private final PodcastDetailsViewModel_Factory delegateFactory;

  PodcastDetailsViewModel_Factory_Impl(PodcastDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PodcastDetailsViewModel create(long podcastId) {
    return delegateFactory.get(podcastId);
  }

  public static Provider<PodcastDetailsViewModel.Factory> create(
      PodcastDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PodcastDetailsViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as create, but typed as Dagger's own Provider instead of javax.inject's.
   */
  public static dagger.internal.Provider<PodcastDetailsViewModel.Factory> createFactoryProvider(
      PodcastDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PodcastDetailsViewModel_Factory_Impl(delegateFactory));
  }
}

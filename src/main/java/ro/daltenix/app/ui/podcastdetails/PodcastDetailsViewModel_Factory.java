/*
 * Builds PodcastDetailsViewModel instances that need a podcast id given at call time, together
 * with three injected dependencies. Providers for the user service, podcast service and player are
 * stored, and each one is resolved on every get call, so each view model receives whatever those
 * providers return at that moment. The id is passed straight through. The two create overloads
 * differ only in whether they accept javax.inject or Dagger providers; the javax.inject ones are
 * adapted through Providers.asDaggerProvider.
 */
package ro.daltenix.app.ui.podcastdetails;

import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.PodcastService;
import ro.daltenix.app.services.UserService;

public final class PodcastDetailsViewModel_Factory {
  private final Provider<UserService> userServiceProvider;

  private final Provider<PodcastService> podcastServiceProvider;

  private final Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider;

  public PodcastDetailsViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<PodcastService> podcastServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    this.userServiceProvider = userServiceProvider;
    this.podcastServiceProvider = podcastServiceProvider;
    this.dalteNixPlayerImplProvider = dalteNixPlayerImplProvider;
  }

  /**
   * The id cannot come from the dependency graph, so the caller passes it in. For example, get(42)
   * resolves all three providers and builds a view model for podcast 42.
   */
  public PodcastDetailsViewModel get(long podcastId) {
    return newInstance(podcastId, userServiceProvider.get(), podcastServiceProvider.get(), dalteNixPlayerImplProvider.get());
  }

  public static PodcastDetailsViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider,
      javax.inject.Provider<PodcastService> podcastServiceProvider,
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    return new PodcastDetailsViewModel_Factory(Providers.asDaggerProvider(userServiceProvider), Providers.asDaggerProvider(podcastServiceProvider), Providers.asDaggerProvider(dalteNixPlayerImplProvider));
  }

  public static PodcastDetailsViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<PodcastService> podcastServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    return new PodcastDetailsViewModel_Factory(userServiceProvider, podcastServiceProvider, dalteNixPlayerImplProvider);
  }

  /**
   * Static, so callers that already hold resolved dependencies can build the view model without
   * any providers.
   */
  public static PodcastDetailsViewModel newInstance(long podcastId, UserService userService,
      PodcastService podcastService, DalteNixPlayerImpl dalteNixPlayerImpl) {
    return new PodcastDetailsViewModel(podcastId, userService, podcastService, dalteNixPlayerImpl);
  }
}

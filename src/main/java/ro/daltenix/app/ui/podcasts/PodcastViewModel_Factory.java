/*
 * A Dagger Factory that builds a new PodcastViewModel on each get call from four providers: an
 * Android Context and the podcast, episode and user services. Each provider is resolved in
 * constructor order, and the results are passed to newInstance. Whether those dependencies are
 * shared therefore depends on how their providers are scoped. The javax.inject create overload
 * adapts its arguments with Providers.asDaggerProvider and otherwise matches the Dagger-typed
 * overload.
 */
package ro.daltenix.app.ui.podcasts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.EpisodeService;
import ro.daltenix.app.services.PodcastService;
import ro.daltenix.app.services.UserService;

public final class PodcastViewModel_Factory implements Factory<PodcastViewModel> {
  /**
   * Supplies the Context that is passed first to the view model constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PodcastService> podcastServiceProvider;

  private final Provider<EpisodeService> episodeServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public PodcastViewModel_Factory(Provider<Context> contextProvider,
      Provider<PodcastService> podcastServiceProvider,
      Provider<EpisodeService> episodeServiceProvider,
      Provider<UserService> userServiceProvider) {
    this.contextProvider = contextProvider;
    this.podcastServiceProvider = podcastServiceProvider;
    this.episodeServiceProvider = episodeServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Resolves every provider on each call and caches nothing here, so two calls return two distinct
   * view models.
   */
  @Override
  public PodcastViewModel get() {
    return newInstance(contextProvider.get(), podcastServiceProvider.get(), episodeServiceProvider.get(), userServiceProvider.get());
  }

  public static PodcastViewModel_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PodcastService> podcastServiceProvider,
      javax.inject.Provider<EpisodeService> episodeServiceProvider,
      javax.inject.Provider<UserService> userServiceProvider) {
    return new PodcastViewModel_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(podcastServiceProvider), Providers.asDaggerProvider(episodeServiceProvider), Providers.asDaggerProvider(userServiceProvider));
  }

  public static PodcastViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PodcastService> podcastServiceProvider,
      Provider<EpisodeService> episodeServiceProvider,
      Provider<UserService> userServiceProvider) {
    return new PodcastViewModel_Factory(contextProvider, podcastServiceProvider, episodeServiceProvider, userServiceProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model directly, without
   * going through the providers.
   */
  public static PodcastViewModel newInstance(Context context, PodcastService podcastService,
      EpisodeService episodeService, UserService userService) {
    return new PodcastViewModel(context, podcastService, episodeService, userService);
  }
}

/*
 * Builds PodcastService instances from a PodcastApi and a UserService, resolving both on every
 * get() and handing them to newInstance in constructor order.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.PodcastApi;

public final class PodcastService_Factory implements Factory<PodcastService> {
  /**
   * Held as providers rather than values, so nothing is resolved until get() runs; building the
   * factory itself only stores them.
   */
  private final Provider<PodcastApi> podcastApiProvider;

  private final Provider<UserService> userServiceProvider;

  public PodcastService_Factory(Provider<PodcastApi> podcastApiProvider,
      Provider<UserService> userServiceProvider) {
    this.podcastApiProvider = podcastApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public PodcastService get() {
    // PodcastApi is resolved before UserService because Java evaluates arguments left to right.
    return newInstance(podcastApiProvider.get(), userServiceProvider.get());
  }

  public static PodcastService_Factory create(javax.inject.Provider<PodcastApi> podcastApiProvider,
      javax.inject.Provider<UserService> userServiceProvider) {
    return new PodcastService_Factory(Providers.asDaggerProvider(podcastApiProvider),
        Providers.asDaggerProvider(userServiceProvider));
  }

  public static PodcastService_Factory create(Provider<PodcastApi> podcastApiProvider,
      Provider<UserService> userServiceProvider) {
    return new PodcastService_Factory(podcastApiProvider, userServiceProvider);
  }

  public static PodcastService newInstance(PodcastApi podcastApi, UserService userService) {
    return new PodcastService(podcastApi, userService);
  }
}

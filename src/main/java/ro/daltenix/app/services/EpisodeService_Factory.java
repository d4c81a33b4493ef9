/*
 * Builds EpisodeService instances from an EpisodeApi and a UserService. get() resolves both
 * through the held providers and passes them to newInstance. The create overloads only decide
 * whether those providers must be wrapped first.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.EpisodeApi;

public final class EpisodeService_Factory implements Factory<EpisodeService> {
  private final Provider<EpisodeApi> episodeApiProvider;

  private final Provider<UserService> userServiceProvider;

  public EpisodeService_Factory(Provider<EpisodeApi> episodeApiProvider,
      Provider<UserService> userServiceProvider) {
    this.episodeApiProvider = episodeApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public EpisodeService get() {
    // The EpisodeApi is resolved first, matching the constructor's parameter order, which here
    // puts the API ahead of the UserService, unlike DashboardService_Factory.
    return newInstance(episodeApiProvider.get(), userServiceProvider.get());
  }

  public static EpisodeService_Factory create(javax.inject.Provider<EpisodeApi> episodeApiProvider,
      javax.inject.Provider<UserService> userServiceProvider) {
    return new EpisodeService_Factory(Providers.asDaggerProvider(episodeApiProvider),
        Providers.asDaggerProvider(userServiceProvider));
  }

  public static EpisodeService_Factory create(Provider<EpisodeApi> episodeApiProvider,
      Provider<UserService> userServiceProvider) {
    // No wrapping is needed when the internal Provider type is passed.
    return new EpisodeService_Factory(episodeApiProvider, userServiceProvider);
  }

  public static EpisodeService newInstance(EpisodeApi episodeApi, UserService userService) {
    return new EpisodeService(episodeApi, userService);
  }
}

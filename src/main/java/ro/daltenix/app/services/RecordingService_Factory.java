/*
 * Builds RecordingService instances from a RecordingApi, an EpisodeApi and a UserService. get()
 * resolves the three providers and passes the values to newInstance, which calls the constructor.
 * The create overloads build the factory either from plain javax.inject providers, which are
 * wrapped, or from internal providers used as they are.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.EpisodeApi;
import ro.daltenix.app.api.endpoints.RecordingApi;

public final class RecordingService_Factory implements Factory<RecordingService> {
  private final Provider<RecordingApi> recordingApiProvider;

  private final Provider<EpisodeApi> episodeApiProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The parameter order here, RecordingApi then EpisodeApi then UserService, is both the order in
   * which get() resolves them and the order the constructor takes them.
   */
  public RecordingService_Factory(Provider<RecordingApi> recordingApiProvider,
      Provider<EpisodeApi> episodeApiProvider, Provider<UserService> userServiceProvider) {
    this.recordingApiProvider = recordingApiProvider;
    this.episodeApiProvider = episodeApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public RecordingService get() {
    // If one provider throws, the providers to its right are never called and no RecordingService
    // is built.
    return newInstance(recordingApiProvider.get(), episodeApiProvider.get(), userServiceProvider.get());
  }

  public static RecordingService_Factory create(javax.inject.Provider<RecordingApi> recordingApiProvider,
      javax.inject.Provider<EpisodeApi> episodeApiProvider,
      javax.inject.Provider<UserService> userServiceProvider) {
    return new RecordingService_Factory(Providers.asDaggerProvider(recordingApiProvider),
        Providers.asDaggerProvider(episodeApiProvider), Providers.asDaggerProvider(userServiceProvider));
  }

  public static RecordingService_Factory create(Provider<RecordingApi> recordingApiProvider,
      Provider<EpisodeApi> episodeApiProvider, Provider<UserService> userServiceProvider) {
    return new RecordingService_Factory(recordingApiProvider, episodeApiProvider, userServiceProvider);
  }

  public static RecordingService newInstance(RecordingApi recordingApi, EpisodeApi episodeApi,
      UserService userService) {
    return new RecordingService(recordingApi, episodeApi, userService);
  }
}

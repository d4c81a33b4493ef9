/*
 * Constructs DalteNixViewModel from navigation, analytics, user, player, playback connection,
 * episode, recording and dashboard dependencies. Callers first obtain a factory through one of the
 * create overloads, then call get() for each new view model. get() pulls every dependency from its
 * provider and hands the values to newInstance, which is the single place that calls the
 * constructor.
 */
package ro.daltenix.app.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.PlaybackConnectionImpl;
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.AnalyticsService;
import ro.daltenix.app.services.AppNavController;
import ro.daltenix.app.services.DashboardService;
import ro.daltenix.app.services.EpisodeService;
import ro.daltenix.app.services.RecordingService;
import ro.daltenix.app.services.UserService;

/**
 * Builds DalteNixViewModel from eight dependencies. It holds only providers, so nothing is resolved
 * until get() is called, and it keeps no instance between calls.
 */
public final class DalteNixViewModel_Factory implements Factory<DalteNixViewModel> {
  private final Provider<AppNavController> appNavControllerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Typed as DalteNixPlayerImpl, so get() hands the view model that exact class; a binding for any
   * other player type would not satisfy this provider.
   */
  private final Provider<DalteNixPlayerImpl> dalteNixPlayerProvider;

  /**
   * MainAppViewModel_Factory requests the same PlaybackConnectionImpl type, so both view models
   * receive whatever the one binding for that type supplies, and that is a shared instance only if
   * the binding is scoped.
   */
  private final Provider<PlaybackConnectionImpl> playbackConnectionImplProvider;

  private final Provider<EpisodeService> episodeServiceProvider;

  private final Provider<RecordingService> recordingServiceProvider;

  private final Provider<DashboardService> dashboardServiceProvider;

  public DalteNixViewModel_Factory(Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider,
      Provider<EpisodeService> episodeServiceProvider,
      Provider<RecordingService> recordingServiceProvider,
      Provider<DashboardService> dashboardServiceProvider) {
    this.appNavControllerProvider = appNavControllerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.dalteNixPlayerProvider = dalteNixPlayerProvider;
    this.playbackConnectionImplProvider = playbackConnectionImplProvider;
    this.episodeServiceProvider = episodeServiceProvider;
    this.recordingServiceProvider = recordingServiceProvider;
    this.dashboardServiceProvider = dashboardServiceProvider;
  }

  @Override
  public DalteNixViewModel get() {
    // Resolution follows constructor order, navigation first and dashboard last. If a provider
    // throws, the exception propagates and later providers are never asked, so no partial view
    // model is built.
    return newInstance(appNavControllerProvider.get(), analyticsServiceProvider.get(), userServiceProvider.get(), dalteNixPlayerProvider.get(), playbackConnectionImplProvider.get(), episodeServiceProvider.get(), recordingServiceProvider.get(), dashboardServiceProvider.get());
  }

  public static DalteNixViewModel_Factory create(
      javax.inject.Provider<AppNavController> appNavControllerProvider,
      javax.inject.Provider<AnalyticsService> analyticsServiceProvider,
      javax.inject.Provider<UserService> userServiceProvider,
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      javax.inject.Provider<PlaybackConnectionImpl> playbackConnectionImplProvider,
      javax.inject.Provider<EpisodeService> episodeServiceProvider,
      javax.inject.Provider<RecordingService> recordingServiceProvider,
      javax.inject.Provider<DashboardService> dashboardServiceProvider) {
    // Each of the eight javax.inject providers is adapted with Providers.asDaggerProvider, so both
    // create overloads reach the one constructor with Dagger's Provider type.
    return new DalteNixViewModel_Factory(Providers.asDaggerProvider(appNavControllerProvider), Providers.asDaggerProvider(analyticsServiceProvider), Providers.asDaggerProvider(userServiceProvider), Providers.asDaggerProvider(dalteNixPlayerProvider), Providers.asDaggerProvider(playbackConnectionImplProvider), Providers.asDaggerProvider(episodeServiceProvider), Providers.asDaggerProvider(recordingServiceProvider), Providers.asDaggerProvider(dashboardServiceProvider));
  }

  public static DalteNixViewModel_Factory create(
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider,
      Provider<EpisodeService> episodeServiceProvider,
      Provider<RecordingService> recordingServiceProvider,
      Provider<DashboardService> dashboardServiceProvider) {
    // Dagger-typed providers need no adaptation and are stored as given; no argument is checked
    // for null here, so a null provider fails only when get() reaches it.
    return new DalteNixViewModel_Factory(appNavControllerProvider, analyticsServiceProvider, userServiceProvider, dalteNixPlayerProvider, playbackConnectionImplProvider, episodeServiceProvider, recordingServiceProvider, dashboardServiceProvider);
  }

  /**
   * Builds a DalteNixViewModel directly from dependencies already in hand, bypassing providers. The
   * argument order matches the DalteNixViewModel constructor.
   */
  public static DalteNixViewModel newInstance(AppNavController appNavController,
      AnalyticsService analyticsService, UserService userService,
      DalteNixPlayerImpl dalteNixPlayer, PlaybackConnectionImpl playbackConnectionImpl,
      EpisodeService episodeService, RecordingService recordingService,
      DashboardService dashboardService) {
    // Each call constructs a separate DalteNixViewModel and nothing is cached here, so two calls
    // with the same arguments yield two distinct objects.
    return new DalteNixViewModel(appNavController, analyticsService, userService, dalteNixPlayer, playbackConnectionImpl, episodeService, recordingService, dashboardService);
  }
}

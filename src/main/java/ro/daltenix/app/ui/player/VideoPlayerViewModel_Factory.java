/*
 * Creates VideoPlayerViewModel instances for Dagger from a DashboardService and a
 * PlaybackConnectionImpl. Both are held as providers and resolved only in get(), which forwards
 * them to newInstance, the sole caller of the constructor. The create overloads differ only in
 * whether the providers arrive as Dagger or javax.inject types.
 */
package ro.daltenix.app.ui.player;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.PlaybackConnectionImpl;
import ro.daltenix.app.services.DashboardService;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  /**
   * Providers are stored unresolved so lookups happen per get() call, not at factory construction.
   */
  private final Provider<DashboardService> dashboardServiceProvider;

  private final Provider<PlaybackConnectionImpl> playbackConnectionImplProvider;

  public VideoPlayerViewModel_Factory(Provider<DashboardService> dashboardServiceProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider) {
    this.dashboardServiceProvider = dashboardServiceProvider;
    this.playbackConnectionImplProvider = playbackConnectionImplProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Both providers are resolved on every call, dashboard first; a failure in either lookup stops
    // construction of the view model.
    return newInstance(dashboardServiceProvider.get(), playbackConnectionImplProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(
      javax.inject.Provider<DashboardService> dashboardServiceProvider,
      javax.inject.Provider<PlaybackConnectionImpl> playbackConnectionImplProvider) {
    // Each javax.inject provider is wrapped so the stored fields match those of the Dagger-typed
    // overload.
    return new VideoPlayerViewModel_Factory(Providers.asDaggerProvider(dashboardServiceProvider), Providers.asDaggerProvider(playbackConnectionImplProvider));
  }

  public static VideoPlayerViewModel_Factory create(
      Provider<DashboardService> dashboardServiceProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider) {
    return new VideoPlayerViewModel_Factory(dashboardServiceProvider, playbackConnectionImplProvider);
  }

  /**
   * Parameter order must match the VideoPlayerViewModel constructor and the order in which get()
   * passes its values.
   */
  public static VideoPlayerViewModel newInstance(DashboardService dashboardService,
      PlaybackConnectionImpl playbackConnectionImpl) {
    return new VideoPlayerViewModel(dashboardService, playbackConnectionImpl);
  }
}

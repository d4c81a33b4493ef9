/*
 * Creates PlayerViewModel instances for Dagger from three dependencies: a DashboardService, a
 * PlaybackConnectionImpl and a DalteNixPlayerImpl. Each is held as a provider and resolved only
 * inside get(), which then calls newInstance, the single place that invokes the constructor. The
 * create overloads only choose between Dagger's and javax.inject's Provider types, and both end
 * with the same stored fields.
 */
package ro.daltenix.app.ui.player;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.PlaybackConnectionImpl;
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.DashboardService;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  /**
   * Providers are stored unresolved so that every dependency lookup is deferred until get().
   */
  private final Provider<DashboardService> dashboardServiceProvider;

  private final Provider<PlaybackConnectionImpl> playbackConnectionImplProvider;

  private final Provider<DalteNixPlayerImpl> dalteNixPlayerProvider;

  public PlayerViewModel_Factory(Provider<DashboardService> dashboardServiceProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider) {
    this.dashboardServiceProvider = dashboardServiceProvider;
    this.playbackConnectionImplProvider = playbackConnectionImplProvider;
    this.dalteNixPlayerProvider = dalteNixPlayerProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Resolves all three providers on every call, in argument order, so each view model gets
    // whatever the providers return at that moment; if any lookup throws, no view model is built.
    return newInstance(dashboardServiceProvider.get(), playbackConnectionImplProvider.get(), dalteNixPlayerProvider.get());
  }

  public static PlayerViewModel_Factory create(
      javax.inject.Provider<DashboardService> dashboardServiceProvider,
      javax.inject.Provider<PlaybackConnectionImpl> playbackConnectionImplProvider,
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerProvider) {
    // Each javax.inject provider is wrapped before it is stored, so this path yields the same
    // field types as the other overload.
    return new PlayerViewModel_Factory(Providers.asDaggerProvider(dashboardServiceProvider), Providers.asDaggerProvider(playbackConnectionImplProvider), Providers.asDaggerProvider(dalteNixPlayerProvider));
  }

  public static PlayerViewModel_Factory create(Provider<DashboardService> dashboardServiceProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider) {
    return new PlayerViewModel_Factory(dashboardServiceProvider, playbackConnectionImplProvider, dalteNixPlayerProvider);
  }

  /**
   * Argument order must match the PlayerViewModel constructor, and get() passes the resolved
   * values in that same order.
   */
  public static PlayerViewModel newInstance(DashboardService dashboardService,
      PlaybackConnectionImpl playbackConnectionImpl, DalteNixPlayerImpl dalteNixPlayer) {
    return new PlayerViewModel(dashboardService, playbackConnectionImpl, dalteNixPlayer);
  }
}

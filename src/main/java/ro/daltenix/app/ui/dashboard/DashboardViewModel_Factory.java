/*
 * Builds DashboardViewModel objects for Dagger from four dependencies: a user service, a player, a
 * dashboard service and a playback connection. Each dependency comes from its own provider, held
 * in a field and queried on every get(). newInstance then passes all four to the constructor, so
 * each get() returns a new view model.
 */
package ro.daltenix.app.ui.dashboard;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.PlaybackConnectionImpl;
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.DashboardService;
import ro.daltenix.app.services.UserService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<DalteNixPlayerImpl> dalteNixPlayerProvider;

  private final Provider<DashboardService> dashboardServiceProvider;

  private final Provider<PlaybackConnectionImpl> playbackConnectionImplProvider;

  public DashboardViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      Provider<DashboardService> dashboardServiceProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider) {
    this.userServiceProvider = userServiceProvider;
    this.dalteNixPlayerProvider = dalteNixPlayerProvider;
    this.dashboardServiceProvider = dashboardServiceProvider;
    this.playbackConnectionImplProvider = playbackConnectionImplProvider;
  }

  // Java evaluates the four provider calls left to right, in constructor parameter order: user
  // service, player, dashboard service, playback connection. If one of them throws, the later
  // providers are not queried and no view model is built.
  @Override
  public DashboardViewModel get() {
    return newInstance(userServiceProvider.get(), dalteNixPlayerProvider.get(), dashboardServiceProvider.get(), playbackConnectionImplProvider.get());
  }

  // Each of the four javax.inject providers is wrapped on its own with Providers.asDaggerProvider.
  // Their positions must match the constructor's order, because the factory maps them by position
  // and not by type name.
  public static DashboardViewModel_Factory create(
      javax.inject.Provider<UserService> userServiceProvider,
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      javax.inject.Provider<DashboardService> dashboardServiceProvider,
      javax.inject.Provider<PlaybackConnectionImpl> playbackConnectionImplProvider) {
    return new DashboardViewModel_Factory(Providers.asDaggerProvider(userServiceProvider), Providers.asDaggerProvider(dalteNixPlayerProvider), Providers.asDaggerProvider(dashboardServiceProvider), Providers.asDaggerProvider(playbackConnectionImplProvider));
  }

  public static DashboardViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      Provider<DashboardService> dashboardServiceProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionImplProvider) {
    return new DashboardViewModel_Factory(userServiceProvider, dalteNixPlayerProvider, dashboardServiceProvider, playbackConnectionImplProvider);
  }

  // Can be called with ready-made instances, skipping the providers entirely. get() also builds
  // through here.
  public static DashboardViewModel newInstance(UserService userService,
      DalteNixPlayerImpl dalteNixPlayer, DashboardService dashboardService,
      PlaybackConnectionImpl playbackConnectionImpl) {
    return new DashboardViewModel(userService, dalteNixPlayer, dashboardService, playbackConnectionImpl);
  }
}

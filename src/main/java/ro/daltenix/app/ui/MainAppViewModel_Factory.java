/*
 * Constructs MainAppViewModel from a playback connection and a notifications service, asking both
 * providers on every get() so each call returns a new view model. Either create overload yields an
 * equivalent factory; the javax.inject one just wraps its providers first.
 */
package ro.daltenix.app.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.PlaybackConnectionImpl;
import ro.daltenix.app.services.NotificationsService;

public final class MainAppViewModel_Factory implements Factory<MainAppViewModel> {
  private final Provider<PlaybackConnectionImpl> playbackConnectionProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public MainAppViewModel_Factory(Provider<PlaybackConnectionImpl> playbackConnectionProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.playbackConnectionProvider = playbackConnectionProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public MainAppViewModel get() {
    // The playback connection is resolved before the notifications service; an exception from the
    // first stops the second from being requested.
    return newInstance(playbackConnectionProvider.get(), notificationsServiceProvider.get());
  }

  public static MainAppViewModel_Factory create(
      javax.inject.Provider<PlaybackConnectionImpl> playbackConnectionProvider,
      javax.inject.Provider<NotificationsService> notificationsServiceProvider) {
    return new MainAppViewModel_Factory(Providers.asDaggerProvider(playbackConnectionProvider), Providers.asDaggerProvider(notificationsServiceProvider));
  }

  public static MainAppViewModel_Factory create(
      Provider<PlaybackConnectionImpl> playbackConnectionProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new MainAppViewModel_Factory(playbackConnectionProvider, notificationsServiceProvider);
  }

  public static MainAppViewModel newInstance(PlaybackConnectionImpl playbackConnection,
      NotificationsService notificationsService) {
    // Parameter order mirrors the constructor and the two types differ, so the arguments cannot be
    // swapped without a compile error.
    return new MainAppViewModel(playbackConnection, notificationsService);
  }
}

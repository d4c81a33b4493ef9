/*
 * Fills the seven dependency fields of an existing PlayerMediaBrowserService. Seven providers are
 * held from construction, and injectMembers pulls one value from each and passes it to a matching
 * static setter. Those setters can also be called on their own to set a single field. The fields
 * are assigned directly, so they must stay visible to this package; making one private would stop
 * these setters from compiling.
 */
package ro.daltenix.app.core_player.service;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.PlaybackConnectionImpl;
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.DashboardService;
import ro.daltenix.app.services.PodcastService;
import ro.daltenix.app.services.ShowService;
import ro.daltenix.app.services.UserService;

public final class PlayerMediaBrowserService_MembersInjector implements MembersInjector<PlayerMediaBrowserService> {
  /**
   * Providers are kept rather than values, so each injectMembers call resolves the dependencies
   * again; whether those are shared instances depends on the provider.
   */
  private final Provider<DalteNixPlayerImpl> dalteNixPlayerProvider;

  private final Provider<PlaybackConnectionImpl> playbackConnectionProvider;

  private final Provider<MediaNotificationImpl> mediaNotificationsProvider;

  private final Provider<DashboardService> dashboardServiceProvider;

  private final Provider<ShowService> showServiceProvider;

  private final Provider<PodcastService> podcastServiceProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Parameter order matches field order. Arguments are stored without null checks, so a null
   * provider fails only when injectMembers calls it.
   */
  public PlayerMediaBrowserService_MembersInjector(Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionProvider,
      Provider<MediaNotificationImpl> mediaNotificationsProvider,
      Provider<DashboardService> dashboardServiceProvider,
      Provider<ShowService> showServiceProvider, Provider<PodcastService> podcastServiceProvider,
      Provider<UserService> userServiceProvider) {
    this.dalteNixPlayerProvider = dalteNixPlayerProvider;
    this.playbackConnectionProvider = playbackConnectionProvider;
    this.mediaNotificationsProvider = mediaNotificationsProvider;
    this.dashboardServiceProvider = dashboardServiceProvider;
    this.showServiceProvider = showServiceProvider;
    this.podcastServiceProvider = podcastServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Both create overloads return the MembersInjector interface rather than the concrete class, so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<PlayerMediaBrowserService> create(
      Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      Provider<PlaybackConnectionImpl> playbackConnectionProvider,
      Provider<MediaNotificationImpl> mediaNotificationsProvider,
      Provider<DashboardService> dashboardServiceProvider,
      Provider<ShowService> showServiceProvider, Provider<PodcastService> podcastServiceProvider,
      Provider<UserService> userServiceProvider) {
    return new PlayerMediaBrowserService_MembersInjector(dalteNixPlayerProvider, playbackConnectionProvider, mediaNotificationsProvider, dashboardServiceProvider, showServiceProvider, podcastServiceProvider, userServiceProvider);
  }

  public static MembersInjector<PlayerMediaBrowserService> create(
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerProvider,
      javax.inject.Provider<PlaybackConnectionImpl> playbackConnectionProvider,
      javax.inject.Provider<MediaNotificationImpl> mediaNotificationsProvider,
      javax.inject.Provider<DashboardService> dashboardServiceProvider,
      javax.inject.Provider<ShowService> showServiceProvider,
      javax.inject.Provider<PodcastService> podcastServiceProvider,
      javax.inject.Provider<UserService> userServiceProvider) {
    // Each javax.inject.Provider is adapted with Providers.asDaggerProvider before it is stored,
    // so both create paths end with fields of the same internal type.
    return new PlayerMediaBrowserService_MembersInjector(Providers.asDaggerProvider(dalteNixPlayerProvider),
        Providers.asDaggerProvider(playbackConnectionProvider),
        Providers.asDaggerProvider(mediaNotificationsProvider),
        Providers.asDaggerProvider(dashboardServiceProvider),
        Providers.asDaggerProvider(showServiceProvider),
        Providers.asDaggerProvider(podcastServiceProvider),
        Providers.asDaggerProvider(userServiceProvider));
  }

  @Override
  public void injectMembers(PlayerMediaBrowserService instance) {
    // Fields are set one by one in this order. If a provider throws, the fields set before it keep
    // their new values and the later ones stay as they were. Calling injectMembers again on the
    // same instance replaces every field with freshly resolved values.
    injectDalteNixPlayer(instance, dalteNixPlayerProvider.get());
    injectPlaybackConnection(instance, playbackConnectionProvider.get());
    injectMediaNotifications(instance, mediaNotificationsProvider.get());
    injectDashboardService(instance, dashboardServiceProvider.get());
    injectShowService(instance, showServiceProvider.get());
    injectPodcastService(instance, podcastServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Each static setter writes one field and nothing else, so a caller can set or replace a single
   * dependency without resolving the other six.
   */
  public static void injectDalteNixPlayer(PlayerMediaBrowserService instance,
      DalteNixPlayerImpl dalteNixPlayer) {
    instance.dalteNixPlayer = dalteNixPlayer;
  }

  public static void injectPlaybackConnection(PlayerMediaBrowserService instance,
      PlaybackConnectionImpl playbackConnection) {
    instance.playbackConnection = playbackConnection;
  }

  public static void injectMediaNotifications(PlayerMediaBrowserService instance,
      MediaNotificationImpl mediaNotifications) {
    instance.mediaNotifications = mediaNotifications;
  }

  public static void injectDashboardService(PlayerMediaBrowserService instance,
      DashboardService dashboardService) {
    instance.dashboardService = dashboardService;
  }

  /**
   * No null check is made, so passing null sets the service's field to null.
   */
  public static void injectShowService(PlayerMediaBrowserService instance, ShowService showService) {
    instance.showService = showService;
  }

  public static void injectPodcastService(PlayerMediaBrowserService instance,
      PodcastService podcastService) {
    instance.podcastService = podcastService;
  }

  public static void injectUserService(PlayerMediaBrowserService instance,
      UserService userService) {
    instance.userService = userService;
  }
}

/*
 * Fills the analyticsService field of a VideoPlayerActivity after the activity already exists,
 * because Android creates activities itself rather than through Dagger. injectMembers takes a
 * value from the stored provider and hands it to the static injectAnalyticsService, which does the
 * plain field write.
 */
package ro.daltenix.app.ui.player;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.AnalyticsService;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public VideoPlayerActivity_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new VideoPlayerActivity_MembersInjector(analyticsServiceProvider);
  }

  public static MembersInjector<VideoPlayerActivity> create(
      javax.inject.Provider<AnalyticsService> analyticsServiceProvider) {
    // Wraps the javax.inject provider so both create overloads store Dagger's Provider type.
    return new VideoPlayerActivity_MembersInjector(Providers.asDaggerProvider(analyticsServiceProvider));
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // The provider is resolved again on each call, so injecting the same activity twice can
    // replace the field, depending on the provider's scope.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(VideoPlayerActivity instance,
      AnalyticsService analyticsService) {
    // Writes the field directly, so the field must be visible within this package; no null check
    // is made on the value.
    instance.analyticsService = analyticsService;
  }
}

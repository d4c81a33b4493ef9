/*
 * Fills AuthActivity's analyticsService field: injectMembers asks the held provider for an
 * AnalyticsService and passes it to the static injectAnalyticsService, which writes the field. The
 * create overloads differ only in provider type, the javax.inject one being wrapped by
 * Providers.asDaggerProvider.
 */
package ro.daltenix.app.ui.auth;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.AnalyticsService;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AuthActivity_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AuthActivity_MembersInjector(analyticsServiceProvider);
  }

  public static MembersInjector<AuthActivity> create(
      javax.inject.Provider<AnalyticsService> analyticsServiceProvider) {
    return new AuthActivity_MembersInjector(Providers.asDaggerProvider(analyticsServiceProvider));
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // The provider is queried on each injectMembers call rather than once at construction.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(AuthActivity instance,
      AnalyticsService analyticsService) {
    // The field is written from outside the class, so it must not be private, and it is set only
    // after the activity object already exists.
    instance.analyticsService = analyticsService;
  }
}

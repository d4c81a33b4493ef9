/*
 * Builds DashboardService instances from a UserService and a DashboardApi. Both providers are
 * resolved on every get() and passed to newInstance, which is the only place in this factory that
 * calls the constructor.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.DashboardApi;

public final class DashboardService_Factory implements Factory<DashboardService> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<DashboardApi> dashboardApiProvider;

  public DashboardService_Factory(Provider<UserService> userServiceProvider,
      Provider<DashboardApi> dashboardApiProvider) {
    this.userServiceProvider = userServiceProvider;
    this.dashboardApiProvider = dashboardApiProvider;
  }

  @Override
  public DashboardService get() {
    // Arguments are evaluated left to right, so the UserService is resolved before the
    // DashboardApi; if the first provider throws, the second is never called.
    return newInstance(userServiceProvider.get(), dashboardApiProvider.get());
  }

  public static DashboardService_Factory create(javax.inject.Provider<UserService> userServiceProvider,
      javax.inject.Provider<DashboardApi> dashboardApiProvider) {
    // Wrapping adapts plain javax.inject providers to the internal Provider type that the fields
    // hold.
    return new DashboardService_Factory(Providers.asDaggerProvider(userServiceProvider),
        Providers.asDaggerProvider(dashboardApiProvider));
  }

  public static DashboardService_Factory create(Provider<UserService> userServiceProvider,
      Provider<DashboardApi> dashboardApiProvider) {
    return new DashboardService_Factory(userServiceProvider, dashboardApiProvider);
  }

  public static DashboardService newInstance(UserService userService, DashboardApi dashboardApi) {
    return new DashboardService(userService, dashboardApi);
  }
}

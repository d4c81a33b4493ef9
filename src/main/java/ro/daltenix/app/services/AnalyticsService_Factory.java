/*
 * Supplies AnalyticsService instances from one shared factory that has no dependencies.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  @Override
  public AnalyticsService get() {
    return newInstance();
  }

  public static AnalyticsService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsService newInstance() {
    return new AnalyticsService();
  }

  /**
   * Initialised on the first create() call; class initialisation yields a single INSTANCE, though
   * get() still builds a new AnalyticsService each time.
   */
  private static final class InstanceHolder {
    static final AnalyticsService_Factory INSTANCE = new AnalyticsService_Factory();
  }
}

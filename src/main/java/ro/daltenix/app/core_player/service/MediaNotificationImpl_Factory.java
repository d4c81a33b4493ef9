/*
 * Supplies MediaNotificationImpl instances built from a Context; the factory keeps only the
 * Context provider and resolves it again on every get().
 */
package ro.daltenix.app.core_player.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MediaNotificationImpl_Factory implements Factory<MediaNotificationImpl> {
  private final Provider<Context> contextProvider;

  public MediaNotificationImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaNotificationImpl get() {
    return newInstance(contextProvider.get());
  }

  public static MediaNotificationImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new MediaNotificationImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static MediaNotificationImpl_Factory create(Provider<Context> contextProvider) {
    return new MediaNotificationImpl_Factory(contextProvider);
  }

  /**
   * Static, so a caller that already has a Context can build the notification object without
   * creating a factory or a provider.
   */
  public static MediaNotificationImpl newInstance(Context context) {
    return new MediaNotificationImpl(context);
  }
}

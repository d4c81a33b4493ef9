package ro.daltenix.app.core_player.service;

import androidx.annotation.CallSuper;
import androidx.media.MediaBrowserServiceCompat;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Written by hand in the form Hilt gives it (no annotation processor runs in this build): before
 * the service is created, the application's component fills its @Inject fields.
 */
public abstract class Hilt_PlayerMediaBrowserService extends MediaBrowserServiceCompat {
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      Object component = ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
      ((PlayerMediaBrowserService_GeneratedInjector) component)
          .injectPlayerMediaBrowserService((PlayerMediaBrowserService) this);
    }
  }
}

/*
 * Wraps KeyModule's constant marker for NotificationDetailsViewModel in a Factory<Boolean>, shared
 * through one lazily created instance.
 */
package ro.daltenix.app.ui.notifications.details;

import dagger.internal.Factory;

public final class NotificationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static route to the same constant, usable without a factory object.
   */
  public static boolean provide() {
    return NotificationDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when this class is first loaded, and a call to create triggers
   * that load.
   */
  private static final class InstanceHolder {
    static final NotificationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

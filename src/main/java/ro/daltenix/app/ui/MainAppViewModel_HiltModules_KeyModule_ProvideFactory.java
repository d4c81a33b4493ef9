/*
 * Always-true Boolean factory for MainAppViewModel's key-map entry. It delegates to
 * KeyModule.provide(), and create() hands out one lazily built shared instance because the factory
 * holds no state.
 */
package ro.daltenix.app.ui;

import dagger.internal.Factory;

public final class MainAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainAppViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MainAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

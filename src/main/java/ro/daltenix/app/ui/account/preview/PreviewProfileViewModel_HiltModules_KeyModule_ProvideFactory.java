/*
 * Supplies KeyModule's Boolean map entry: get() and the static provide() both end in
 * KeyModule.provide(), so every call yields true.
 */
package ro.daltenix.app.ui.account.preview;

import dagger.internal.Factory;

public final class PreviewProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreviewProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreviewProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when InstanceHolder is first loaded by a create() call, so create()
   * always returns that one shared object.
   */
  private static final class InstanceHolder {
    static final PreviewProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreviewProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Serves KeyModule's boolean map entry to Dagger; get() and the static provide() both return
 * KeyModule.provide(), which is always true.
 */
package ro.daltenix.app.ui.recordings;

import dagger.internal.Factory;

public final class RecordingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on the first create() call, and does so thread-safely, so
   * every create() returns the same object.
   */
  private static final class InstanceHolder {
    static final RecordingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

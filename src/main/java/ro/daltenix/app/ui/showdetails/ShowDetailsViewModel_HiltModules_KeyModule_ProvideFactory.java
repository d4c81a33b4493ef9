/*
 * Serves KeyModule's boolean map entry to Dagger; get() and the static provide() both return
 * KeyModule.provide(), which is always true.
 */
package ro.daltenix.app.ui.showdetails;

import dagger.internal.Factory;

public final class ShowDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShowDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShowDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on the first create() call, thread-safely, so every
   * create() returns one shared object.
   */
  private static final class InstanceHolder {
    static final ShowDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

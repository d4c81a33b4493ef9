/*
 * Serves KeyModule's boolean map entry to Dagger; get() and the static provide() both return
 * KeyModule.provide(), which is always true.
 */
package ro.daltenix.app.ui.tags;

import dagger.internal.Factory;

public final class TagsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TagsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TagsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on the first create() call, thread-safely, so every
   * create() returns one object.
   */
  private static final class InstanceHolder {
    static final TagsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TagsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

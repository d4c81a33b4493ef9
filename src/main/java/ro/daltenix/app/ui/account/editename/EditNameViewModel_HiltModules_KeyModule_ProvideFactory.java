/*
 * Wraps KeyModule's boolean for EditNameViewModel in a Dagger Factory; get() boxes the result of
 * provide(), which delegates to KeyModule and returns true.
 */
package ro.daltenix.app.ui.account.editename;

import dagger.internal.Factory;

public final class EditNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditNameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The factory keeps no state, so create() always returns this one instance, built the first time
   * the holder is used.
   */
  private static final class InstanceHolder {
    static final EditNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

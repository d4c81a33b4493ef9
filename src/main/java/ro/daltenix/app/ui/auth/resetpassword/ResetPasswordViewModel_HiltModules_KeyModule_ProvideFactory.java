/*
 * Supplies the Boolean key-map entry for ResetPasswordViewModel: provide() delegates to
 * KeyModule.provide(), and get() boxes that value. create() always returns the single instance
 * held in InstanceHolder.
 */
package ro.daltenix.app.ui.auth.resetpassword;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResetPasswordViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized by the JVM once, when create() first reads it, which makes the
  // instance lazily.
  private static final class InstanceHolder {
    static final ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

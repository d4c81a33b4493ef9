/*
 * Supplies the Boolean key-map entry for SocialRegisterViewModel by delegating to
 * KeyModule.provide(), and get() boxes the result. create() hands out one shared instance.
 */
package ro.daltenix.app.ui.auth.register.social;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SocialRegisterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SocialRegisterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SocialRegisterViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class once, on its first use in create(), so the single
  // instance is built lazily.
  private static final class InstanceHolder {
    static final SocialRegisterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocialRegisterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

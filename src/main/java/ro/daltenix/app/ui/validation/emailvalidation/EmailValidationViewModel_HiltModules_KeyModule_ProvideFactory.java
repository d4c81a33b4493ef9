/*
 * Serves the KeyModule boolean as a Dagger factory: get() boxes the result of provide(), which
 * delegates to KeyModule.provide and so always yields true.
 */
package ro.daltenix.app.ui.validation.emailvalidation;

import dagger.internal.Factory;

public final class EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailValidationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class puts off creating the one shared factory until create() first touches it, and
   * create() then returns that same instance on every call.
   */
  private static final class InstanceHolder {
    static final EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

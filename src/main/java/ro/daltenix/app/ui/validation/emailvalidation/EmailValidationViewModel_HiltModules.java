/*
 * Declares two Dagger modules keyed by the EmailValidationViewModel class. BindsModule adds the
 * view model to a map of ViewModel bindings, and KeyModule adds a true entry under the same key to
 * a map of booleans.
 */
package ro.daltenix.app.ui.validation.emailvalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailValidationViewModel_HiltModules {
  private EmailValidationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected view model as its ViewModel supertype, so lookups go by class key
     * rather than by concrete type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EmailValidationViewModel.class)
    public abstract ViewModel binds(EmailValidationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailValidationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Registers MainAppViewModel in two class-keyed multibinding maps: BindsModule maps its class to
 * the instance as a ViewModel, and KeyModule maps the same class to true. Private constructors
 * keep all three classes uninstantiated.
 */
package ro.daltenix.app.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainAppViewModel_HiltModules {
  private MainAppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainAppViewModel.class)
    public abstract ViewModel binds(MainAppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainAppViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

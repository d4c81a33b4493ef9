/*
 * Declares two Dagger modules that share the key AccountViewModel.class. BindsModule puts the view
 * model into a map of ViewModel values, and KeyModule puts a true flag into a map of booleans
 * under that same key.
 */
package ro.daltenix.app.ui.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    public abstract ViewModel binds(AccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountViewModel.class)
    public static boolean provide() {

      return true;
    }
  }
}

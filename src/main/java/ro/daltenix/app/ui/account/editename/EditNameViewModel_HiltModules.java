/*
 * Declares two Dagger modules keyed by EditNameViewModel.class. BindsModule enters the view model
 * into a ViewModel map, and KeyModule enters the constant true into a boolean map under the same
 * key.
 */
package ro.daltenix.app.ui.account.editename;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditNameViewModel_HiltModules {
  private EditNameViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditNameViewModel.class)
    public abstract ViewModel binds(EditNameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditNameViewModel.class)
    public static boolean provide() {

      return true;
    }
  }
}

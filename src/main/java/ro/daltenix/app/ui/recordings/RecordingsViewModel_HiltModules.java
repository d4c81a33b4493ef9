/*
 * Registers RecordingsViewModel in Dagger's class-keyed multibinding maps. BindsModule adds the
 * view model as a ViewModel value, and KeyModule adds true to a boolean map under the same class
 * key.
 */
package ro.daltenix.app.ui.recordings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordingsViewModel_HiltModules {
  private RecordingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordingsViewModel.class)
    public abstract ViewModel binds(RecordingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Adds RecordingDetailsViewModel to two Dagger map multibindings under a lazy class key.
 * BindsModule maps the key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to true. No instance of either module class can be created.
 */
package ro.daltenix.app.ui.recordingdetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordingDetailsViewModel_HiltModules {
  private RecordingDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordingDetailsViewModel.class)
    public abstract ViewModel binds(RecordingDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordingDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

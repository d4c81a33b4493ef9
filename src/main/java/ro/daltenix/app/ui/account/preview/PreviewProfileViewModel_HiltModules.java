/*
 * Groups two Dagger modules that register PreviewProfileViewModel under the same lazy class key:
 * BindsModule adds the view model to a ViewModel map, and KeyModule adds a Boolean to a separate
 * map.
 */
package ro.daltenix.app.ui.account.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreviewProfileViewModel_HiltModules {
  /**
   * The private constructor leaves this class as a container for the two nested modules only.
   */
  private PreviewProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreviewProfileViewModel.class)
    public abstract ViewModel binds(PreviewProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreviewProfileViewModel.class)
    public static boolean provide() {
      // The value is constant, so the entry records only that the key is present.
      return true;
    }
  }
}

/*
 * Declares two Dagger modules under the IntroViewModel class key: BindsModule adds the view model
 * to a ViewModel map, and KeyModule adds a constant true to a Boolean map.
 */
package ro.daltenix.app.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntroViewModel_HiltModules {
  private IntroViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IntroViewModel.class)
    public abstract ViewModel binds(IntroViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IntroViewModel.class)
    public static boolean provide() {
      // The constant marks the key as present and carries no other data.
      return true;
    }
  }
}

/*
 * Adds PodcastViewModel to two Dagger map multibindings under a lazy class key. BindsModule maps
 * the key to the view model itself, typed as ViewModel. KeyModule maps the same key to true. No
 * instance of either module class can be created.
 */
package ro.daltenix.app.ui.podcasts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PodcastViewModel_HiltModules {
  private PodcastViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PodcastViewModel.class)
    public abstract ViewModel binds(PodcastViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PodcastViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

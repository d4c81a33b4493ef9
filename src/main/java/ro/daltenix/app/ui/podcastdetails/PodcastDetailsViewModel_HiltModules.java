/*
 * Adds PodcastDetailsViewModel to two Dagger map multibindings under a lazy class key. BindsModule
 * maps the key to the view model's Factory interface, typed as Object. KeyModule maps the same key
 * to true. No instance of either module can be created.
 */
package ro.daltenix.app.ui.podcastdetails;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PodcastDetailsViewModel_HiltModules {
  private PodcastDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PodcastDetailsViewModel.class)
    public abstract Object bind(PodcastDetailsViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PodcastDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

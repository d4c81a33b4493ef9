/*
 * Registers EpisodeDetailsViewModel in Hilt's ViewModel maps through two modules keyed lazily by
 * class: BindsModule supplies the instance entry and KeyModule a marker entry.
 */
package ro.daltenix.app.ui.episodedetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EpisodeDetailsViewModel_HiltModules {
  private EpisodeDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model itself as a ViewModel map value, so its own factory builds it on
     * lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EpisodeDetailsViewModel.class)
    public abstract ViewModel binds(EpisodeDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is constant; only the key's presence marks the class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EpisodeDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

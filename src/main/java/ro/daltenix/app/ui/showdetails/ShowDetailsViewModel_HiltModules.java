/*
 * Registers ShowDetailsViewModel in Dagger's class-keyed maps. BindsModule adds the
 * ShowDetailsViewModel.Factory as an Object value instead of the view model, because the view
 * model needs a show id when created; KeyModule adds true under the same key.
 */
package ro.daltenix.app.ui.showdetails;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShowDetailsViewModel_HiltModules {
  private ShowDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShowDetailsViewModel.class)
    public abstract Object bind(ShowDetailsViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShowDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

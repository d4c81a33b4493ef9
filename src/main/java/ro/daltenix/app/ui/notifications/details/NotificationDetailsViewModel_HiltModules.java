/*
 * Contributes NotificationDetailsViewModel to Hilt's ViewModel map and marker map, keying both
 * lazily by class.
 */
package ro.daltenix.app.ui.notifications.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationDetailsViewModel_HiltModules {
  private NotificationDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The binds method is abstract because the map value comes from the view model's own factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NotificationDetailsViewModel.class)
    public abstract ViewModel binds(NotificationDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant marker value; the presence of the key is what counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NotificationDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

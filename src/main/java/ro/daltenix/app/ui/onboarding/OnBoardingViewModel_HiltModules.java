/*
 * Declares the two Dagger modules that register OnBoardingViewModel in Hilt's view-model maps,
 * both keyed by the view-model class through LazyClassKey.
 */
package ro.daltenix.app.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnBoardingViewModel_HiltModules {
  private OnBoardingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes true under the class key, marking OnBoardingViewModel as present in the key map
     * without building it.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OnBoardingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected OnBoardingViewModel as a ViewModel entry under the same class key, so the
     * map can create it on demand.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OnBoardingViewModel.class)
    public abstract ViewModel binds(OnBoardingViewModel vm);
  }
}

/*
 * Supplies KeyModule's constant marker entry as a boxed Boolean through a single shared factory
 * instance.
 */
package ro.daltenix.app.ui.episodedetails;

import dagger.internal.Factory;

public final class EpisodeDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same instance on every call; the holder class creates it on first use under the
   * JVM's class-initialization rules.
   */
  public static EpisodeDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EpisodeDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EpisodeDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpisodeDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

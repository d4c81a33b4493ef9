/*
 * A Dagger Factory for KeyModule's boolean map value. get boxes the result of provide, which
 * always returns true.
 */
package ro.daltenix.app.ui.recordingdetails;

import dagger.internal.Factory;

public final class RecordingDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordingDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordingDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class that delays creating the single shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final RecordingDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordingDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Holds providers for a Context and an AudioPlayerImpl and turns them into DalteNixPlayerImpl
 * instances on demand. Construction goes through newInstance, so get() and any caller with
 * already-resolved arguments build the player the same way. The two create overloads differ only
 * in whether the providers need wrapping first.
 */
package ro.daltenix.app.core_player.player;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Builds a DalteNixPlayerImpl from the same two inputs that PlaybackConnectionImpl_Factory takes.
 */
public final class DalteNixPlayerImpl_Factory implements Factory<DalteNixPlayerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioPlayerImpl> audioPlayerProvider;

  public DalteNixPlayerImpl_Factory(Provider<Context> contextProvider,
      Provider<AudioPlayerImpl> audioPlayerProvider) {
    this.contextProvider = contextProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public DalteNixPlayerImpl get() {
    // The Context is resolved before the audio player. Every call resolves both again and
    // constructs a new DalteNixPlayerImpl.
    return newInstance(contextProvider.get(), audioPlayerProvider.get());
  }

  public static DalteNixPlayerImpl_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AudioPlayerImpl> audioPlayerProvider) {
    // Providers.asDaggerProvider adapts each javax.inject.Provider to the fields' internal
    // Provider type, and the two arguments must stay in the constructor's order.
    return new DalteNixPlayerImpl_Factory(Providers.asDaggerProvider(contextProvider),
        Providers.asDaggerProvider(audioPlayerProvider));
  }

  public static DalteNixPlayerImpl_Factory create(Provider<Context> contextProvider,
      Provider<AudioPlayerImpl> audioPlayerProvider) {
    return new DalteNixPlayerImpl_Factory(contextProvider, audioPlayerProvider);
  }

  public static DalteNixPlayerImpl newInstance(Context context, AudioPlayerImpl audioPlayer) {
    return new DalteNixPlayerImpl(context, audioPlayer);
  }
}

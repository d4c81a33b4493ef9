/*
 * Supplies PlaybackConnectionImpl instances for dependency injection by holding providers for a
 * Context and an AudioPlayerImpl and pulling one of each whenever get() is called. The static
 * create overloads build the factory from either provider type, and newInstance is the shared
 * construction step that both get() and direct callers use.
 */
package ro.daltenix.app.core_player;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.player.AudioPlayerImpl;

public final class PlaybackConnectionImpl_Factory implements Factory<PlaybackConnectionImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioPlayerImpl> audioPlayerProvider;

  public PlaybackConnectionImpl_Factory(Provider<Context> contextProvider,
      Provider<AudioPlayerImpl> audioPlayerProvider) {
    this.contextProvider = contextProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public PlaybackConnectionImpl get() {
    // Java evaluates arguments left to right, so the Context is resolved before the audio player,
    // and each call constructs a new connection.
    return newInstance(contextProvider.get(), audioPlayerProvider.get());
  }

  public static PlaybackConnectionImpl_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AudioPlayerImpl> audioPlayerProvider) {
    return new PlaybackConnectionImpl_Factory(Providers.asDaggerProvider(contextProvider),
        Providers.asDaggerProvider(audioPlayerProvider));
  }

  public static PlaybackConnectionImpl_Factory create(Provider<Context> contextProvider,
      Provider<AudioPlayerImpl> audioPlayerProvider) {
    return new PlaybackConnectionImpl_Factory(contextProvider, audioPlayerProvider);
  }

  public static PlaybackConnectionImpl newInstance(Context context, AudioPlayerImpl audioPlayer) {
    return new PlaybackConnectionImpl(context, audioPlayer);
  }
}

/*
 * Supplies AudioPlayerImpl instances from a single Context provider: get() resolves the Context
 * and hands it to newInstance, which calls the constructor.
 */
package ro.daltenix.app.core_player.player;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AudioPlayerImpl_Factory implements Factory<AudioPlayerImpl> {
  private final Provider<Context> contextProvider;

  public AudioPlayerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioPlayerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AudioPlayerImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    // A javax.inject.Provider is wrapped by Providers.asDaggerProvider so the field holds the
    // internal Provider type; the other overload stores its argument as it is.
    return new AudioPlayerImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AudioPlayerImpl_Factory create(Provider<Context> contextProvider) {
    return new AudioPlayerImpl_Factory(contextProvider);
  }

  public static AudioPlayerImpl newInstance(Context context) {
    return new AudioPlayerImpl(context);
  }
}

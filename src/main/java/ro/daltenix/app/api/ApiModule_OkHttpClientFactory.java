/*
 * Supplies an OkHttpClient by taking a Context from its provider and passing it to ApiModule's
 * okHttpClient method, with a null check on the result.
 */
package ro.daltenix.app.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public ApiModule_OkHttpClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(contextProvider.get());
  }

  public static ApiModule_OkHttpClientFactory create(javax.inject.Provider<Context> contextProvider) {
    // Wraps the javax.inject provider as a Dagger provider so both create overloads end up storing
    // the same field type.
    return new ApiModule_OkHttpClientFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static ApiModule_OkHttpClientFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_OkHttpClientFactory(contextProvider);
  }

  public static OkHttpClient okHttpClient(Context context) {
    // Throws instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.okHttpClient(context));
  }
}

/*
 * Builds RecordingsViewModel instances for Dagger from three held providers. Each get() call asks
 * every provider for its current value and hands the Context, ShowService and RecordingService, in
 * that order, to newInstance, which runs the constructor. The two static create overloads differ
 * only in the provider type they accept.
 */
package ro.daltenix.app.ui.recordings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.RecordingService;
import ro.daltenix.app.services.ShowService;

public final class RecordingsViewModel_Factory implements Factory<RecordingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ShowService> showServiceProvider;

  private final Provider<RecordingService> recordingServiceProvider;

  public RecordingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<ShowService> showServiceProvider,
      Provider<RecordingService> recordingServiceProvider) {
    this.contextProvider = contextProvider;
    this.showServiceProvider = showServiceProvider;
    this.recordingServiceProvider = recordingServiceProvider;
  }

  @Override
  public RecordingsViewModel get() {
    // No instance is cached, so a second get() builds a second RecordingsViewModel; whether it
    // shares services with the first depends on how those providers are scoped.
    return newInstance(contextProvider.get(), showServiceProvider.get(), recordingServiceProvider.get());
  }

  /**
   * Each javax.inject provider is wrapped with Providers.asDaggerProvider so the constructor only
   * ever stores dagger.internal.Provider values.
   */
  public static RecordingsViewModel_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ShowService> showServiceProvider,
      javax.inject.Provider<RecordingService> recordingServiceProvider) {
    return new RecordingsViewModel_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(showServiceProvider), Providers.asDaggerProvider(recordingServiceProvider));
  }

  public static RecordingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ShowService> showServiceProvider,
      Provider<RecordingService> recordingServiceProvider) {
    return new RecordingsViewModel_Factory(contextProvider, showServiceProvider, recordingServiceProvider);
  }

  /**
   * Needs no factory instance, and get() routes through it, so the constructor call lives in one
   * place.
   */
  public static RecordingsViewModel newInstance(Context context, ShowService showService,
      RecordingService recordingService) {
    return new RecordingsViewModel(context, showService, recordingService);
  }
}

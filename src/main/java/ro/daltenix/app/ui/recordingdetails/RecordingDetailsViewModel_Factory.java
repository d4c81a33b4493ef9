/*
 * A Dagger Factory that builds a new RecordingDetailsViewModel from a recording service and the
 * player. It resolves both providers on each get call and passes the results to newInstance. It
 * needs no call-time argument, so it implements the plain Factory interface. The two create
 * overloads differ only in provider type; the javax.inject one wraps each argument with
 * Providers.asDaggerProvider.
 */
package ro.daltenix.app.ui.recordingdetails;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.RecordingService;

public final class RecordingDetailsViewModel_Factory implements Factory<RecordingDetailsViewModel> {
  private final Provider<RecordingService> recordingServiceProvider;

  private final Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider;

  public RecordingDetailsViewModel_Factory(Provider<RecordingService> recordingServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    this.recordingServiceProvider = recordingServiceProvider;
    this.dalteNixPlayerImplProvider = dalteNixPlayerImplProvider;
  }

  /**
   * The recording service is resolved before the player, and each call returns a new view model.
   */
  @Override
  public RecordingDetailsViewModel get() {
    return newInstance(recordingServiceProvider.get(), dalteNixPlayerImplProvider.get());
  }

  public static RecordingDetailsViewModel_Factory create(
      javax.inject.Provider<RecordingService> recordingServiceProvider,
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    return new RecordingDetailsViewModel_Factory(Providers.asDaggerProvider(recordingServiceProvider), Providers.asDaggerProvider(dalteNixPlayerImplProvider));
  }

  public static RecordingDetailsViewModel_Factory create(
      Provider<RecordingService> recordingServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    return new RecordingDetailsViewModel_Factory(recordingServiceProvider, dalteNixPlayerImplProvider);
  }

  /**
   * Static construction path for callers that already hold both dependencies.
   */
  public static RecordingDetailsViewModel newInstance(RecordingService recordingService,
      DalteNixPlayerImpl dalteNixPlayerImpl) {
    return new RecordingDetailsViewModel(recordingService, dalteNixPlayerImpl);
  }
}

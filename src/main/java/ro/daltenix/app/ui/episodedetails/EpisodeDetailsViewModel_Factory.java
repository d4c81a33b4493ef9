/*
 * Builds EpisodeDetailsViewModel instances for the dependency graph by pulling an EpisodeService
 * and a DalteNixPlayerImpl from two stored providers on each request. Callers get the factory
 * through either create overload, then call get, which passes the fetched values to newInstance.
 */
package ro.daltenix.app.ui.episodedetails;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.core_player.player.DalteNixPlayerImpl;
import ro.daltenix.app.services.EpisodeService;

public final class EpisodeDetailsViewModel_Factory implements Factory<EpisodeDetailsViewModel> {
  private final Provider<EpisodeService> episodeServiceProvider;

  private final Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider;

  public EpisodeDetailsViewModel_Factory(Provider<EpisodeService> episodeServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    this.episodeServiceProvider = episodeServiceProvider;
    this.dalteNixPlayerImplProvider = dalteNixPlayerImplProvider;
  }

  @Override
  public EpisodeDetailsViewModel get() {
    // Each call asks both providers again and returns a new view model; whether the service or the
    // player is shared depends on how those providers are scoped.
    return newInstance(episodeServiceProvider.get(), dalteNixPlayerImplProvider.get());
  }

  /**
   * This overload takes javax.inject providers and wraps each one as a Dagger provider before
   * building the factory.
   */
  public static EpisodeDetailsViewModel_Factory create(
      javax.inject.Provider<EpisodeService> episodeServiceProvider,
      javax.inject.Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    return new EpisodeDetailsViewModel_Factory(Providers.asDaggerProvider(episodeServiceProvider), Providers.asDaggerProvider(dalteNixPlayerImplProvider));
  }

  public static EpisodeDetailsViewModel_Factory create(
      Provider<EpisodeService> episodeServiceProvider,
      Provider<DalteNixPlayerImpl> dalteNixPlayerImplProvider) {
    return new EpisodeDetailsViewModel_Factory(episodeServiceProvider, dalteNixPlayerImplProvider);
  }

  public static EpisodeDetailsViewModel newInstance(EpisodeService episodeService,
      DalteNixPlayerImpl dalteNixPlayerImpl) {
    return new EpisodeDetailsViewModel(episodeService, dalteNixPlayerImpl);
  }
}

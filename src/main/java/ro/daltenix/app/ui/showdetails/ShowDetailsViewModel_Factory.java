/*
 * Builds ShowDetailsViewModel from a show id given by the caller plus an injected ShowService. It
 * does not implement Factory, because get needs the showId argument;
 * ShowDetailsViewModel_Factory_Impl wraps it to expose the ShowDetailsViewModel.Factory interface.
 */
package ro.daltenix.app.ui.showdetails;

import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.ShowService;

public final class ShowDetailsViewModel_Factory {
  private final Provider<ShowService> showServiceProvider;

  public ShowDetailsViewModel_Factory(Provider<ShowService> showServiceProvider) {
    this.showServiceProvider = showServiceProvider;
  }

  /**
   * The id passes through unchanged, and only the service comes from the provider, read again on
   * each call; for showId 42 the result is new ShowDetailsViewModel(42, service).
   */
  public ShowDetailsViewModel get(long showId) {
    return newInstance(showId, showServiceProvider.get());
  }

  public static ShowDetailsViewModel_Factory create(
      javax.inject.Provider<ShowService> showServiceProvider) {
    return new ShowDetailsViewModel_Factory(Providers.asDaggerProvider(showServiceProvider));
  }

  public static ShowDetailsViewModel_Factory create(Provider<ShowService> showServiceProvider) {
    return new ShowDetailsViewModel_Factory(showServiceProvider);
  }

  public static ShowDetailsViewModel newInstance(long showId, ShowService showService) {
    return new ShowDetailsViewModel(showId, showService);
  }
}

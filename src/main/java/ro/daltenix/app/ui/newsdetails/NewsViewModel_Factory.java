/*
 * Builds NewsViewModel instances by fetching a NewsService from its stored provider; get delegates
 * to newInstance, which callers can also use directly.
 */
package ro.daltenix.app.ui.newsdetails;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.NewsService;

public final class NewsViewModel_Factory implements Factory<NewsViewModel> {
  private final Provider<NewsService> newsServiceProvider;

  public NewsViewModel_Factory(Provider<NewsService> newsServiceProvider) {
    this.newsServiceProvider = newsServiceProvider;
  }

  @Override
  public NewsViewModel get() {
    // Fetches the service on every call, so each get returns a new view model.
    return newInstance(newsServiceProvider.get());
  }

  /**
   * Wraps a javax.inject provider as a Dagger provider first.
   */
  public static NewsViewModel_Factory create(
      javax.inject.Provider<NewsService> newsServiceProvider) {
    return new NewsViewModel_Factory(Providers.asDaggerProvider(newsServiceProvider));
  }

  public static NewsViewModel_Factory create(Provider<NewsService> newsServiceProvider) {
    return new NewsViewModel_Factory(newsServiceProvider);
  }

  public static NewsViewModel newInstance(NewsService newsService) {
    return new NewsViewModel(newsService);
  }
}

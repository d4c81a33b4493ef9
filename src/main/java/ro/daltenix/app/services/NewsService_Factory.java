/*
 * Supplies NewsService instances, each built from a NewsApi that get() resolves from the held
 * provider.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.NewsApi;

public final class NewsService_Factory implements Factory<NewsService> {
  private final Provider<NewsApi> newsApiProvider;

  public NewsService_Factory(Provider<NewsApi> newsApiProvider) {
    this.newsApiProvider = newsApiProvider;
  }

  @Override
  public NewsService get() {
    return newInstance(newsApiProvider.get());
  }

  public static NewsService_Factory create(javax.inject.Provider<NewsApi> newsApiProvider) {
    // The javax.inject.Provider is adapted with Providers.asDaggerProvider so it fits the internal
    // Provider field.
    return new NewsService_Factory(Providers.asDaggerProvider(newsApiProvider));
  }

  public static NewsService_Factory create(Provider<NewsApi> newsApiProvider) {
    return new NewsService_Factory(newsApiProvider);
  }

  /**
   * Builds the service directly from a NewsApi, without any provider.
   */
  public static NewsService newInstance(NewsApi newsApi) {
    return new NewsService(newsApi);
  }
}

/*
 * Creates a new TagsService each time get() is called, resolving the TagsApi through the stored
 * provider at that moment, so no instance is kept between calls. The two create overloads differ
 * only in whether the provider is first wrapped from javax.inject into Dagger's own Provider type.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.endpoints.TagsApi;

public final class TagsService_Factory implements Factory<TagsService> {
  private final Provider<TagsApi> tagsApiProvider;

  public TagsService_Factory(Provider<TagsApi> tagsApiProvider) {
    this.tagsApiProvider = tagsApiProvider;
  }

  @Override
  public TagsService get() {
    return newInstance(tagsApiProvider.get());
  }

  public static TagsService_Factory create(javax.inject.Provider<TagsApi> tagsApiProvider) {
    return new TagsService_Factory(Providers.asDaggerProvider(tagsApiProvider));
  }

  public static TagsService_Factory create(Provider<TagsApi> tagsApiProvider) {
    return new TagsService_Factory(tagsApiProvider);
  }

  public static TagsService newInstance(TagsApi tagsApi) {
    return new TagsService(tagsApi);
  }
}

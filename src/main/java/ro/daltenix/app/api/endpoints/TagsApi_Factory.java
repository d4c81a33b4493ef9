/*
 * Supplies TagsApi by resolving a DalteNixApiClient and passing it to the TagsApi constructor.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds TagsApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class TagsApi_Factory implements Factory<TagsApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public TagsApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TagsApi get() {
    // Builds a separate TagsApi for each call, using the client that the provider returns at that
    // moment.
    return newInstance(apiClientProvider.get());
  }

  public static TagsApi_Factory create(javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    return new TagsApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static TagsApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new TagsApi_Factory(apiClientProvider);
  }

  public static TagsApi newInstance(DalteNixApiClient apiClient) {
    // Static so that a TagsApi can be built from an existing client without a factory, and get()
    // also goes through it.
    return new TagsApi(apiClient);
  }
}

/*
 * Supplies RecordingApi by resolving a DalteNixApiClient from its provider and constructing
 * RecordingApi around it.
 */
package ro.daltenix.app.api.endpoints;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.api.DalteNixApiClient;

/**
 * Builds RecordingApi on top of DalteNixApiClient and takes no other dependency.
 */
public final class RecordingApi_Factory implements Factory<RecordingApi> {
  private final Provider<DalteNixApiClient> apiClientProvider;

  public RecordingApi_Factory(Provider<DalteNixApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RecordingApi get() {
    // Each call resolves the client and builds a new RecordingApi, and this class keeps no
    // instance between calls.
    return newInstance(apiClientProvider.get());
  }

  public static RecordingApi_Factory create(
      javax.inject.Provider<DalteNixApiClient> apiClientProvider) {
    // asDaggerProvider adapts the javax.inject provider so the constructor receives the Dagger
    // provider type it declares.
    return new RecordingApi_Factory(Providers.asDaggerProvider(apiClientProvider));
  }

  public static RecordingApi_Factory create(Provider<DalteNixApiClient> apiClientProvider) {
    return new RecordingApi_Factory(apiClientProvider);
  }

  public static RecordingApi newInstance(DalteNixApiClient apiClient) {
    return new RecordingApi(apiClient);
  }
}

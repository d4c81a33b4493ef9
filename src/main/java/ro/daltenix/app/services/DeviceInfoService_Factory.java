/*
 * Supplies DeviceInfoService instances built from an AppStorage, which get() resolves from the
 * held provider each time and passes to newInstance.
 */
package ro.daltenix.app.services;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.storage.AppStorage;

public final class DeviceInfoService_Factory implements Factory<DeviceInfoService> {
  private final Provider<AppStorage> appStorageProvider;

  /**
   * The provider is stored unchecked, so a null one only fails later, when get() calls it.
   */
  public DeviceInfoService_Factory(Provider<AppStorage> appStorageProvider) {
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public DeviceInfoService get() {
    return newInstance(appStorageProvider.get());
  }

  public static DeviceInfoService_Factory create(javax.inject.Provider<AppStorage> appStorageProvider) {
    return new DeviceInfoService_Factory(Providers.asDaggerProvider(appStorageProvider));
  }

  public static DeviceInfoService_Factory create(Provider<AppStorage> appStorageProvider) {
    return new DeviceInfoService_Factory(appStorageProvider);
  }

  /**
   * Static entry point for building the service from an AppStorage the caller already holds.
   */
  public static DeviceInfoService newInstance(AppStorage appStorage) {
    return new DeviceInfoService(appStorage);
  }
}

/*
 * Creates TagsViewModel for Dagger from a UserService and a TagsService held as providers. get()
 * reads both providers, user service first, and passes them to newInstance, which calls the
 * constructor in that argument order. The create overloads differ only in provider type.
 */
package ro.daltenix.app.ui.tags;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import ro.daltenix.app.services.TagsService;
import ro.daltenix.app.services.UserService;

public final class TagsViewModel_Factory implements Factory<TagsViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<TagsService> tagsServiceProvider;

  public TagsViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<TagsService> tagsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.tagsServiceProvider = tagsServiceProvider;
  }

  @Override
  public TagsViewModel get() {
    // Builds a new view model on each call; nothing is cached here.
    return newInstance(userServiceProvider.get(), tagsServiceProvider.get());
  }

  /**
   * Each javax.inject provider is wrapped with Providers.asDaggerProvider, so the constructor only
   * ever stores dagger.internal.Provider values.
   */
  public static TagsViewModel_Factory create(javax.inject.Provider<UserService> userServiceProvider,
      javax.inject.Provider<TagsService> tagsServiceProvider) {
    return new TagsViewModel_Factory(Providers.asDaggerProvider(userServiceProvider), Providers.asDaggerProvider(tagsServiceProvider));
  }

  public static TagsViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<TagsService> tagsServiceProvider) {
    return new TagsViewModel_Factory(userServiceProvider, tagsServiceProvider);
  }

  /**
   * Needs no factory instance, and get() routes through it, so the constructor call lives in one
   * place.
   */
  public static TagsViewModel newInstance(UserService userService, TagsService tagsService) {
    return new TagsViewModel(userService, tagsService);
  }
}

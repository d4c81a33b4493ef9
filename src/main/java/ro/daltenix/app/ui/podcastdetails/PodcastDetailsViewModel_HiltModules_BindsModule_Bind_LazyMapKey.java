/*
 * Holds, as a string, the lazy class key for BindsModule's map entry.
 */
package ro.daltenix.app.ui.podcastdetails;

public final class PodcastDetailsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static PodcastDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.podcastdetails.PodcastDetailsViewModel";
}

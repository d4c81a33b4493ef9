/*
 * Holds, as a string, the lazy class key for BindsModule's map entry.
 */
package ro.daltenix.app.ui.podcasts;

public final class PodcastViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PodcastViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.podcasts.PodcastViewModel";
}

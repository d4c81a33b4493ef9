/*
 * Names the binds entry's lazy map key as a string; the typed field keeps the class referenced.
 */
package ro.daltenix.app.ui.episodedetails;

public final class EpisodeDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EpisodeDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.episodedetails.EpisodeDetailsViewModel";
}

/*
 * Holds the fully qualified class name that serves as the string form of the BindsModule map key.
 */
package ro.daltenix.app.ui.player;

public final class VideoPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ro.daltenix.app.ui.player.VideoPlayerViewModel";

  static VideoPlayerViewModel keepFieldType;
}

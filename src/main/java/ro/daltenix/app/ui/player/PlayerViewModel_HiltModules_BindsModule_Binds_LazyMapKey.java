/*
 * Holds the fully qualified class name used as the string form of the BindsModule map key.
 */
package ro.daltenix.app.ui.player;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ro.daltenix.app.ui.player.PlayerViewModel";

  static PlayerViewModel keepFieldType;
}

/*
 * Declares one method for injecting a given PlayerMediaBrowserService instance's fields.
 */
package ro.daltenix.app.core_player.service;

public interface PlayerMediaBrowserService_GeneratedInjector {
  void injectPlayerMediaBrowserService(PlayerMediaBrowserService playerMediaBrowserService);
}

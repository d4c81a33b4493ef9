package ro.daltenix.app.ui.player;

/**
 * Injection changes the passed activity in place and returns nothing.
 */
public interface VideoPlayerActivity_GeneratedInjector {
  /**
   * Injects dependencies into an instance of {@link VideoPlayerActivity}.
   */
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}

package ro.daltenix.app.ui.views

object NewsWidgetNullContentType : Function1<Any?, Nothing?> {
  /**
   * Every item gets the same content type: null, whatever the input.
   */
  override operator fun invoke(it: Any?): Nothing? = null
}

/*
 * Uses the same key name as the binds entry, so both map entries line up on one class.
 */
package ro.daltenix.app.ui.newsdetails;

public final class NewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NewsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.newsdetails.NewsViewModel";
}

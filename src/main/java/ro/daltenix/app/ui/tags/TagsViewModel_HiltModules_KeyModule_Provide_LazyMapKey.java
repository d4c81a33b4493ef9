/*
 * Links the KeyModule class key to TagsViewModel by its full name and a field of that type.
 */
package ro.daltenix.app.ui.tags;

public final class TagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TagsViewModel keepFieldType;

  public static String lazyClassKeyName = "ro.daltenix.app.ui.tags.TagsViewModel";
}

/*
 * Models a widget that carries only a title, overriding Widget's title property.
 */
package ro.daltenix.app.models

data class Anonymous(
    override val title: String
) : Widget

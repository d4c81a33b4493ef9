// Stand-in for the JSON library's path type (net.mready.json.internal), written from the app's
// calls: a position inside a JSON document, used in error messages.
package net.mready.json.internal

class JsonPath private constructor(private val parent: JsonPath?, private val segment: String) {

    operator fun plus(key: String): JsonPath = JsonPath(this, ".$key")

    operator fun plus(index: Int): JsonPath = JsonPath(this, "[$index]")

    override fun toString(): String = if (parent == null) "$" else "$parent$segment"

    companion object {
        val ROOT = JsonPath(null, "")
    }
}

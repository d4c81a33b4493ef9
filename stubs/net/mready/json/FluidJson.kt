// Stand-in for the JSON library's FluidJson, written from the app's calls: a parsed JSON value
// with null-tolerant navigation (a missing key or index gives a null-like value) and typed
// readers that throw on a missing or wrong value, while their OrNull forms answer null.
package net.mready.json

import net.mready.json.internal.JsonPath

class JsonException(message: String) : RuntimeException(message)

/**
 * value is null (JSON null), MISSING, String, Long, Double, Boolean, List<FluidJson> or
 * Map<String, FluidJson>.
 */
class FluidJson internal constructor(private val value: Any?, val path: JsonPath) {

    operator fun get(key: String): FluidJson =
        (value as? Map<*, *>)?.get(key) as? FluidJson ?: FluidJson(MISSING, path + key)

    operator fun get(index: Int): FluidJson =
        (value as? List<*>)?.getOrNull(index) as? FluidJson ?: FluidJson(MISSING, path + index)

    val isNull: Boolean get() = value == null || value === MISSING

    val orNull: FluidJson? get() = takeUnless { isNull }

    val stringOrNull: String? get() = value as? String
    val string: String get() = stringOrNull ?: fail("string")

    val longOrNull: Long?
        get() = when (value) {
            is Long -> value
            is Double -> value.toLong().takeIf { it.toDouble() == value }
            else -> null
        }
    val long: Long get() = longOrNull ?: fail("integer")

    val intOrNull: Int? get() = longOrNull?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()
    val int: Int get() = intOrNull ?: fail("int")

    val doubleOrNull: Double? get() = (value as? Number)?.toDouble()
    val double: Double get() = doubleOrNull ?: fail("number")

    val boolOrNull: Boolean? get() = value as? Boolean
    val bool: Boolean get() = boolOrNull ?: fail("boolean")

    @Suppress("UNCHECKED_CAST")
    val arrayOrNull: List<FluidJson>? get() = value as? List<FluidJson>
    val array: List<FluidJson> get() = arrayOrNull ?: fail("array")

    @Suppress("UNCHECKED_CAST")
    val objOrNull: Map<String, FluidJson>? get() = value as? Map<String, FluidJson>
    val obj: Map<String, FluidJson> get() = objOrNull ?: fail("object")

    private fun fail(expected: String): Nothing {
        val found = when (value) {
            MISSING -> "nothing"
            null -> "null"
            is List<*> -> "an array"
            is Map<*, *> -> "an object"
            else -> "\"$value\""
        }
        throw JsonException("Expected $expected at $path, found $found")
    }

    override fun toString(): String = when (value) {
        MISSING -> "undefined"
        null -> "null"
        is String -> quote(value)
        is List<*> -> value.joinToString(",", "[", "]")
        is Map<*, *> -> value.entries.joinToString(",", "{", "}") { "${quote(it.key as String)}:${it.value}" }
        else -> value.toString()
    }

    companion object {
        private val MISSING = Any()

        /** Parses JSON text; blank text gives a null-like value. */
        fun parse(text: String): FluidJson =
            if (text.isBlank()) FluidJson(MISSING, JsonPath.ROOT) else Parser(text).parseDocument()

        /**
         * Wraps plain values: null, String, Boolean, numbers, enums (by name), maps with string keys,
         * and lists, arrays or other iterables of these.
         */
        fun wrap(value: Any?, path: JsonPath = JsonPath.ROOT): FluidJson = when (value) {
            null, is String, is Boolean, is Long, is Double -> FluidJson(value, path)
            is FluidJson -> value
            is Float -> FluidJson(value.toDouble(), path)
            is Number -> FluidJson(value.toLong(), path)
            is Char, is Enum<*> -> FluidJson(value.toString(), path)
            is Map<*, *> -> FluidJson(value.entries.associate { (k, v) -> k.toString() to wrap(v, path + k.toString()) }, path)
            is Iterable<*> -> FluidJson(value.mapIndexed { i, v -> wrap(v, path + i) }, path)
            is Array<*> -> wrap(value.asList(), path)
            is LongArray -> wrap(value.asList(), path)
            is IntArray -> wrap(value.asList(), path)
            is BooleanArray -> wrap(value.asList(), path)
            is DoubleArray -> wrap(value.asList(), path)
            else -> throw JsonException("Cannot wrap ${value::class.java.name} at $path")
        }

        private fun quote(s: String): String = buildString {
            append('"')
            for (c in s) when {
                c == '"' -> append("\\\"")
                c == '\\' -> append("\\\\")
                c == '\n' -> append("\\n")
                c == '\r' -> append("\\r")
                c == '\t' -> append("\\t")
                c < ' ' -> append("\\u%04x".format(c.code))
                else -> append(c)
            }
            append('"')
        }
    }

    private class Parser(private val text: String) {
        private var pos = 0

        fun parseDocument(): FluidJson {
            val result = parseValue(JsonPath.ROOT)
            skipSpace()
            if (pos != text.length) error("Unexpected '${text[pos]}'")
            return result
        }

        private fun parseValue(path: JsonPath): FluidJson {
            skipSpace()
            if (pos >= text.length) error("Unexpected end of input")
            return when (val c = text[pos]) {
                '{' -> parseObject(path)
                '[' -> parseArray(path)
                '"' -> FluidJson(parseString(), path)
                't' -> literal("true", true, path)
                'f' -> literal("false", false, path)
                'n' -> literal("null", null, path)
                else -> if (c == '-' || c in '0'..'9') parseNumber(path) else error("Unexpected '$c'")
            }
        }

        private fun parseObject(path: JsonPath): FluidJson {
            val map = LinkedHashMap<String, FluidJson>()
            pos++
            skipSpace()
            if (peek() == '}') { pos++; return FluidJson(map, path) }
            while (true) {
                skipSpace()
                if (peek() != '"') error("Expected a key")
                val key = parseString()
                skipSpace()
                expect(':')
                map[key] = parseValue(path + key)
                skipSpace()
                when (peek()) {
                    ',' -> pos++
                    '}' -> { pos++; return FluidJson(map, path) }
                    else -> error("Expected ',' or '}'")
                }
            }
        }

        private fun parseArray(path: JsonPath): FluidJson {
            val list = ArrayList<FluidJson>()
            pos++
            skipSpace()
            if (peek() == ']') { pos++; return FluidJson(list, path) }
            while (true) {
                list.add(parseValue(path + list.size))
                skipSpace()
                when (peek()) {
                    ',' -> pos++
                    ']' -> { pos++; return FluidJson(list, path) }
                    else -> error("Expected ',' or ']'")
                }
            }
        }

        private fun parseString(): String {
            pos++
            val sb = StringBuilder()
            while (true) {
                if (pos >= text.length) error("Unterminated string")
                when (val c = text[pos++]) {
                    '"' -> return sb.toString()
                    '\\' -> {
                        if (pos >= text.length) error("Unterminated string")
                        when (val e = text[pos++]) {
                            '"', '\\', '/' -> sb.append(e)
                            'b' -> sb.append('\b')
                            'f' -> sb.append('\u000C')
                            'n' -> sb.append('\n')
                            'r' -> sb.append('\r')
                            't' -> sb.append('\t')
                            'u' -> {
                                if (pos + 4 > text.length) error("Bad unicode escape")
                                sb.append(text.substring(pos, pos + 4).toIntOrNull(16)?.toChar() ?: error("Bad unicode escape"))
                                pos += 4
                            }
                            else -> error("Bad escape '\\$e'")
                        }
                    }
                    else -> sb.append(c)
                }
            }
        }

        private fun parseNumber(path: JsonPath): FluidJson {
            val start = pos
            if (peek() == '-') pos++
            while (pos < text.length && (text[pos].isDigit() || text[pos] in ".eE+-")) pos++
            val s = text.substring(start, pos)
            val number: Any = s.toLongOrNull() ?: s.toDoubleOrNull() ?: error("Bad number '$s'")
            return FluidJson(number, path)
        }

        private fun literal(word: String, value: Any?, path: JsonPath): FluidJson {
            if (!text.startsWith(word, pos)) error("Unexpected '${text[pos]}'")
            pos += word.length
            return FluidJson(value, path)
        }

        private fun peek(): Char? = text.getOrNull(pos)

        private fun expect(c: Char) {
            if (peek() != c) error("Expected '$c'")
            pos++
        }

        private fun skipSpace() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }

        private fun error(message: String): Nothing = throw JsonException("$message at offset $pos")
    }
}

// Stand-in for the JSON library's JsonAdapter, written from the app's calls: wraps values into
// FluidJson (wrapInternal, open so that a subclass can wrap its own types, such as a navigation
// Bundle) and decodes FluidJson into @Serializable classes through kotlinx.serialization.
package net.mready.json

import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import net.mready.json.internal.JsonPath

open class JsonAdapter {

    /** Turns value, of the given type, into FluidJson; plain values as FluidJson.wrap takes them. */
    open fun wrapInternal(value: Any?, type: KType, path: JsonPath): FluidJson = FluidJson.wrap(value, path)

    inline fun <reified T> wrap(value: T, path: JsonPath = JsonPath.ROOT): FluidJson =
        wrapInternal(value, typeOf<T>(), path)

    /**
     * Decodes json into an instance of type (a @Serializable class, a primitive, an enum or a list).
     * Object keys that the class does not declare are ignored; a null-like json gives null for a
     * nullable type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: FluidJson, type: KType): T =
        FluidDecoder(json).decodeSerializableValue(serializer(type)) as T

    inline fun <reified T> fromJson(json: FluidJson): T = fromJson(json, typeOf<T>())
}

@OptIn(ExperimentalSerializationApi::class)
private class FluidDecoder(private var current: FluidJson) : AbstractDecoder() {
    private var structure: FluidJson = current
    private var names: Iterator<Int> = emptyList<Int>().iterator()

    override val serializersModule: SerializersModule = EmptySerializersModule()

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder =
        FluidDecoder(current).also { it.enter(descriptor) }

    private fun enter(descriptor: SerialDescriptor) {
        structure = current
        names = when (descriptor.kind) {
            StructureKind.LIST -> structure.array.indices.iterator()
            StructureKind.CLASS, StructureKind.OBJECT -> {
                val obj = structure.objOrNull ?: emptyMap()
                // Present keys, and absent nullable ones that have no default value.
                (0 until descriptor.elementsCount).filter { i ->
                    descriptor.getElementName(i) in obj ||
                        (!descriptor.isElementOptional(i) && descriptor.getElementDescriptor(i).isNullable)
                }.iterator()
            }
            else -> throw JsonException("Cannot decode ${descriptor.serialName} at ${structure.path}")
        }
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        if (!names.hasNext()) return CompositeDecoder.DECODE_DONE
        val index = names.next()
        current = if (descriptor.kind == StructureKind.LIST) structure[index]
        else structure[descriptor.getElementName(index)]
        return index
    }

    override fun decodeSequentially(): Boolean = false
    override fun decodeNotNullMark(): Boolean = !current.isNull
    override fun decodeString(): String = current.string
    override fun decodeLong(): Long = current.longOrNull ?: current.string.toLong()
    override fun decodeInt(): Int = current.intOrNull ?: current.string.toInt()
    override fun decodeShort(): Short = decodeInt().toShort()
    override fun decodeByte(): Byte = decodeInt().toByte()
    override fun decodeDouble(): Double = current.doubleOrNull ?: current.string.toDouble()
    override fun decodeFloat(): Float = decodeDouble().toFloat()
    override fun decodeBoolean(): Boolean = current.boolOrNull ?: current.string.toBooleanStrict()
    override fun decodeChar(): Char = current.string.single()
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int =
        enumDescriptor.getElementIndex(current.string).takeIf { it >= 0 }
            ?: throw JsonException("Unknown ${enumDescriptor.serialName} \"${current.string}\" at ${current.path}")
}

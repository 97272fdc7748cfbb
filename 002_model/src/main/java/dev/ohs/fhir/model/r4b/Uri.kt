/*
 * Holds an optional string value with the element id and extensions. It is an open class rather
 * than a data class, so it defines equals and hashCode itself over id, extension and value, and
 * subclasses can override its toBuilder, toElement and value.
 */
package dev.ohs.fhir.model.r4b

import kotlin.String
import kotlin.collections.List

open class Uri(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    open val value: String? = null
) : Element(id, extension) {
    open fun toBuilder() =
        Builder().also {
            it.id = id
            it.extension = extension.map { it.toBuilder() }.toMutableList()
            it.value = value
        }

    open fun toElement(): Element? {
        if (id == null && extension.isEmpty()) return null
        return Element(id, extension)
    }

    open class Builder {
        open var id: String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var value: String? = null
        open fun build() = Uri(id, extension.map { it.build() }, value)
    }

    /**
     * Records one result per field and passes only if all are true. The same instance returns true
     * at once, and anything that is not a Uri, including null, returns false. A subclass instance
     * with equal fields compares equal from this side.
     */
    override fun equals(other: Any?): kotlin.Boolean =
        mutableListOf<kotlin.Boolean>()
            .apply {
                if (this@Uri === other) return true
                if (other !is Uri) return false
                add(id == other.id)
                add(extension == other.extension)
                add(value == other.value)
            }
            .all { it }

    override fun hashCode(): Int {
        // Mixes the three fields with multiplier 31 so equal Uris hash alike; a null id or value
        // contributes 0.
        var _hash = id.hashCode()
        _hash = (_hash * 31) + extension.hashCode()
        _hash = (_hash * 31) + value.hashCode()
        return _hash
    }

    companion object {
        fun of(value: String?, element: Element?): Uri? {
            // Null only when value is null and the element is null or has neither id nor
            // extensions.
            if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) return null
            return Uri(element?.id, element?.extension ?: mutableListOf(), value)
        }
    }
}

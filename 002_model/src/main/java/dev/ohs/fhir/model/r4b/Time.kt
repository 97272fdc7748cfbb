/*
 * Holds an optional LocalTime alongside the id and extensions every Element carries, and copies
 * itself to and from a mutable Builder. The companion of joins a separately held value and Element
 * into one Time, while toElement splits the metadata back out without the value.
 */
package dev.ohs.fhir.model.r4b

import kotlinx.datetime.LocalTime
import kotlin.String
import kotlin.collections.List

data class Time(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    val value: LocalTime? = null
) : Element(id, extension) {
    fun toBuilder() =
        Builder().also {
            it.id = id
            it.extension = extension.map { it.toBuilder() }.toMutableList()
            it.value = value
        }

    fun toElement(): Element? {
        // Null when there is no id and no extensions, even if value is set.
        if (id == null && extension.isEmpty()) return null
        return Element(id, extension)
    }

    open class Builder {
        open var id: String? = null
        open var extension: List<Extension.Builder> = mutableListOf()
        open var value: LocalTime? = null
        open fun build() = Time(id, extension.map { it.build() }, value)
    }

    companion object {
        fun of(value: LocalTime?, element: Element?): Time? {
            // Null only when value, id and extensions are all absent; of(null, null) gives null,
            // while of(t, null) gives Time(null, [], t).
            if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) return null
            return Time(element?.id, element?.extension ?: mutableListOf(), value)
        }
    }
}

/*
 * Wraps an optional FHIR time value together with its element id and extensions, and converts
 * between that immutable form, a mutable Builder, and a split pair of value and Element.
 */
package dev.ohs.fhir.model.r5

import kotlinx.datetime.LocalTime
import kotlin.collections.List
import kotlin.String

data class Time(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),

    val value: LocalTime? = null,
) : PrimitiveType(null) {
    open class Builder {
        open var id: String? = null
        open var extension = mutableListOf<Extension.Builder>()
        open var value: LocalTime? = null

        open fun build(): Time {
            return Time(id, extension.map { it.build() }, value)
        }
    }

    open fun toBuilder(): Builder {
        return Builder().apply {
            id = this@Time.id
            extension = this@Time.extension.map { it.toBuilder() }.toMutableList()
            value = this@Time.value
        }
    }

    companion object {
        /**
         * Yields null only when there is no value, no id and no extensions; a null element or null
         * extension list counts as empty, e.g. of(null, null) is null.
         */
        fun of(value: LocalTime?, element: Element?) = if(value == null && element?.id == null && element?.extension?.isEmpty() != false) null else  Time(
            id = element?.id,
            extension = element?.extension ?: mutableListOf(),
            value = value,
        )
    }

    fun toElement(): Element? {
        return if(id == null && extension.isEmpty()) null else Element(
            id = id,
            extension = extension,
        )
    }
}

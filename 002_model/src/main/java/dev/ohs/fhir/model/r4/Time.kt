package dev.ohs.fhir.model.r4

import kotlin.collections.List
import kotlin.String

/**
 * A time during the day, with no date specified.
 *
 * @property id Unique id for inter-element referencing
 * @property extension Additional content defined by implementations
 * @property value Primitive value for time
 */
data class Time(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),
    val value: kotlinx.datetime.LocalTime? = null
) : Element(
    id = id,
    extension = extension
) {
    /** Create a Builder based on this Time. */
    fun toBuilder(): Builder = Builder().let {
        it.id = id
        // A new list of builders is made, so editing the builder's list leaves this Time's list
        // unchanged.
        it.extension = extension.map { element -> element.toBuilder() }.toMutableList()
        it.value = value
        it
    }

    /** Create Element based on this Time. */
    fun toElement(): Element? = if (this.id == null && this.extension.isEmpty()) {
        // The value is not carried over. With no id and no extension there is nothing to keep
        // beside it.
        null
    } else {
        Element(
            id = this.id,
            extension = this.extension
        )
    }

    /** Builder for Time. */
    open class Builder {
        open var id: String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var value: kotlinx.datetime.LocalTime? = null

        /** Build Time using Builder. */
        open fun build(): Time = Time(
            id = this.id,
            extension = this.extension.map { it.build() },
            value = this.value,
        )
    }

    /** Companion object for Time. */
    companion object {
        /**
         * Construct a Time based on only if value and/or [Element.id] and/or [Element.extension] are present.
         *
         * @param value Primitive representation of LocalTime.
         * @param element Element and if present include in non-primitive representation of Time.
         */
        fun of(value: kotlinx.datetime.LocalTime?, element: Element?): Time? =
            if (value == null && element?.id == null && element?.extension?.isEmpty() != false) {
                null
            } else {
                Time(
                    id = element?.id,
                    extension = element?.extension ?: mutableListOf(),
                    value = value
                )
            }
    }
}

package dev.ohs.fhir.model.r4

import kotlin.collections.List
import kotlin.String

/**
 * An integer with a non-negative value.
 *
 * @property id Unique id for inter-element referencing
 * @property extension Additional content defined by implementations
 * @property value Primitive value for unsignedInt
 */
data class UnsignedInt(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),
    override val value: Int? = null
) : Integer(
    id = id,
    extension = extension,
    value = value
) {
    /** Create a Builder based on this UnsignedInt. */
    override fun toBuilder(): Builder = Builder().let {
        it.id = id
        it.extension = extension.map { element -> element.toBuilder() }.toMutableList()
        it.value = value
        it
    }

    /** Create Element based on this UnsignedInt. */
    override fun toElement(): Element? = if (this.id == null && this.extension.isEmpty()) {
        // Only id and extension go into the Element; the Int value is left out.
        null
    } else {
        Element(
            id = this.id,
            extension = this.extension
        )
    }

    /** Builder for UnsignedInt. */
    open class Builder : Integer.Builder() {
        /**
         * These overrides give this Builder its own fields, and build returns an UnsignedInt
         * rather than an Integer.
         */
        override var id: String? = null
        override var extension: MutableList<Extension.Builder> = mutableListOf()
        override var value: Int? = null

        /** Build UnsignedInt using Builder. */
        override fun build(): UnsignedInt = UnsignedInt(
            id = this.id,
            extension = this.extension.map { it.build() },
            value = this.value,
        )
    }

    /** Companion object for UnsignedInt. */
    companion object {
        /**
         * Construct a UnsignedInt based on only if value and/or [Element.id] and/or [Element.extension] are present.
         *
         * @param value Primitive representation of Int.
         * @param element Element and if present include in non-primitive representation of unsignedInt.
         */
        fun of(value: Int?, element: Element?): UnsignedInt? =
            if (value == null && element?.id == null && element?.extension?.isEmpty() != false) {
                null
            } else {
                UnsignedInt(
                    id = element?.id,
                    extension = element?.extension ?: mutableListOf(),
                    value = value
                )
            }
    }
}

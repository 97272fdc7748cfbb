/*
 * Models a FHIR positive integer as a data class on top of Integer, carrying an optional id,
 * extensions and an Int value. toBuilder and Builder.build convert between this immutable value
 * and a mutable form. toElement and the companion's of split the value from its id and extension
 * metadata and join them again.
 */
package dev.ohs.fhir.model.r4b

import kotlin.String
import kotlin.collections.List

/**
 * A positive integer with the same restrictions as integer, constrained to values > 0
 */
data class PositiveInt(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val value: Int? = null
) : dev.ohs.fhir.model.r4b.Integer(id, extension, value) {
    override fun toBuilder(): Builder = Builder().apply {
        this@apply.id = this@PositiveInt.id
        extension = this@PositiveInt.extension.map { it.toBuilder() }.toMutableList()
        value = this@PositiveInt.value
    }

    /**
     * Returns only the id and extension part without the value, or null when both are absent, so
     * an instance with only a value yields null.
     */
    override fun toElement(): Element? {
        val id: String? = this.id
        val extension: List<Extension> = this.extension
        return if (id != null || extension.isNotEmpty()) {
            Element(id, extension)
        } else {
            null
        }
    }

    open class Builder : dev.ohs.fhir.model.r4b.Integer.Builder() {
        override var id: String? = null
        override var extension: MutableList<Extension.Builder> = mutableListOf()
        override var value: Int? = null
        override fun build(): PositiveInt = PositiveInt(
            id = this@Builder.id,
            extension = this@Builder.extension.map { it.build() },
            value = this@Builder.value
        )
    }

    companion object {
        /**
         * Joins a primitive value with its optional Element and returns null only when value, id
         * and extension are all absent; for example of(null, null) gives null, while of(5, null)
         * gives a PositiveInt with value 5 and no extensions.
         */
        fun of(value: Int?, element: Element?): PositiveInt? {
            val id: String? = element?.id
            val extension: List<Extension> = element?.extension ?: mutableListOf()
            return if (value != null || id != null || extension.isNotEmpty()) {
                PositiveInt(
                    id = id,
                    extension = extension,
                    value = value
                )
            } else {
                null
            }
        }
    }
}

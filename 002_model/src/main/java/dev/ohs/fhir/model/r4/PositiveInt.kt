/*
 * Wraps an optional Int together with an element id and extensions, as a subtype of Integer. The
 * companion's of merges a raw value with an Element's metadata, while toElement splits that
 * metadata back out without the value. toBuilder and Builder.build convert between the immutable
 * form and a mutable one.
 */
package dev.ohs.fhir.model.r4

import kotlin.collections.List
import kotlin.String

data class PositiveInt(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val value: Int? = null,
) : Integer(id, extension, value) {
    companion object {
        /**
         * Returns null only when the value, the id and the extensions are all absent; for example,
         * value 5 with a null element gives PositiveInt(null, [], 5).
         */
        fun of(value: Int?, element: Element?) =
            if (value != null || element?.id != null || element?.extension?.isNotEmpty() == true) {
                PositiveInt(
                    element?.id,
                    element?.extension ?: mutableListOf(),
                    value,
                )
            } else null
    }

    open class Builder : Integer.Builder() {
        override var id: String? = null
        override var extension: MutableList<Extension.Builder> = mutableListOf()
        override var value: Int? = null

        override fun build() =
            PositiveInt(
                id,
                extension.map { it.build() },
                value,
            )
    }

    override fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        // Each extension is turned into a builder and collected into a new list, so the builder
        // gets a list of its own.
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.value = value
        return builder
    }

    /**
     * Returns null when there is no id and no extension; value is left out because Element carries
     * only metadata.
     */
    override fun toElement() =
        if (id != null || extension.isNotEmpty()) {
            Element(
                id = id,
                extension = extension,
            )
        } else null
}

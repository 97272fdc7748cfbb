/*
 * Holds an id primitive's value with its element id and extensions, and converts between it, a
 * mutable Builder and a separate Element carrying only the id and extensions. toBuilder and
 * Builder.build convert each extension to and from its builder, and of joins a value with an
 * Element again.
 */
package dev.ohs.fhir.model.r4b

import kotlin.collections.List

/**
 * FHIR id primitive: a string value with an optional element id and extensions.
 */
data class Id(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val value: kotlin.String? = null
) : String(
    id,
    extension,
    value
) {

    override fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = this.id
        builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
        builder.value = this.value
        return builder
    }

    override fun toElement(): Element? {
        // With no id and no extensions there is no element metadata, so null is returned even when
        // value is set.
        if (id == null && extension.isEmpty()) return null
        return Element(
            id = id,
            extension = extension
        )
    }

    open class Builder : String.Builder() {

        override var id: kotlin.String? = null
        override var extension: MutableList<Extension.Builder> = mutableListOf()
        override var value: kotlin.String? = null
        override fun build(): Id =
            Id(
                id = id,
                extension = extension.map { it.build() },
                value = value
            )
    }

    companion object {
        fun of(value: kotlin.String?, element: Element?): Id? {
            // For example, of(null, null) returns null, while of("a", null) gives an Id with empty
            // extensions.
            if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) return null
            return Id(
                id = element?.id,
                extension = element?.extension ?: mutableListOf(),
                value = value
            )
        }
    }
}

/*
 * Models a FHIR unsignedInt as a subtype of Integer, passing its id, extensions and value up to
 * Integer while overriding them, so toBuilder and build called through Integer still produce
 * UnsignedInt objects.
 */
package dev.ohs.fhir.model.r5

import kotlin.collections.List
import kotlin.String

data class UnsignedInt(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),

    override val value: Int? = null,
) : Integer(id, extension, value) {
    open class Builder : Integer.Builder() {
        override var id: String? = null
        override var extension = mutableListOf<Extension.Builder>()
        override var value: Int? = null

        override fun build(): UnsignedInt {
            return UnsignedInt(id, extension.map { it.build() }, value)
        }
    }

    override fun toBuilder(): Builder {
        return Builder().apply {
            id = this@UnsignedInt.id
            extension = this@UnsignedInt.extension.map { it.toBuilder() }.toMutableList()
            value = this@UnsignedInt.value
        }
    }

    companion object {
        /**
         * Returns null only when value, element id and extensions are all absent; otherwise
         * missing extensions default to an empty list.
         */
        fun of(value: Int?, element: Element?) = if(value == null && element?.id == null && element?.extension?.isEmpty() != false) null else  UnsignedInt(
            id = element?.id,
            extension = element?.extension ?: mutableListOf(),
            value = value,
        )
    }

    override fun toElement(): Element? {
        // No id and no extensions gives null, so the value alone never produces an Element.
        return if(id == null && extension.isEmpty()) null else Element(
            id = id,
            extension = extension,
        )
    }
}

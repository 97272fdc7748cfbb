/*
 * Specialises Integer with the same id, extension and Int value, so an UnsignedInt can stand
 * wherever an Integer is expected. It follows the same Builder, toElement and of pattern for
 * moving between immutable values, builders and a value kept apart from its Element.
 */
package dev.ohs.fhir.model.r4b

import kotlin.String
import kotlin.collections.List

data class UnsignedInt(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val value: Int? = null
) : Integer(id, extension, value) {
    override fun toBuilder() =
        Builder().also {
            it.id = id
            it.extension = extension.map { it.toBuilder() }.toMutableList()
            it.value = value
        }

    override fun toElement(): Element? {
        // Only the metadata is returned; the value is dropped, and no id with no extensions yields
        // null.
        if (id == null && extension.isEmpty()) return null
        return Element(id, extension)
    }

    /**
     * Because this extends Integer.Builder, code holding an Integer builder reference can get an
     * UnsignedInt from build, with each extension builder built in order.
     */
    open class Builder : Integer.Builder() {
        open override var id: String? = null
        open override var extension: MutableList<Extension.Builder> = mutableListOf()
        open override var value: Int? = null
        override fun build() = UnsignedInt(id, extension.map { it.build() }, value)
    }

    companion object {
        fun of(value: Int?, element: Element?): UnsignedInt? {
            if (value == null && element?.id == null && element?.extension.isNullOrEmpty()) return null
            return UnsignedInt(element?.id, element?.extension ?: mutableListOf(), value)
        }
    }
}

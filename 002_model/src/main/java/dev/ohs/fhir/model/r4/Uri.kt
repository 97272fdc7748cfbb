package dev.ohs.fhir.model.r4

import kotlin.collections.List
import kotlin.Boolean
import kotlin.String

/**
 * String of characters used to identify a name or a resource.
 *
 * @property id Unique id for inter-element referencing
 * @property extension Additional content defined by implementations
 * @property value Primitive value for uri
 */
open class Uri(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),
    open val value: String? = null,
) : Element(
    id = id,
    extension = extension
) {
    /** Determines whether the specified object is equal to the current object. */
    override fun equals(other: Any?): Boolean {
        // Written by hand because Uri is an open class rather than a data class. It compares the
        // same three fields that hashCode combines, so equal objects hash alike.
        if (this === other) return true
        if (other !is Uri) return false

        if (id != other.id) return false
        if (extension != other.extension) return false
        if (value != other.value) return false

        return true
    }

    /** Serves as a hash function for this type. */
    override fun hashCode(): Int {
        // Combines id, extension and value with the usual factor 31. It must stay in step with the
        // fields compared in equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + extension.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /** Create a Builder based on this Uri. */
    open fun toBuilder(): Builder = Builder().let {
        it.id = id
        // Builders are made fresh from each extension, so changes in the builder do not reach this
        // Uri.
        it.extension = extension.map { element -> element.toBuilder() }.toMutableList()
        it.value = value
        it
    }

    /** Create Element based on this Uri. */
    open fun toElement(): Element? = if (this.id == null && this.extension.isEmpty()) {
        null
    } else {
        Element(
            id = this.id,
            extension = this.extension
        )
    }

    /** Builder for Uri. */
    open class Builder {
        open var id: String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var value: String? = null

        /** Build Uri using Builder. */
        open fun build(): Uri = Uri(
            id = this.id,
            extension = this.extension.map { it.build() },
            value = this.value,
        )
    }

    /** Companion object for Uri. */
    companion object {
        /**
         * Construct a Uri based on only if value and/or [Element.id] and/or [Element.extension] are present.
         *
         * @param value Primitive representation of String.
         * @param element Element and if present include in non-primitive representation of Uri.
         */
        fun of(value: String?, element: Element?): Uri? =
            if (value == null && element?.id == null && element?.extension?.isEmpty() != false) {
                // Reached only when value, id and extension are all absent. A null element and an
                // element with no id and an empty extension list give the same result.
                null
            } else {
                Uri(
                    id = element?.id,
                    extension = element?.extension ?: mutableListOf(),
                    value = value
                )
            }
    }
}

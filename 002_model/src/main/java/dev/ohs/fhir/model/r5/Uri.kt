/*
 * Holds an optional FHIR uri string with its element id and extensions; as an open class rather
 * than a data class it supplies its own equality, hashing and builder round trip. toBuilder copies
 * each extension into its builder and build turns them back, while of and toElement move id and
 * extensions to and from a separate Element.
 */
package dev.ohs.fhir.model.r5

import kotlin.collections.List
import kotlin.String
import kotlin.Boolean

open class Uri (
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),

    open val value: String? = null,
) : PrimitiveType(null) {
    open class Builder {
        open var id: String? = null
        open var extension = mutableListOf<Extension.Builder>()
        open var value: String? = null

        open fun build(): Uri {
            return Uri(id, extension.map { it.build() }, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check accepts any Uri subclass, so equality depends only on id, extensions and
        // value, not on the runtime class.
        if (other !is Uri) return false
        if (id != other.id) return false
        if (extension != other.extension) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, keeping hashCode consistent with equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + extension.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    open fun toBuilder(): Builder {
        return Builder().apply {
            id = this@Uri.id
            extension = this@Uri.extension.map { it.toBuilder() }.toMutableList()
            value = this@Uri.value
        }
    }

    companion object {
        fun of(value: String?, element: Element?) = if(value == null && element?.id == null && element?.extension?.isEmpty() != false) null else  Uri(
            id = element?.id,
            extension = element?.extension ?: mutableListOf(),
            value = value,
        )
    }

    open fun toElement(): Element? {
        return if(id == null && extension.isEmpty()) null else Element(
            id = id,
            extension = extension,
        )
    }
}

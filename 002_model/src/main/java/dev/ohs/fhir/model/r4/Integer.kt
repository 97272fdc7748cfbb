/*
 * Holds a FHIR integer as a nullable Int plus the id and extensions from Element, with a mutable
 * Builder reached through toBuilder and turned back by build. As an open class rather than a data
 * class, it defines equals and hashCode by hand over the same three fields. toElement and of
 * separate and recombine the value and its element part.
 */
package dev.ohs.fhir.model.r4

import kotlin.Boolean

/**
 * def integer
 */
open class Integer(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    open val value: Int? = null
) : Element(id, extension) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any Integer, subclasses included, passes this check, so equality then rests only on id,
        // extension and value.
        if (other !is Integer) return false
        if (this.id != other.id) return false
        if (this.extension != other.extension) return false
        if (this.value != other.value) return false  

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null receiver gives 0, so a null id or value hashes without
        // error; the fields combine with a 31 multiplier and match the ones equals compares.
        var __result = this.id.hashCode()
        __result = 31 * __result + this.extension.hashCode()
        __result = 31 * __result + this.value.hashCode()

        return __result
    }

    open fun toBuilder(): Builder {
        val fromValue: Integer = this
         return Builder().apply {
             id = fromValue.id
             extension = fromValue.extension.map { it.toBuilder() }.toMutableList()
             value = fromValue.value
         }
    }

    open fun toElement(): Element? {
        val fromValue: Integer = this
         return when {
             // Without id or extensions null is returned; otherwise the Element keeps id and
             // extensions and drops the Int value.
             fromValue.id == null && fromValue.extension.isEmpty() -> null
             else -> Element(
                 fromValue.id,
                 fromValue.extension
             )
         }
    }

    open class Builder {

        open var id: kotlin.String? = null

        open var extension: MutableList<Extension.Builder> = mutableListOf()

        open var value: Int? = null

        open fun build(): Integer {
             return Integer(
                 id,
                 extension.map { it.build() },
                 value
             )
         }
    }

    companion object {
        fun of(value: Int?, element: Element?): Integer? {
            // A null element makes the extension test null, which != false treats as empty, so
            // of(null, null) returns null and of(5, null) gives an Integer with value 5 and no id.
            return if (value == null && element?.id == null && element?.extension?.isEmpty() != false) {
                null
            } else {
                Integer(
                    id = element?.id,
                    extension = element?.extension ?: mutableListOf(),
                    value = value
                )
            }
        }
    }
}

/*
 * Holds a FHIR instant as a FhirDateTime beside the id and extensions inherited from Element.
 * toBuilder and Builder.build move between this immutable form and a mutable one, passing each
 * extension through its own toBuilder or build. toElement and of split and rejoin the value and
 * its element part, so the two can be handled separately.
 */
package dev.ohs.fhir.model.r4

/**
 * def instant
 */
data class Instant(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    val value: FhirDateTime? = null
) : Element(id, extension) {

    open fun toBuilder(): Builder {
        val fromValue: Instant = this
         return Builder().apply {
             id = fromValue.id
             extension = fromValue.extension.map { it.toBuilder() }.toMutableList()
             value = fromValue.value
         }
    }

    fun toElement(): Element? {
        val fromValue: Instant = this
         return when {
             // With neither id nor extensions there is no element part to keep, so null is
             // returned; otherwise the value is dropped and only id and extensions go into the
             // Element.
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

        open var value: FhirDateTime? = null

        open fun build(): Instant {
             return Instant(
                 id,
                 extension.map { it.build() },
                 value
             )
         }
    }

    companion object {
        fun of(value: FhirDateTime?, element: Element?): Instant? {
            // A null element makes the extension test null, which != false counts as empty, so
            // of(null, null) gives null while of(null, element with id "a") still yields an
            // Instant with id "a" and no value.
            return if (value == null && element?.id == null && element?.extension?.isEmpty() != false) {
                null
            } else {
                Instant(
                    id = element?.id,
                    extension = element?.extension ?: mutableListOf(),
                    value = value
                )
            }
        }
    }
}

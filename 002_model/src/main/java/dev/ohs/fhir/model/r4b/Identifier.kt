package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * An identifier intended for computation
 */
@Serializable(with = IdentifierSerializer::class)
data class Identifier(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    /**
     * The purpose of this identifier.
     */
    val use: Enumeration<IdentifierUse>? = null,
    /**
     * Description of identifier.
     */
    val type: CodeableConcept? = null,
    /**
     * The namespace for the identifier value.
     */
    val system: Uri? = null,
    /**
     * The value that is unique.
     */
    val value: String? = null,
    /**
     * Time period when id is/was valid for use.
     */
    val period: Period? = null,
    /**
     * Organization that issued id (may be just text).
     */
    val assigner: Reference? = null
) : Element() {

    /**
     * Mutable counterpart of Identifier; fields may be set in any order before build.
     */
    open class Builder {

        var id: kotlin.String? = null
        var extension: MutableList<Extension.Builder> = mutableListOf()

        /**
         * Held as the Enumeration itself, not a builder, so build and toBuilder pass the same
         * instance through unchanged.
         */
        var use: Enumeration<IdentifierUse>? = null
        var type: CodeableConcept.Builder? = null
        var system: Uri.Builder? = null
        var value: String.Builder? = null
        var period: Period.Builder? = null
        var assigner: Reference.Builder? = null

        /**
         * Each nested builder is built only when set; an unset field stays null in the result, and
         * extensions keep their order.
         */
        fun build() = Identifier(
            id = id,
            extension = extension.map { it.build() },
            use = use,
            type = type?.build(),
            system = system?.build(),
            value = value?.build(),
            period = period?.build(),
            assigner = assigner?.build()
        )
    }

    /**
     * Inverse of Builder.build: nested values become builders and null fields stay null. The
     * builder gets its own extension list, so adding to it leaves this instance unchanged.
     */
    fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = this.id
        builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
        builder.use = this.use
        builder.type = this.type?.toBuilder()
        builder.system = this.system?.toBuilder()
        builder.value = this.value?.toBuilder()
        builder.period = this.period?.toBuilder()
        builder.assigner = this.assigner?.toBuilder()
        return builder
    }

    companion object {}

    enum class IdentifierUse(
        val code: kotlin.String,
        val system: kotlin.String,
        val display: kotlin.String?
    ) {
        /**
         * The identifier recommended for display and use in real-world interactions.
         */
        Usual("usual", "http://hl7.org/fhir/identifier-use", "Usual"),

        /**
         * The identifier considered to be most trusted for the identification of this item.  Sometimes
         * also known as "primary" and "main".  The determination of "official" is subjective and
         * implementation guide specific.  There may be no "official" identifier if there is no
         * identifier considered to be most trusted.
         */
        Official("official", "http://hl7.org/fhir/identifier-use", "Official"),

        /**
         * A temporary identifier.
         */
        Temp("temp", "http://hl7.org/fhir/identifier-use", "Temp"),

        /**
         * An identifier that was assigned in secondary use - it serves to identify the object in a
         * relative context, but cannot be consistently assigned to the same object again in a different
         * context.
         */
        Secondary("secondary", "http://hl7.org/fhir/identifier-use", "Secondary"),

        /**
         * The identifier id no longer considered valid, but may be relevant for search purposes.  E.g.
         * Changes to identifier schemes, account merges, etc.
         */
        Old("old", "http://hl7.org/fhir/identifier-use", "Old");

        /**
         * Yields the wire code, not the constant name, so Official prints as "official".
         */
        override fun toString(): kotlin.String = code

        companion object {

            /**
             * Matching is exact and case-sensitive: "Official" or an empty string throws
             * IllegalArgumentException instead of mapping to a constant.
             */
            fun fromCode(code: kotlin.String): IdentifierUse = when (code) {
                "usual" -> Usual
                "official" -> Official
                "temp" -> Temp
                "secondary" -> Secondary
                "old" -> Old
                else -> throw IllegalArgumentException("Unknown code $code for enum IdentifierUse")
            }
        }
    }
}

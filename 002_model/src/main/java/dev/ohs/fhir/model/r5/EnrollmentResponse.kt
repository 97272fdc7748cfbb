/*
 * Holds the enrollment-response resource as an immutable data class, with a mutable Builder for
 * editing and two enums for its coded fields. toBuilder turns each nested value into its own
 * builder, and Builder.build turns them back into values, so editing works as a round trip:
 * toBuilder, change fields, then build. Serialization goes through EnrollmentResponseSerializer,
 * named in the class annotation. Each enum's code property links the text codes to the constants,
 * through toString and fromCode.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.EnrollmentResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * EnrollmentResponse resource
 *
 *
 * This resource provides enrollment status and errors.
 *
 *
 */

@Serializable(with = EnrollmentResponseSerializer::class)
@SerialName("EnrollmentResponse")
data class EnrollmentResponse(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = listOf(),
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    val identifier: List<Identifier> = listOf(),
    val status: Enumeration<FinancialResourceStatusCodes>? = null,
    val request: Reference? = null,
    val outcome: Enumeration<EnrollmentOutcome>? = null,
    val disposition: String? = null,
    val created: DateTime? = null,
    val organization: Reference? = null,
    val requestProvider: Reference? = null,
) : DomainResource() {

    /**
     * Converts each nullable nested value with ?.toBuilder(), so a null field stays null. Each
     * list is mapped into a new MutableList, so adding to or removing from the builder's lists
     * leaves this instance's lists unchanged.
     */
    override fun toBuilder(): Builder = Builder().also { builder ->
        builder.id = id
        builder.meta = meta?.toBuilder()
        builder.implicitRules = implicitRules?.toBuilder()
        builder.language = language?.toBuilder()
        builder.text = text?.toBuilder()
        // Each contained entry becomes its own Resource.Builder, keeping the order of the list.
        builder.contained = contained.map { it.toBuilder() }.toMutableList()
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
        // The status and outcome fields have the same Enumeration type here and in the Builder, so
        // they are assigned directly rather than converted.
        builder.status = status
        builder.request = request?.toBuilder()
        builder.outcome = outcome
        // disposition is the model's String type, not kotlin.String, so it has a builder; only id
        // is a plain kotlin.String assigned as is.
        builder.disposition = disposition?.toBuilder()
        builder.created = created?.toBuilder()
        builder.organization = organization?.toBuilder()
        builder.requestProvider = requestProvider?.toBuilder()
    }

    /**
     * Every field starts as null or an empty list, so build() on a fresh Builder gives an
     * EnrollmentResponse with no values set.
     */
    class Builder : DomainResource.Builder() {
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var identifier: MutableList<Identifier.Builder> = mutableListOf()
        var status: Enumeration<FinancialResourceStatusCodes>? = null
        var request: Reference.Builder? = null
        var outcome: Enumeration<EnrollmentOutcome>? = null
        var disposition: String.Builder? = null
        var created: DateTime.Builder? = null
        var organization: Reference.Builder? = null
        var requestProvider: Reference.Builder? = null

        /**
         * Calls build() on each non-null builder and on every list element. Each call creates a
         * new instance, so one Builder can be built more than once.
         */
        override fun build(): EnrollmentResponse = EnrollmentResponse(
            id = id,
            meta = meta?.build(),
            implicitRules = implicitRules?.build(),
            language = language?.build(),
            text = text?.build(),
            contained = contained.map { it.build() },
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() },
            identifier = identifier.map { it.build() },
            status = status,
            request = request?.build(),
            outcome = outcome,
            disposition = disposition?.build(),
            created = created?.build(),
            organization = organization?.build(),
            requestProvider = requestProvider?.build()
      )
    }

    companion object {
    }

    /**
     * Codes come from the enrollment-outcome system; display holds the readable label.
     */
    enum class EnrollmentOutcome(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
        Queued("queued", "http://hl7.org/fhir/enrollment-outcome", "Queued"),
        Complete("complete", "http://hl7.org/fhir/enrollment-outcome", "Processing Complete"),
        Error("error", "http://hl7.org/fhir/enrollment-outcome", "Error"),
        Partial("partial", "http://hl7.org/fhir/enrollment-outcome", "Partial Processing");

        /**
         * Returns the code, not the display: Complete prints as "complete", not "Processing
         * Complete".
         */
        override fun toString(): kotlin.String {
            return this.code
        }

        companion object {
            /**
             * Exact, case-sensitive match on the code text: "partial" gives Partial, while
             * "Partial" or "" throws IllegalArgumentException.
             */
            fun fromCode(code: kotlin.String): EnrollmentOutcome = when(code) {
                "queued" -> EnrollmentOutcome.Queued
                "partial" -> EnrollmentOutcome.Partial
                "complete" -> EnrollmentOutcome.Complete
                "error" -> EnrollmentOutcome.Error
                else -> throw IllegalArgumentException("Unknown code $code for enum EnrollmentOutcome")
            }
        }
    }

    /**
     * Status codes come from the fm-status system; display holds the readable label.
     */
    enum class FinancialResourceStatusCodes(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
        Active("active", "http://hl7.org/fhir/fm-status", "Active"),
        Cancelled("cancelled", "http://hl7.org/fhir/fm-status", "Cancelled"),
        Draft("draft", "http://hl7.org/fhir/fm-status", "Draft"),
        /**
         * The constant's name uses underscores, but its code uses hyphens, so the code property,
         * not name, is the value to store or send.
         */
        Entered_In_Error("entered-in-error", "http://hl7.org/fhir/fm-status", "Entered in Error");

        override fun toString(): kotlin.String {
            return this.code
        }

        companion object {
            /**
             * Reverses the code property: "entered-in-error" gives Entered_In_Error. Any other
             * text, including a different case, throws IllegalArgumentException.
             */
            fun fromCode(code: kotlin.String): FinancialResourceStatusCodes = when(code) {
                "active" -> FinancialResourceStatusCodes.Active
                "draft" -> FinancialResourceStatusCodes.Draft
                "cancelled" -> FinancialResourceStatusCodes.Cancelled
                "entered-in-error" -> FinancialResourceStatusCodes.Entered_In_Error
                else -> throw IllegalArgumentException("Unknown code $code for enum FinancialResourceStatusCodes")
            }
        }
    }
}

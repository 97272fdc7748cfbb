/*
 * Models a VerificationResult resource as an immutable data class with three nested backbone parts
 * (Attestation, PrimarySource, Validator) and a status code enum, each paired with a mutable
 * Builder. Data moves in two directions: toBuilder turns every held value into its builder, and
 * Builder.build turns every builder back into a value. To change a value, convert it with
 * toBuilder, edit the builder's fields, then build again. Required fields (status on the resource,
 * organization on Validator) are constructor parameters of their builders, while every other field
 * starts empty or null. Serialization is handled by the custom serializers named in the
 * Serializable annotations.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.VerificationResultAttestationSerializer
import dev.ohs.fhir.model.r5.serializers.VerificationResultPrimarySourceSerializer
import dev.ohs.fhir.model.r5.serializers.VerificationResultSerializer
import dev.ohs.fhir.model.r5.serializers.VerificationResultValidatorSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Describes validation requirements, source(s), status and dates for one or more elements.
 * 
 * A resource that describes the verification/validation of one or more data elements within one or more instances of one or more resources.
 * 
 * @property need  The frequency with which the target must be validated (none; initial; periodic). 
 * @property status  The validation status of the target (attested; validated; in process; requires revalidation; validation failed; revalidation failed). 
 * @property statusDate  When the validation status was updated. 
 * @property validationType  What the target is validated against (nothing; primary source; multiple sources). 
 * @property validationProcess  The primary process by which the target is validated (edit check; value set; primary source; multiple sources; standalone; in context). 
 * @property frequency  Frequency of revalidation. 
 * @property lastPerformed  The date/time validation was last completed (including failed validations). 
 * @property nextScheduled  The date when target is next validated, if appropriate. 
 * @property failureAction  The result if validation fails (fatal; warning; record only; none). 
 * @property primarySource  Information about the primary source(s) involved in validation. 
 * @property attestation  Information about the entity attesting to information. 
 * @property validator  Information about the entity validating information.
 */
@Serializable(with = VerificationResultSerializer::class)
@SerialName("VerificationResult")
public data class VerificationResult(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = emptyList(),
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    public val target: List<Reference> = emptyList(),
    public val targetLocation: List<String> = emptyList(),
    public val need: CodeableConcept? = null,
    public val status: Enumeration<VerificationResultStatus>,
    public val statusDate: DateTime? = null,
    public val validationType: CodeableConcept? = null,
    public val validationProcess: List<CodeableConcept> = emptyList(),
    public val frequency: Timing? = null,
    public val lastPerformed: DateTime? = null,
    public val nextScheduled: Date? = null,
    public val failureAction: CodeableConcept? = null,
    public val primarySource: List<PrimarySource> = emptyList(),
    public val attestation: Attestation? = null,
    public val validator: List<Validator> = emptyList(),
) : DomainResource() {
    /**
     * Copies the resource into a new Builder so it can be edited and rebuilt. The Builder has no
     * default for status, so status must be passed to its constructor, and it is handed over as
     * the same Enumeration object rather than converted. Each later step writes one field.
     * Nullable fields are set only when present, so absent ones keep the builder's null. Lists are
     * always assigned, and an empty list becomes an empty MutableList.
     */
    public override fun toBuilder(): Builder = Builder(
        status = status,
    ).apply {
        // id is a plain kotlin.String, so it is copied as is; every other field is turned into its
        // own builder.
        this@VerificationResult.id?.also{ this.id = it }
        this@VerificationResult.meta?.also{ this.meta = it.toBuilder() }
        this@VerificationResult.implicitRules?.also{ this.implicitRules = it.toBuilder() }
        this@VerificationResult.language?.also{ this.language = it.toBuilder() }
        this@VerificationResult.text?.also{ this.text = it.toBuilder() }
        // contained holds Resource values of any subtype, and each is converted through its own
        // toBuilder. map keeps the order, so the rebuilt list comes back in the same element
        // order.
        this@VerificationResult.contained.also{ this.contained = it.map { it.toBuilder() }.toMutableList() }
        this@VerificationResult.extension.also{ this.extension = it.map { it.toBuilder() }.toMutableList() }
        this@VerificationResult.modifierExtension.also{
            this.modifierExtension = it.map { it.toBuilder() }
                .toMutableList()
        }
        this@VerificationResult.target.also{ this.target = it.map { it.toBuilder() }.toMutableList() }
        // targetLocation uses the model's own String type, which has a Builder, not kotlin.String.
        // That is why it is mapped element by element like the other lists, unlike id.
        this@VerificationResult.targetLocation.also{
            this.targetLocation = it.map { it.toBuilder() }
                .toMutableList()
        }
        this@VerificationResult.need?.also{ this.need = it.toBuilder() }
        this@VerificationResult.statusDate?.also{ this.statusDate = it.toBuilder() }
        this@VerificationResult.validationType?.also{ this.validationType = it.toBuilder() }
        this@VerificationResult.validationProcess.also{
            this.validationProcess = it.map { it.toBuilder() }
                .toMutableList()
        }
        this@VerificationResult.frequency?.also{ this.frequency = it.toBuilder() }
        this@VerificationResult.lastPerformed?.also{ this.lastPerformed = it.toBuilder() }
        // nextScheduled is a Date while statusDate and lastPerformed are DateTime, so the builder
        // fields they fill have different types.
        this@VerificationResult.nextScheduled?.also{ this.nextScheduled = it.toBuilder() }
        this@VerificationResult.failureAction?.also{ this.failureAction = it.toBuilder() }
        // The nested parts are converted with their own toBuilder methods declared below. A round
        // trip through toBuilder and build therefore recreates each PrimarySource, the Attestation
        // and each Validator field by field.
        this@VerificationResult.primarySource.also{ this.primarySource = it.map { it.toBuilder() }.toMutableList() }
        this@VerificationResult.attestation?.also{ this.attestation = it.toBuilder() }
        this@VerificationResult.validator.also{ this.validator = it.map { it.toBuilder() }.toMutableList() }
    }

    /**
     * Records who attested the information and how: who, on whose behalf, the communication
     * method, the date, and identity certificates and signatures for source and proxy. Every field
     * is optional, so its Builder takes no arguments.
     */
    @Serializable(with = VerificationResultAttestationSerializer::class)
    public data class Attestation(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        public val who: Reference? = null,
        public val onBehalfOf: Reference? = null,
        public val communicationMethod: CodeableConcept? = null,
        public val date: Date? = null,
        public val sourceIdentityCertificate: String? = null,
        public val proxyIdentityCertificate: String? = null,
        public val proxySignature: Signature? = null,
        public val sourceSignature: Signature? = null,
    ) : BackboneElement() {
        /**
         * Follows the same pattern as the resource's toBuilder. Present optional values are turned
         * into builders, absent ones stay null, and both extension lists are always replaced with
         * mapped copies.
         */
        public fun toBuilder(): Builder = Builder().apply {
            this@Attestation.id?.also{ this.id = it }
            this@Attestation.extension.also{ this.extension = it.map { it.toBuilder() }.toMutableList() }
            this@Attestation.modifierExtension.also{ this.modifierExtension = it.map { it.toBuilder() }.toMutableList() }
            this@Attestation.who?.also{ this.who = it.toBuilder() }
            this@Attestation.onBehalfOf?.also{ this.onBehalfOf = it.toBuilder() }
            this@Attestation.communicationMethod?.also{ this.communicationMethod = it.toBuilder() }
            this@Attestation.date?.also{ this.date = it.toBuilder() }
            // Both certificates are the model's String type, so they convert to String.Builder
            // like any other element rather than being copied as text.
            this@Attestation.sourceIdentityCertificate?.also{ this.sourceIdentityCertificate = it.toBuilder() }
            this@Attestation.proxyIdentityCertificate?.also{ this.proxyIdentityCertificate = it.toBuilder() }
            this@Attestation.proxySignature?.also{ this.proxySignature = it.toBuilder() }
            this@Attestation.sourceSignature?.also{ this.sourceSignature = it.toBuilder() }
        }

        /**
         * Has no members, but extension functions can still be declared on it and called on the
         * Attestation type name.
         */
        public companion object {
        }

        /**
         * Mutable counterpart of Attestation. Its fields default to null or an empty list, so
         * calling build on a fresh Builder yields an Attestation with every field absent.
         */
        public class Builder() {
            public var id: kotlin.String? = null

            public var extension: MutableList<Extension.Builder> = mutableListOf()

            public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

            public var who: Reference.Builder? = null

            public var onBehalfOf: Reference.Builder? = null

            public var communicationMethod: CodeableConcept.Builder? = null

            public var date: Date.Builder? = null

            public var sourceIdentityCertificate: String.Builder? = null

            public var proxyIdentityCertificate: String.Builder? = null

            public var proxySignature: Signature.Builder? = null

            public var sourceSignature: Signature.Builder? = null

            /**
             * Builds each set builder on every call, so one Builder can be built more than once.
             * Because map creates new lists, adding or removing builder entries afterwards does
             * not change the lists of an Attestation already returned.
             */
            public fun build(): Attestation = Attestation(
                id = id,
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                who = who?.build(),
                onBehalfOf = onBehalfOf?.build(),
                communicationMethod = communicationMethod?.build(),
                date = date?.build(),
                sourceIdentityCertificate = sourceIdentityCertificate?.build(),
                proxyIdentityCertificate = proxyIdentityCertificate?.build(),
                proxySignature = proxySignature?.build(),
                sourceSignature = sourceSignature?.build(),
            )
        }
    }

    /**
     * Describes one primary source used in validation: who it is, its types, how it is contacted,
     * its validation status and date, and whether and how it can push updates. type,
     * communicationMethod and pushTypeAvailable are lists that may be empty; the others are
     * optional single values.
     */
    @Serializable(with = VerificationResultPrimarySourceSerializer::class)
    public data class PrimarySource(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        public val who: Reference? = null,
        public val type: List<CodeableConcept> = emptyList(),
        public val communicationMethod: List<CodeableConcept> = emptyList(),
        public val validationStatus: CodeableConcept? = null,
        public val validationDate: DateTime? = null,
        public val canPushUpdates: CodeableConcept? = null,
        public val pushTypeAvailable: List<CodeableConcept> = emptyList(),
    ) : BackboneElement() {
        /**
         * Converts each list element through its own toBuilder, keeping order. For example, a
         * PrimarySource with two type entries yields a Builder whose type list holds two
         * CodeableConcept builders.
         */
        public fun toBuilder(): Builder = Builder().apply {
            this@PrimarySource.id?.also{ this.id = it }
            this@PrimarySource.extension.also{ this.extension = it.map { it.toBuilder() }.toMutableList() }
            this@PrimarySource.modifierExtension.also{
                this.modifierExtension = it.map { it.toBuilder() }
                    .toMutableList()
            }
            this@PrimarySource.who?.also{ this.who = it.toBuilder() }
            this@PrimarySource.type.also{ this.type = it.map { it.toBuilder() }.toMutableList() }
            this@PrimarySource.communicationMethod.also{
                this.communicationMethod = it.map { it.toBuilder() }
                    .toMutableList()
            }
            this@PrimarySource.validationStatus?.also{ this.validationStatus = it.toBuilder() }
            this@PrimarySource.validationDate?.also{ this.validationDate = it.toBuilder() }
            this@PrimarySource.canPushUpdates?.also{ this.canPushUpdates = it.toBuilder() }
            this@PrimarySource.pushTypeAvailable.also{
                this.pushTypeAvailable = it.map { it.toBuilder() }
                    .toMutableList()
            }
        }

        public companion object {
        }

        /**
         * No field is required, so the constructor is empty and build can run on a fresh instance.
         */
        public class Builder() {
            public var id: kotlin.String? = null

            public var extension: MutableList<Extension.Builder> = mutableListOf()

            public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

            public var who: Reference.Builder? = null

            public var type: MutableList<CodeableConcept.Builder> = mutableListOf()

            public var communicationMethod: MutableList<CodeableConcept.Builder> = mutableListOf()

            public var validationStatus: CodeableConcept.Builder? = null

            public var validationDate: DateTime.Builder? = null

            public var canPushUpdates: CodeableConcept.Builder? = null

            public var pushTypeAvailable: MutableList<CodeableConcept.Builder> = mutableListOf()

            /**
             * Lists are built element by element, and nullable builders are built only when set.
             * For example, leaving validationStatus null gives a PrimarySource whose
             * validationStatus is null.
             */
            public fun build(): PrimarySource = PrimarySource(
                id = id,
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                who = who?.build(),
                type = type.map { it.build() },
                communicationMethod = communicationMethod.map { it.build() },
                validationStatus = validationStatus?.build(),
                validationDate = validationDate?.build(),
                canPushUpdates = canPushUpdates?.build(),
                pushTypeAvailable = pushTypeAvailable.map { it.build() },
            )
        }
    }

    /**
     * Names an organization that validated the information, with an optional identity certificate
     * and attestation signature. organization is the only required field among the three nested
     * parts.
     */
    @Serializable(with = VerificationResultValidatorSerializer::class)
    public data class Validator(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        public val organization: Reference,
        public val identityCertificate: String? = null,
        public val attestationSignature: Signature? = null,
    ) : BackboneElement() {
        /**
         * organization has no default in the Builder, so it is converted first and passed to the
         * constructor; the optional fields follow in apply.
         */
        public fun toBuilder(): Builder = Builder(
            organization = organization.toBuilder(),
        ).apply {
            this@Validator.id?.also{ this.id = it }
            this@Validator.extension.also{ this.extension = it.map { it.toBuilder() }.toMutableList() }
            this@Validator.modifierExtension.also{
                this.modifierExtension = it.map { it.toBuilder() }
                    .toMutableList()
            }
            this@Validator.identityCertificate?.also{ this.identityCertificate = it.toBuilder() }
            this@Validator.attestationSignature?.also{ this.attestationSignature = it.toBuilder() }
        }

        public companion object {
        }

        /**
         * Because organization is a constructor parameter, a Validator.Builder cannot exist
         * without one, and build never finds it null. It stays a var so it can be replaced before
         * building.
         */
        public class Builder(
            public var organization: Reference.Builder,
        ) {
            public var id: kotlin.String? = null

            public var extension: MutableList<Extension.Builder> = mutableListOf()

            public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

            public var identityCertificate: String.Builder? = null

            public var attestationSignature: Signature.Builder? = null

            /**
             * organization.build() always runs, unlike the optional fields, which use ?.build()
             * and give null when unset.
             */
            public fun build(): Validator = Validator(
                id = id,
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                organization = organization.build(),
                identityCertificate = identityCertificate?.build(),
                attestationSignature = attestationSignature?.build(),
            )
        }
    }

    /**
     * Status codes for the resource. Each entry carries its wire code, the code system it belongs
     * to and a display label. All seven entries share the same system value, and each display is
     * given even though the type allows null.
     */
    public enum class VerificationResultStatus(
        public val `code`: kotlin.String,
        public val `system`: kotlin.String,
        public val display: kotlin.String?,
    ) {
        Attested("attested", "http://hl7.org/fhir/CodeSystem/verificationresult-status", "Attested"),
        Validated("validated", "http://hl7.org/fhir/CodeSystem/verificationresult-status", "Validated"),
        /**
         * The constant name differs from the code: In_Process is written as "in-process", so look
         * codes up with fromCode rather than valueOf.
         */
        In_Process("in-process", "http://hl7.org/fhir/CodeSystem/verificationresult-status", "In process"),
        Req_Revalid("req-revalid", "http://hl7.org/fhir/CodeSystem/verificationresult-status",
            "Requires revalidation"),
        Val_Fail("val-fail", "http://hl7.org/fhir/CodeSystem/verificationresult-status", "Validation failed"),
        Reval_Fail("reval-fail", "http://hl7.org/fhir/CodeSystem/verificationresult-status", "Re-Validation failed"),
        Entered_In_Error("entered-in-error", "http://hl7.org/fhir/CodeSystem/verificationresult-status",
            "Entered in Error"),
        /**
         * The semicolon ends the entry list so the members that follow can be declared inside the
         * enum.
         */
        ;

        /**
         * Returns the code rather than the constant name, so Req_Revalid prints as "req-revalid",
         * and fromCode turns that text back into the same constant.
         */
        public override fun toString(): kotlin.String = code

        public companion object {
            /**
             * Matches the exact code string, case-sensitively. fromCode("val-fail") gives
             * Val_Fail, while "Val-Fail" or display text such as "Validation failed" throws
             * IllegalArgumentException with the unknown code in its message.
             */
            public fun fromCode(code: kotlin.String): VerificationResultStatus = when (code) {
                "attested" -> Attested
                "validated" -> Validated
                "in-process" -> In_Process
                "req-revalid" -> Req_Revalid
                "val-fail" -> Val_Fail
                "reval-fail" -> Reval_Fail
                "entered-in-error" -> Entered_In_Error
                else ->
                    throw IllegalArgumentException("Unknown code $code for enum VerificationResultStatus")
            }
        }
    }

    /**
     * Has no members, but extension functions can be declared on it and called on the
     * VerificationResult type name.
     */
    public companion object {
    }

    /**
     * Mutable counterpart of the resource. It extends DomainResource.Builder so it can be used
     * where the base builder is expected. status is the only constructor argument because it is
     * the only field of VerificationResult without a default.
     */
    public class Builder(
        public var status: Enumeration<VerificationResultStatus>,
    ) : DomainResource.Builder() {
        /**
         * Held as kotlin.String, not a builder, so toBuilder and build pass it through unchanged.
         */
        public var id: kotlin.String? = null

        public var meta: Meta.Builder? = null

        public var implicitRules: Uri.Builder? = null

        public var language: Code.Builder? = null

        public var text: Narrative.Builder? = null

        /**
         * Holds Resource.Builder, so builders of any resource type may be added; build calls each
         * one's own build.
         */
        public var contained: MutableList<Resource.Builder> = mutableListOf()

        public var extension: MutableList<Extension.Builder> = mutableListOf()

        public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        public var target: MutableList<Reference.Builder> = mutableListOf()

        public var targetLocation: MutableList<String.Builder> = mutableListOf()

        public var need: CodeableConcept.Builder? = null

        public var statusDate: DateTime.Builder? = null

        public var validationType: CodeableConcept.Builder? = null

        public var validationProcess: MutableList<CodeableConcept.Builder> = mutableListOf()

        public var frequency: Timing.Builder? = null

        public var lastPerformed: DateTime.Builder? = null

        public var nextScheduled: Date.Builder? = null

        public var failureAction: CodeableConcept.Builder? = null

        /**
         * Each entry is a nested PrimarySource.Builder, so single sources can be edited in place
         * before the whole resource is built.
         */
        public var primarySource: MutableList<PrimarySource.Builder> = mutableListOf()

        public var attestation: Attestation.Builder? = null

        /**
         * Each Validator.Builder already holds its required organization, so building this list
         * cannot fail for want of one.
         */
        public var validator: MutableList<Validator.Builder> = mutableListOf()

        /**
         * Overrides the base builder's build with a VerificationResult return type. status goes
         * through unchanged, while every other field is built from its builder. Unset optional
         * builders give null, and each list builds into a new List in the same order.
         */
        public override fun build(): VerificationResult = VerificationResult(
            id = id,
            meta = meta?.build(),
            implicitRules = implicitRules?.build(),
            language = language?.build(),
            text = text?.build(),
            contained = contained.map { it.build() },
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() },
            target = target.map { it.build() },
            targetLocation = targetLocation.map { it.build() },
            need = need?.build(),
            status = status,
            statusDate = statusDate?.build(),
            validationType = validationType?.build(),
            validationProcess = validationProcess.map { it.build() },
            frequency = frequency?.build(),
            lastPerformed = lastPerformed?.build(),
            nextScheduled = nextScheduled?.build(),
            failureAction = failureAction?.build(),
            primarySource = primarySource.map { it.build() },
            attestation = attestation?.build(),
            validator = validator.map { it.build() },
        )
    }
}

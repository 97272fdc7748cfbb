package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Consent
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ConsentPolicySerializer
import dev.ohs.fhir.model.r4.serializers.ConsentProvisionSerializer
import dev.ohs.fhir.model.r4.serializers.ConsentSourceSerializer
import dev.ohs.fhir.model.r4.serializers.ConsentVerificationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * A record of a healthcare consumerâ€™s choices, which permits or denies one or more actors to
 * perform one or more actions under specific circumstances for a specific purpose for a specific
 * period of time. The Consent resource is used to construct the Basic Patient Privacy Consent Directive
 * and Basic Patient Privacy Consent Policy Template profiles as well as other consents found in
 * varying legislative implentations such as HIPAA or GDPR, and enables the appropriate actors to
 * be identified as well as their default rights for access, use and disclosure. Consent can be
 * likened to an interface with Methods (consent records that have Contents - actions, parties,
 * resource references, periods, etc.) which may be overridden by more specific Constructors (Consent
 * records)
 */
@Serializable
public data class ConsentSurrogate(
    public var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    /**
     * Unique identifier for this copy of the Consent Statement
     */
    public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    /**
     * Indicates the current state of this consent
     */
    public var status: String? = null,
    public var _status: Element? = null,
    /**
     * A selector of the type of consent being presented: ADR, Privacy, Treatment, Research. This
     * list is now extensible.
     */
    @Serializable(with = CodeableConceptSerializer::class)
    public var scope: CodeableConcept,
    /**
     * A classification of the type of consents found in the statement. This element supports
     * indexing and retrieval of consent statements. Note: this element is recommended but not
     * required, since many consents will be captured related to their use in a particular workflow
     * context rather than simply what they purport to authorise
     */
    public var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    /**
     * The patient/healthcare consumer to whom this consent applies
     */
    @Serializable(with = ReferenceSerializer::class)
    public var patient: Reference? = null,
    /**
     * When this Consent was created or indexed
     */
    public var dateTime: String? = null,
    public var _dateTime: Element? = null,
    /**
     * Either the Grantor, which is the entity responsible for granting the rights listed in a
     * Consent Directive or the Grantee, which is the entity responsible for complying with the
     * Consent Directive, including any obligations or limitations on authorizations and enforcement
     * of prohibitions
     */
    public var performer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    /**
     * The Custodian is the entity which maintains and enforces the consent directive e.g. a
     * repository
     */
    public var organization: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    /**
     * The source on which this consent statement is based. The source might be a scanned original
     * paper form, or a reference to a consent that links back to such a source, a reference to a
     * document repository (e.g. XDS) that stores the original consent document.
     */
    @Serializable(with = ConsentSourceSerializer::class)
    public var source: Consent.Source? = null,
    /**
     * The references to the policies that are included in this consent scope. Policies may be
     * organizational, but are often defined jurisdictionally, or in law. Consent is usually
     * specific to a policy.
     */
    public var policy: List<@Serializable(with = ConsentPolicySerializer::class) Consent.Policy>? = null,
    /**
     * A reference to the specific base computable policy (e.g. code system and/or OID). This is
     * typically a jurisdictional policy, or a pointer into a terminology that defines policy
     * reference.
     */
    @Serializable(with = CodeableConceptSerializer::class)
    public var policyRule: CodeableConcept? = null,
    /**
     * Whether a treatment instruction (e.g. artificial respiration yes or no) was verified with the
     * patient, his/her family or another authorized person
     */
    public var verification: List<@Serializable(with = ConsentVerificationSerializer::class) Consent.Verification>? = null,
    /**
     * An exception to the base policy of this consent. An exception can be an addition or removal
     * of access permissions
     */
    @Serializable(with = ConsentProvisionSerializer::class)
    public var provision: Consent.Provision? = null,
) {
    // Rebuilds the typed Consent from the flat JSON shape, where each primitive is split into a
    // value field and an underscore-prefixed Element field carrying its id and extensions. Uri.of,
    // Code.of, Enumeration.of and DateTime.of merge each pair back into one typed value. Absent
    // lists become empty lists, so the model never holds null for a repeating element. status is
    // force-unwrapped with !!, so a surrogate whose status value is null throws a
    // NullPointerException here, even if _status carries an Element; a status given only through
    // extensions cannot be read in. dateTime is passed to FhirDateTime.fromString unchecked, so
    // that call decides what a null or malformed string yields. scope is non-null in the
    // constructor, so decoding JSON without it fails before this method runs.
    public fun toModel(): Consent =
        Consent(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = this.contained.orEmpty(),
            extension = this.extension.orEmpty(),
            modifierExtension = this.modifierExtension.orEmpty(),
            identifier = this.identifier.orEmpty(),
            status = Enumeration.of(Consent.ConsentState.fromCode(status!!), _status),
            scope = scope,
            category = this.category.orEmpty(),
            patient = patient,
            dateTime = DateTime.of(FhirDateTime.fromString(dateTime), _dateTime),
            performer = this.performer.orEmpty(),
            organization = this.organization.orEmpty(),
            source = source,
            policy = this.policy.orEmpty(),
            policyRule = policyRule,
            verification = this.verification.orEmpty(),
            provision = provision,
        )

    // Holds the reverse mapping, so that toModel and fromModel stay side by side and each field is
    // handled the same way in both directions.
    public companion object {
        // Flattens a Consent into the JSON shape. Each primitive is split again into its raw value
        // and its Element part. Empty lists become null, so with the null defaults they can be
        // left out of the output rather than written as []. Decoding that output turns them back
        // into empty lists through orEmpty, so an empty list round-trips to an empty list. For
        // example, a Consent with no identifiers and two categories gives identifier = null and
        // category set to a two-item list; toModel then returns identifier = emptyList() and the
        // same two categories. status is read without a null check on model.status, while
        // implicitRules, language and dateTime use ?. because they may be absent. If status.value
        // is null, status here is null, and the result cannot go back through toModel. dateTime is
        // written with toString(), so a round trip keeps its text only if FhirDateTime.fromString
        // reads back what toString() produces.
        public fun fromModel(model: Consent): ConsentSurrogate = ConsentSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            text = model.text,
            contained = model.contained.takeIf { it.isNotEmpty() },
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            identifier = model.identifier.takeIf { it.isNotEmpty() },
            status = model.status.value?.code,
            _status = model.status.toElement(),
            scope = model.scope,
            category = model.category.takeIf { it.isNotEmpty() },
            patient = model.patient,
            dateTime = model.dateTime?.value?.toString(),
            _dateTime = model.dateTime?.toElement(),
            performer = model.performer.takeIf { it.isNotEmpty() },
            organization = model.organization.takeIf { it.isNotEmpty() },
            source = model.source,
            policy = model.policy.takeIf { it.isNotEmpty() },
            policyRule = model.policyRule,
            verification = model.verification.takeIf { it.isNotEmpty() },
            provision = model.provision,
        )
    }
}

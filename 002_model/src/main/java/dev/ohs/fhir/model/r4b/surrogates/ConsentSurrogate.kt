/*
 * Converts a Consent model to and from a flat shape that kotlinx.serialization can encode and
 * decode. Each primitive-typed model field is split into two surrogate fields: the raw value under
 * its own name, and its Element under the underscore-prefixed name. Complex fields and list items
 * pass through with their own serializers. Decoding fills ConsentSurrogate and then calls toModel,
 * while encoding goes the other way through fromModel. Lists that are empty in the model are held
 * as null here, and toModel turns null back into an empty list, so an empty list and an absent one
 * give the same model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ConsentPolicySerializer
import dev.ohs.fhir.model.r4b.serializers.ConsentProvisionSerializer
import dev.ohs.fhir.model.r4b.serializers.ConsentSourceSerializer
import dev.ohs.fhir.model.r4b.serializers.ConsentVerificationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Mirrors the Consent fields one to one, apart from the split primitives. scope is the only
 * constructor parameter without a default, so decoding input that lacks "scope" fails, while every
 * other field may be missing.
 */
@Serializable
data class ConsentSurrogate(
    @SerialName("id") var id: String? = null,
    @SerialName("meta") @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
    @SerialName("implicitRules") var implicitRules: String? = null,
    @SerialName("_implicitRules") var _implicitRules: Element? = null,
    @SerialName("language") var language: String? = null,
    @SerialName("_language") var _language: Element? = null,
    @SerialName("text") @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
    @SerialName("contained") var contained: List<Resource>? = null,
    @SerialName("extension") var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @SerialName("modifierExtension") var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @SerialName("identifier") var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    @SerialName("status") var status: String? = null,
    @SerialName("_status") var _status: Element? = null,
    @SerialName("scope") @Serializable(with = CodeableConceptSerializer::class) var scope: CodeableConcept,
    @SerialName("category") var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @SerialName("patient") @Serializable(with = ReferenceSerializer::class) var patient: Reference? = null,
    @SerialName("dateTime") var dateTime: String? = null,
    @SerialName("_dateTime") var _dateTime: Element? = null,
    @SerialName("performer") var performer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @SerialName("organization") var organization: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @SerialName("source") @Serializable(with = ConsentSourceSerializer::class) var source: Consent.Source? = null,
    @SerialName("policy") var policy: List<@Serializable(with = ConsentPolicySerializer::class) Consent.Policy>? = null,
    @SerialName("policyRule") @Serializable(with = CodeableConceptSerializer::class) var policyRule: CodeableConcept? = null,
    @SerialName("verification") var verification: List<@Serializable(with = ConsentVerificationSerializer::class) Consent.Verification>? = null,
    @SerialName("provision") @Serializable(with = ConsentProvisionSerializer::class) var provision: Consent.Provision? = null,
) {
    // Rebuilds each primitive wrapper by passing its raw value and its Element together to that
    // wrapper's of factory, and replaces every null list with an empty one. status is forced with
    // !!, so a surrogate with a null status throws NullPointerException here instead of producing
    // a Consent. The status string is mapped through Consent.ConsentState.fromCode before it is
    // wrapped. For example, language "en" with a null _language gives Code.of("en", null).
    fun toModel(): Consent =
        Consent(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained.orEmpty(),
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            identifier = identifier.orEmpty(),
            status = Enumeration.of(Consent.ConsentState.fromCode(status!!), _status),
            scope = scope,
            category = category.orEmpty(),
            patient = patient,
            dateTime = DateTime.of(FhirDateTime.fromString(dateTime), _dateTime),
            performer = performer.orEmpty(),
            organization = organization.orEmpty(),
            source = source,
            policy = policy.orEmpty(),
            policyRule = policyRule,
            verification = verification.orEmpty(),
            provision = provision,
        )

    companion object {
        // Reads value and toElement() from each primitive wrapper; for optional wrappers the safe
        // calls leave both halves null when the wrapper is null. model.status is read without a
        // safe call, so Consent always has a status wrapper, though its value may still be null.
        // takeIf turns an empty list into null: a model whose category is empty yields category =
        // null, which toModel maps back to an empty list. dateTime is written as the toString() of
        // its FhirDateTime value.
        fun fromModel(model: Consent): ConsentSurrogate =
            ConsentSurrogate(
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

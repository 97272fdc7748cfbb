/*
 * Converts an EpisodeOfCare to and from a flat, serializable shape for kotlinx.serialization. Each
 * primitive value is split into a plain field holding its value and an underscore-prefixed Element
 * field holding its Element form. fromModel flattens the model into this shape, and toModel
 * rebuilds it by pairing each plain field with its Element twin. Empty lists become null on the
 * way out, and null lists become empty on the way in, so an empty list and an absent list give the
 * same model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.EpisodeOfCare
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.EpisodeOfCareDiagnosisSerializer
import dev.ohs.fhir.model.r4.serializers.EpisodeOfCareStatusHistorySerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * The with = annotations choose the serializer for each nested type and for each list item;
 * patient has no default value, so a decoded document without it cannot build this class.
 */
@Serializable
data class EpisodeOfCareSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusHistory: List<@Serializable(with = EpisodeOfCareStatusHistorySerializer::class) EpisodeOfCare.StatusHistory>? = null,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var diagnosis: List<@Serializable(with = EpisodeOfCareDiagnosisSerializer::class) EpisodeOfCare.Diagnosis>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var patient: Reference,
  @Serializable(with = ReferenceSerializer::class)
  var managingOrganization: Reference? = null,
  @Serializable(with = PeriodSerializer::class)
  var period: Period? = null,
  var referralRequest: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var careManager: Reference? = null,
  var team: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var account: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  companion object {
    /**
     * Only the primitive fields (implicitRules, language, status) are split; every other field is
     * copied by reference, not rebuilt.
     */
    fun fromModel(model: EpisodeOfCare) =
      with(model) {
        // status is read without a null check because the model field is non-null; only its value
        // may be null, and then the plain status is null while _status still keeps the Element
        // part.
        EpisodeOfCareSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = text,
          contained = contained.takeIf { it.isNotEmpty() },
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identifier = identifier.takeIf { it.isNotEmpty() },
          status = status.value?.code,
          _status = status.toElement(),
          statusHistory = statusHistory.takeIf { it.isNotEmpty() },
          type = type.takeIf { it.isNotEmpty() },
          diagnosis = diagnosis.takeIf { it.isNotEmpty() },
          patient = patient,
          managingOrganization = managingOrganization,
          period = period,
          referralRequest = referralRequest.takeIf { it.isNotEmpty() },
          careManager = careManager,
          team = team.takeIf { it.isNotEmpty() },
          account = account.takeIf { it.isNotEmpty() },
        )
      }
  }

  // Requires status to be set: a null status throws NullPointerException at status!!, even when
  // _status is present; the other primitives are rebuilt by of from their value and Element pair,
  // and null lists become empty lists.
  fun toModel() =
    EpisodeOfCare(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status = Enumeration.of(EpisodeOfCare.EpisodeOfCareStatus.fromCode(status!!), _status),
      statusHistory = statusHistory.orEmpty(),
      type = type.orEmpty(),
      diagnosis = diagnosis.orEmpty(),
      patient = patient,
      managingOrganization = managingOrganization,
      period = period,
      referralRequest = referralRequest.orEmpty(),
      careManager = careManager,
      team = team.orEmpty(),
      account = account.orEmpty(),
    )
}

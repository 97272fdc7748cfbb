/*
 * Converts between the MedicinalProductAuthorization model and a flat, serializable mirror of its
 * JSON shape. toModel builds the model from a filled surrogate, and fromModel does the reverse, so
 * kotlinx.serialization can handle the surrogate directly. Each uri, code and date field is split
 * into a raw string plus an underscore-prefixed Element, following the FHIR JSON convention for
 * primitives. The two methods join and split those pairs. Lists are nullable here but non-null in
 * the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProductAuthorization
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

@Serializable
data class MedicinalProductAuthorizationSurrogate(
  var id: String? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension:
    List<@Serializable(with = dev.ohs.fhir.model.r4.serializers.ExtensionSerializer::class) Extension>? =
    null,
  var modifierExtension:
    List<@Serializable(with = dev.ohs.fhir.model.r4.serializers.ExtensionSerializer::class) Extension>? =
    null,
  var identifier:
    List<@Serializable(with = dev.ohs.fhir.model.r4.serializers.IdentifierSerializer::class) Identifier>? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class)
  var subject: Reference? = null,
  var country:
    List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
      CodeableConcept
    >? =
    null,
  var jurisdiction:
    List<
      @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
      CodeableConcept
    >? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
  var status: CodeableConcept? = null,
  var statusDate: String? = null,
  var _statusDate: Element? = null,
  var restoreDate: String? = null,
  var _restoreDate: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.PeriodSerializer::class)
  var validityPeriod: Period? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.PeriodSerializer::class)
  var dataExclusivityPeriod: Period? = null,
  var dateOfFirstAuthorization: String? = null,
  var _dateOfFirstAuthorization: Element? = null,
  var internationalBirthDate: String? = null,
  var _internationalBirthDate: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
  var legalBasis: CodeableConcept? = null,
  var jurisdictionalAuthorization:
    List<
      @Serializable(
        with =
          dev.ohs.fhir.model.r4.serializers.MedicinalProductAuthorizationJurisdictionalAuthorizationSerializer::class
      )
      MedicinalProductAuthorization.JurisdictionalAuthorization
    >? =
    null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class)
  var holder: Reference? = null,
  @Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class)
  var regulator: Reference? = null,
  @Serializable(
    with =
      dev.ohs.fhir.model.r4.serializers.MedicinalProductAuthorizationProcedureSerializer::class,
  )
  var procedure: MedicinalProductAuthorization.Procedure? = null,
) {
  // Rejoins each value/element pair. Uri.of and Code.of take the string and its Element, while
  // each date string is first parsed with FhirDateTime.fromString and then paired with its Element
  // by DateTime.of. Every null list becomes an empty list because the model's lists are non-null,
  // so contained = null gives contained = emptyList(). All other fields, such as meta, subject,
  // status and the periods, are passed through as the same object references.
  fun toModel(): MedicinalProductAuthorization =
    MedicinalProductAuthorization(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      subject = subject,
      country = country ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      status = status,
      statusDate =
        DateTime.of(FhirDateTime.fromString(statusDate), _statusDate),
      restoreDate =
        DateTime.of(FhirDateTime.fromString(restoreDate), _restoreDate),
      validityPeriod = validityPeriod,
      dataExclusivityPeriod = dataExclusivityPeriod,
      dateOfFirstAuthorization =
        DateTime.of(
          FhirDateTime.fromString(dateOfFirstAuthorization),
          _dateOfFirstAuthorization,
        ),
      internationalBirthDate =
        DateTime.of(
          FhirDateTime.fromString(internationalBirthDate),
          _internationalBirthDate,
        ),
      legalBasis = legalBasis,
      jurisdictionalAuthorization = jurisdictionalAuthorization ?: emptyList(),
      holder = holder,
      regulator = regulator,
      procedure = procedure,
    )

  // Holds the reverse mapping so a surrogate can be built from a model without an existing
  // surrogate instance.
  companion object {
    // Splits each primitive into its value and its toElement() result, and both sides stay null
    // when the model field is null. Dates are written back as the toString of the stored
    // FhirDateTime. Each empty list becomes null through takeIf, the inverse of toModel's
    // null-to-empty step. For example, a surrogate holding identifier = emptyList() comes back
    // from toModel followed by fromModel with identifier = null, while a one-item list is kept
    // unchanged.
    fun fromModel(model: MedicinalProductAuthorization): MedicinalProductAuthorizationSurrogate =
      MedicinalProductAuthorizationSurrogate(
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
        subject = model.subject,
        country = model.country.takeIf { it.isNotEmpty() },
        jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
        status = model.status,
        statusDate = model.statusDate?.value?.toString(),
        _statusDate = model.statusDate?.toElement(),
        restoreDate = model.restoreDate?.value?.toString(),
        _restoreDate = model.restoreDate?.toElement(),
        validityPeriod = model.validityPeriod,
        dataExclusivityPeriod = model.dataExclusivityPeriod,
        dateOfFirstAuthorization = model.dateOfFirstAuthorization?.value?.toString(),
        _dateOfFirstAuthorization = model.dateOfFirstAuthorization?.toElement(),
        internationalBirthDate = model.internationalBirthDate?.value?.toString(),
        _internationalBirthDate = model.internationalBirthDate?.toElement(),
        legalBasis = model.legalBasis,
        jurisdictionalAuthorization = model.jurisdictionalAuthorization.takeIf { it.isNotEmpty() },
        holder = model.holder,
        regulator = model.regulator,
        procedure = model.procedure,
      )
  }
}

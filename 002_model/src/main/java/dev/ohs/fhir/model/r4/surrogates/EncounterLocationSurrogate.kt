/*
 * Converts between the serializable wire shape of an encounter location and the Encounter.Location
 * model. toModel turns null lists into empty lists and rebuilds the status enumeration from its
 * code string plus the sibling _status element. fromModel reverses this, turning empty lists back
 * to null and splitting the status into code and element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Encounter
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Following the FHIR JSON underscore convention, status holds only the code while _status holds
 * that primitive's element data.
 */
@Serializable
internal data class EncounterLocationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var location: Reference,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var physicalType: CodeableConcept? = null,
  @Serializable(with = PeriodSerializer::class)
  var period: Period? = null,
) {
  fun toModel(): Encounter.Location =
    Encounter.Location(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      location = location,
      status =
        status?.let {
          // A _status arriving without a status is discarded, because this let runs only for a
          // non-null status code.
          Enumeration.of(Encounter.EncounterLocationStatus.fromCode(it), _status)
        },
      physicalType = physicalType,
      period = period,
    )

  companion object {
    // A null model.status yields null for both status and _status, so neither field is written.
    fun fromModel(model: Encounter.Location): EncounterLocationSurrogate =
      EncounterLocationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        location = model.location,
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        physicalType = model.physicalType,
        period = model.period,
      )
  }
}

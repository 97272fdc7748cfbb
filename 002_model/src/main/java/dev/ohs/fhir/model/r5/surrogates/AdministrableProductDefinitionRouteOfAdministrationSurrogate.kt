/*
 * Converts a route of administration between its model class and a flat surrogate that
 * kotlinx.serialization encodes and decodes, with toModel and fromModel mapping each way. Both
 * conversions copy the fields directly, except the three lists: toModel turns a null list into an
 * empty one, and fromModel turns an empty list into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdministrableProductDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except code defaults to null, so input without those keys still decodes. Code has no
 * default, so decoding fails when "code" is absent. The dose and period fields each use the
 * serializer named in their annotation.
 */
@Serializable
internal data class AdministrableProductDefinitionRouteOfAdministrationSurrogate(
  var id: String? =
    null,
  var extension: List<Extension>? =
    null,
  var modifierExtension: List<Extension>? =
    null,

  @SerialName("code")
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept,
  @SerialName("firstDose")
  @Serializable(with = QuantitySerializer::class)
  var firstDose: Quantity? =
    null,
  @SerialName("maxSingleDose")
  @Serializable(with = QuantitySerializer::class)
  var maxSingleDose: Quantity? =
    null,
  @SerialName("maxDosePerDay")
  @Serializable(with = QuantitySerializer::class)
  var maxDosePerDay: Quantity? =
    null,
  @SerialName("maxDosePerTreatmentPeriod")
  @Serializable(with = RatioSerializer::class)
  var maxDosePerTreatmentPeriod: Ratio? =
    null,
  @SerialName("maxTreatmentPeriod")
  @Serializable(with = DurationSerializer::class)
  var maxTreatmentPeriod: Duration? =
    null,
  var targetSpecies: List<AdministrableProductDefinition.RouteOfAdministration.TargetSpecies>? =
    null,
) {
  /**
   * Null lists become empty, so the model never holds null for extension, modifierExtension or
   * targetSpecies. An absent list and an empty list therefore decode to the same model.
   */
  fun toModel(): AdministrableProductDefinition.RouteOfAdministration =
    AdministrableProductDefinition.RouteOfAdministration(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      firstDose = firstDose,
      maxSingleDose = maxSingleDose,
      maxDosePerDay = maxDosePerDay,
      maxDosePerTreatmentPeriod = maxDosePerTreatmentPeriod,
      maxTreatmentPeriod = maxTreatmentPeriod,
      targetSpecies = targetSpecies.orEmpty(),
    )

  companion object {
    // Empty lists become null, matching the surrogate's defaults. For example, a route with no
    // target species gets a null targetSpecies, and toModel turns it back into an empty list.
    fun fromModel(model: AdministrableProductDefinition.RouteOfAdministration) =
      AdministrableProductDefinitionRouteOfAdministrationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        firstDose = model.firstDose,
        maxSingleDose = model.maxSingleDose,
        maxDosePerDay = model.maxDosePerDay,
        maxDosePerTreatmentPeriod = model.maxDosePerTreatmentPeriod,
        maxTreatmentPeriod = model.maxTreatmentPeriod,
        targetSpecies = model.targetSpecies.ifEmpty { null },
      )
  }
}

/*
 * Mirrors AdministrableProductDefinition.RouteOfAdministration as a flat kotlinx.serialization
 * class, so the model can be encoded and decoded through it. Each nested FHIR type is bound to its
 * own serializer by field annotation. toModel and fromModel convert in both directions and differ
 * only in list handling: the surrogate stores an absent list as null, while the model always holds
 * a list, possibly empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdministrableProductDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Ratio
import dev.ohs.fhir.model.r4b.serializers.AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * code is the one property without a default, so decoding input that lacks it fails with a
 * missing-field error rather than producing a route.
 */
@Serializable
public data class AdministrableProductDefinitionRouteOfAdministrationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) public var code: CodeableConcept,
  @Serializable(QuantitySerializer::class) public var firstDose: Quantity? = null,
  @Serializable(QuantitySerializer::class) public var maxSingleDose: Quantity? = null,
  @Serializable(QuantitySerializer::class) public var maxDosePerDay: Quantity? = null,
  @Serializable(RatioSerializer::class) public var maxDosePerTreatmentPeriod: Ratio? = null,
  @Serializable(DurationSerializer::class) public var maxTreatmentPeriod: Duration? = null,
  public var targetSpecies:
  List<@Serializable(AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSerializer::class) AdministrableProductDefinition.RouteOfAdministration.TargetSpecies>? = null
) {
  /**
   * Builds the model by passing every scalar field through as-is and replacing each null list with
   * an empty one, e.g. extension = null becomes emptyList().
   */
  public fun toModel(): AdministrableProductDefinition.RouteOfAdministration =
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

  public companion object {
    // Inverse of toModel: an empty list becomes null, so a model with no target species yields
    // targetSpecies = null, and toModel turns that back into an empty list.
    public fun fromModel(model: AdministrableProductDefinition.RouteOfAdministration):
        AdministrableProductDefinitionRouteOfAdministrationSurrogate =
      with(model) {
        // Inside with(model), each right-hand name such as id or code refers to the model's own
        // property.
        AdministrableProductDefinitionRouteOfAdministrationSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          code = code,
          firstDose = firstDose,
          maxSingleDose = maxSingleDose,
          maxDosePerDay = maxDosePerDay,
          maxDosePerTreatmentPeriod = maxDosePerTreatmentPeriod,
          maxTreatmentPeriod = maxTreatmentPeriod,
          targetSpecies = targetSpecies.ifEmpty { null },
        )
      }
  }
}

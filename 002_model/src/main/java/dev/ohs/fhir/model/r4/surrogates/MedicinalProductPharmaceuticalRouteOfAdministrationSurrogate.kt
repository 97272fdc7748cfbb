/*
 * Holds a serializable mirror of a route-of-administration element and converts it to and from the
 * domain model. Nested values use the serializers named in their annotations. toModel turns a
 * missing list into an empty one, and fromModel turns an empty list back into null, so a model
 * survives a round trip unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * Only code has no default, so decoding fails when it is absent, while every other property may be
 * missing and becomes null.
 */
@Serializable
internal data class MedicinalProductPharmaceuticalRouteOfAdministrationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
    @Serializable(with = QuantitySerializer::class) var firstDose: Quantity? = null,
    @Serializable(with = QuantitySerializer::class) var maxSingleDose: Quantity? = null,
    @Serializable(with = QuantitySerializer::class) var maxDosePerDay: Quantity? = null,
    @Serializable(with = RatioSerializer::class) var maxDosePerTreatmentPeriod: Ratio? = null,
    @Serializable(with = DurationSerializer::class) var maxTreatmentPeriod: Duration? = null,
    var targetSpecies:
        List<
            @Serializable(with = MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesSerializer::class)
            MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies
        >? = null,
) {

  /**
   * Builds the model by position in its constructor order, so reordering arguments would silently
   * swap same-typed fields such as the three Quantity doses; for example, a null targetSpecies
   * arrives in the model as an empty list.
   */
  fun toModel(): MedicinalProductPharmaceutical.RouteOfAdministration {
    val e = extension.orEmpty()
    val me = modifierExtension.orEmpty()
    val ts = targetSpecies.orEmpty()
    return MedicinalProductPharmaceutical.RouteOfAdministration(
        id,
        e,
        me,
        code,
        firstDose,
        maxSingleDose,
        maxDosePerDay,
        maxDosePerTreatmentPeriod,
        maxTreatmentPeriod,
        ts,
    )
  }

  companion object {

    /**
     * Mirrors toModel, passing arguments positionally in the surrogate's property order, so any
     * change there must be made here too.
     */
    fun fromModel(
        model: MedicinalProductPharmaceutical.RouteOfAdministration,
    ): MedicinalProductPharmaceuticalRouteOfAdministrationSurrogate {
      // Empty lists are mapped to null.
      val e = model.extension
      val me = model.modifierExtension
      val ts = model.targetSpecies
      // For example, a model whose targetSpecies is empty yields null here, and toModel turns that
      // back into an empty list.
      return MedicinalProductPharmaceuticalRouteOfAdministrationSurrogate(
          model.id,
          if (e.isEmpty()) null else e,
          if (me.isEmpty()) null else me,
          model.code,
          model.firstDose,
          model.maxSingleDose,
          model.maxDosePerDay,
          model.maxDosePerTreatmentPeriod,
          model.maxTreatmentPeriod,
          if (ts.isEmpty()) null else ts,
      )
    }
  }
}

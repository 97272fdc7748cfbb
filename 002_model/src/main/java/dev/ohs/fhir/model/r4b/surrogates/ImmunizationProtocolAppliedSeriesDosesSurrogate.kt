/*
 * Maps the Immunization.ProtocolApplied.SeriesDoses choice value to and from a flat serializable
 * form, with a value field and an extension Element field for each alternative, positive integer
 * or string. fromModel splits the model into these pairs, and toModel rebuilds it from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Immunization
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
data class ImmunizationProtocolAppliedSeriesDosesSurrogate(
  // Flattened field of type Immunization.ProtocolApplied.SeriesDoses
  var seriesDosesPositiveInt: Int? = null,
  // Extensions for flattened field Immunization.ProtocolApplied.SeriesDoses
  var _seriesDosesPositiveInt: Element? = null,
  // Flattened field of type Immunization.ProtocolApplied.SeriesDoses
  var seriesDosesString: String? = null,
  // Extensions for flattened field Immunization.ProtocolApplied.SeriesDoses
  var _seriesDosesString: Element? = null,
) {
  companion object {
    /**
     * Only the pair matching the model's type is filled: a PositiveInt of 3 gives
     * seriesDosesPositiveInt = 3, with both string fields null.
     */
    fun fromModel(model: Immunization.ProtocolApplied.SeriesDoses) =
      ImmunizationProtocolAppliedSeriesDosesSurrogate(
        seriesDosesPositiveInt = model.asPositiveInt()?.value?.value,
        _seriesDosesPositiveInt = model.asPositiveInt()?.value?.toElement(),
        seriesDosesString = model.asString()?.value?.value,
        _seriesDosesString = model.asString()?.value?.toElement(),
      )
  }

  /**
   * The !! throws a NullPointerException if SeriesDoses.from returns null for the given pairs.
   */
  fun toModel() =
    Immunization.ProtocolApplied.SeriesDoses.from(
      PositiveInt.of(seriesDosesPositiveInt, _seriesDosesPositiveInt),
      dev.ohs.fhir.model.r4b.String.of(seriesDosesString, _seriesDosesString),
    )!!
}

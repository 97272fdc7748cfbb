/*
 * Converts an Immunization series-doses choice, which holds a positive integer or a string, to and
 * from a flat serializable form. Each alternative gets a raw value field plus an
 * underscore-prefixed Element field for its extra element data.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Immunization.ProtocolApplied.SeriesDoses
import dev.ohs.fhir.model.r4.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
public data class ImmunizationProtocolAppliedSeriesDosesSurrogate(
  public var seriesDosesPositiveInt: Int? = null,
  public var _seriesDosesPositiveInt: Element? = null,
  public var seriesDosesString: String? = null,
  public var _seriesDosesString: Element? = null,
) {
  public fun toModel(): SeriesDoses {
    // Builds both typed wrappers and lets from pick the result; a null return becomes a
    // NullPointerException through !!.
    return SeriesDoses.from(
      PositiveInt.of(seriesDosesPositiveInt, _seriesDosesPositiveInt),
      dev.ohs.fhir.model.r4.String.of(seriesDosesString, _seriesDosesString),
    )!!
  }

  public companion object {
    /**
     * A null at any step of a safe-call chain leaves that field null.
     */
    public fun fromModel(model: SeriesDoses): ImmunizationProtocolAppliedSeriesDosesSurrogate {
      return ImmunizationProtocolAppliedSeriesDosesSurrogate(
        seriesDosesPositiveInt = model.asPositiveInt()?.value?.value,
        _seriesDosesPositiveInt = model.asPositiveInt()?.value?.toElement(),
        seriesDosesString = model.asString()?.value?.value,
        _seriesDosesString = model.asString()?.value?.toElement(),
      )
    }
  }
}

/*
 * Converts the choice value SeriesDoses, which holds a positive integer or a string, to and from a
 * flat serializable form that stores each alternative's raw value and its Element data in separate
 * field pairs. fromModel fills the pairs from the model, and toModel rebuilds the choice from both
 * pairs.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ImmunizationEvaluation
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
internal data class ImmunizationEvaluationSeriesDosesSurrogate(
    var seriesDosesPositiveInt: Int? = null,
    var _seriesDosesPositiveInt: Element? = null,
    var seriesDosesString: String? = null,
    var _seriesDosesString: Element? = null
) {

    companion object {
        fun fromModel(model: ImmunizationEvaluation.SeriesDoses): ImmunizationEvaluationSeriesDosesSurrogate {
            val pi = model.asPositiveInt()
            // Each alternative is split in two: the raw value and, through toElement, its element
            // data.
            val seriesDosesPositiveInt = pi?.value?.value
            val _seriesDosesPositiveInt = pi?.value?.toElement()
            val str = model.asString()
            val seriesDosesString = str?.value?.value
            val _seriesDosesString = str?.value?.toElement()

            return ImmunizationEvaluationSeriesDosesSurrogate(
                seriesDosesPositiveInt = seriesDosesPositiveInt,
                _seriesDosesPositiveInt = _seriesDosesPositiveInt,
                seriesDosesString = seriesDosesString,
                _seriesDosesString = _seriesDosesString,
            )
        }
    }

    fun toModel(): ImmunizationEvaluation.SeriesDoses {
        // Both candidates are passed to from, and the trailing !! turns a null result into a
        // NullPointerException.
        return ImmunizationEvaluation.SeriesDoses.from(
            PositiveInt.of(
                seriesDosesPositiveInt,
                _seriesDosesPositiveInt
            ),
            dev.ohs.fhir.model.r4b.String.of(
                seriesDosesString,
                _seriesDosesString
            )
        )!!
    }
}

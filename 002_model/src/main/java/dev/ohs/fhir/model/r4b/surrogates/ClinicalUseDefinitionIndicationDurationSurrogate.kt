/*
 * Converts the indication duration choice, a Range or a String, to and from a flat serializable
 * form with one field per alternative; fromModel splits the model into these fields and toModel
 * rebuilds the choice.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClinicalUseDefinitionIndicationDurationSurrogate(
  @Serializable(with = RangeSerializer::class)
  var durationRange: Range? = null,
  var durationString: String? = null,
  var _durationString: Element? = null,
) {
  fun toModel(): ClinicalUseDefinition.Indication.Duration {
    // String.of joins the text and its element into one String before from builds the duration.
    return ClinicalUseDefinition.Indication.Duration.from(
      durationRange,
      dev.ohs.fhir.model.r4b.String.of(durationString, _durationString)
    )!!
  }

  companion object {
    fun fromModel(
      model: ClinicalUseDefinition.Indication.Duration
    ): ClinicalUseDefinitionIndicationDurationSurrogate {
      return ClinicalUseDefinitionIndicationDurationSurrogate(
        durationRange = model.asRange()?.value,
        durationString = model.asString()?.value?.value,
        _durationString = model.asString()?.value?.toElement()
      )
    }
  }
}

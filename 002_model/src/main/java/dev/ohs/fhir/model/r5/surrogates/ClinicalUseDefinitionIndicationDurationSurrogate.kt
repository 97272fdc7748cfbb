/*
 * Converts the Duration choice of a ClinicalUseDefinition indication to and from a flat
 * serializable form with one field per choice type, where a string is split into its raw value and
 * its Element part.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClinicalUseDefinitionIndicationDurationSurrogate(
  @Serializable(with = RangeSerializer::class) public var durationRange: Range? = null,
  public var durationString: String? = null,
  public var _durationString: Element? = null,
) {
  /**
   * Both choice fields go to from. The !! throws NullPointerException if from returns null.
   */
  public fun toModel(): ClinicalUseDefinition.Indication.Duration =
    ClinicalUseDefinition.Indication.Duration.from(
      durationRange,
      dev.ohs.fhir.model.r5.String.of(durationString, _durationString),
    )!!

  public companion object {
    /**
     * A field stays null when its matching as-accessor returns null. The string choice fills both
     * durationString and _durationString.
     */
    public fun fromModel(model: ClinicalUseDefinition.Indication.Duration):
        ClinicalUseDefinitionIndicationDurationSurrogate =
      ClinicalUseDefinitionIndicationDurationSurrogate(
        durationRange = model.asRange()?.value,
        durationString = model.asString()?.value?.value,
        _durationString = model.asString()?.value?.toElement(),
      )
  }
}

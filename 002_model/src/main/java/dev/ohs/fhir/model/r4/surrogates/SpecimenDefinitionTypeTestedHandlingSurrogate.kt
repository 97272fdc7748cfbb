/*
 * Converts a specimen definition's tested-type handling entry between its model class and a flat
 * form used for serialization. The flat form carries the instruction primitive as two fields, the
 * raw value and a sibling `_instruction` element, matching how FHIR JSON holds a primitive's value
 * apart from its id and extensions. toModel joins the pair and fromModel splits it again.
 * Extension lists go from null to empty on the way in and from empty to null on the way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that leaves any of them out still decodes.
 */
@Serializable
public data class SpecimenDefinitionTypeTestedHandlingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var temperatureQualifier: CodeableConcept? = null,
  @Serializable(with = RangeSerializer::class) public var temperatureRange: Range? = null,
  @Serializable(with = DurationSerializer::class) public var maxDuration: Duration? = null,
  public var instruction: String? = null,
  public var _instruction: Element? = null
) {
  /**
   * The value and element halves are passed to String.of together, so an instruction carried only
   * as extensions still reaches the model.
   */
  public fun toModel(): SpecimenDefinition.TypeTested.Handling =
    SpecimenDefinition.TypeTested.Handling(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      temperatureQualifier = temperatureQualifier,
      temperatureRange = temperatureRange,
      maxDuration = maxDuration,
      instruction =
        dev.ohs.fhir.model.r4.String.of(
          value = instruction,
          element = _instruction,
        ),
    )

  public companion object {
    // takeIf maps an empty list to null, so an entry with no extensions is written without an
    // empty array; a null model instruction leaves both instruction fields null.
    public fun fromModel(
      model: SpecimenDefinition.TypeTested.Handling
    ): SpecimenDefinitionTypeTestedHandlingSurrogate =
      SpecimenDefinitionTypeTestedHandlingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        temperatureQualifier = model.temperatureQualifier,
        temperatureRange = model.temperatureRange,
        maxDuration = model.maxDuration,
        instruction = model.instruction?.value,
        _instruction = model.instruction?.toElement()
      )
  }
}

/*
 * Converts SpecimenDefinition.TypeTested.Handling to and from a flat serializable form. fromModel
 * builds the surrogate from a model, and toModel rebuilds the model after decoding. The
 * instruction Markdown travels as two fields, its value and its Element, following FHIR JSON's
 * underscore-prefixed sibling that holds a primitive's id and extensions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.SpecimenDefinition
import kotlinx.serialization.Serializable

/**
 * All fields are nullable and default to null, so a decoded object may lack any of them.
 */
@Serializable
data class SpecimenDefinitionTypeTestedHandlingSurrogate constructor(
  var id: String? = null,
  var extension: List<@Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer::class)
  var temperatureQualifier: CodeableConcept? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.RangeSerializer::class)
  var temperatureRange: Range? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.DurationSerializer::class)
  var maxDuration: Duration? = null,
  var instruction: String? = null,
  var _instruction: Element? = null,
) {
  /**
   * Null extension lists become empty here, the reverse of fromModel's empty-to-null step, so
   * absent and empty lists give the same model.
   */
  fun toModel(): SpecimenDefinition.TypeTested.Handling = SpecimenDefinition.TypeTested.Handling(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    temperatureQualifier = temperatureQualifier,
    temperatureRange = temperatureRange,
    maxDuration = maxDuration,
    instruction = Markdown.of(
      instruction,
      _instruction,
    ),
  )
  companion object {
    // Both instruction fields come from one Markdown, and both are null when the model has none.
    fun fromModel(model: SpecimenDefinition.TypeTested.Handling):
        SpecimenDefinitionTypeTestedHandlingSurrogate = SpecimenDefinitionTypeTestedHandlingSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      temperatureQualifier = model.temperatureQualifier,
      temperatureRange = model.temperatureRange,
      maxDuration = model.maxDuration,
      instruction = model.instruction?.value,
      _instruction = model.instruction?.toElement(),
    )
  }
}

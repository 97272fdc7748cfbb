/*
 * Converts a specimen definition's tested-type handling element between its serializable form and
 * its model class, in both directions. The surrogate stores the instruction's text and its element
 * metadata in two separate fields, instruction and _instruction. toModel merges those two fields
 * into one model value, and fromModel splits that value apart again. Missing extension lists and
 * empty ones are mapped onto each other.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.SpecimenDefinition
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key absent from the input decodes to null.
 */
@Serializable
public data class SpecimenDefinitionTypeTestedHandlingSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var temperatureQualifier: CodeableConcept? = null,
  public var temperatureRange: Range? = null,
  public var maxDuration: Duration? = null,
  public var instruction: String? = null,
  public var _instruction: Element? = null,
) {
  public fun toModel(): SpecimenDefinition.TypeTested.Handling {
    val id: String? = this.id

    // A missing list becomes empty because the model's extension lists are read as non-null in
    // fromModel.
    val extension: List<Extension> = this.extension ?: listOf()

    val modifierExtension: List<Extension> = this.modifierExtension ?: listOf()

    val temperatureQualifier: CodeableConcept? = this.temperatureQualifier

    val temperatureRange: Range? = this.temperatureRange

    val maxDuration: Duration? = this.maxDuration

    // The model's instruction is built from both the raw text and the separate _instruction
    // element.
    val instruction: dev.ohs.fhir.model.r4b.String? =
      dev.ohs.fhir.model.r4b.String.of(
        this.instruction,
        this._instruction,
      )

    return SpecimenDefinition.TypeTested.Handling(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      temperatureQualifier = temperatureQualifier,
      temperatureRange = temperatureRange,
      maxDuration = maxDuration,
      instruction = instruction,
    )
  }

  public companion object {
    public fun fromModel(model: SpecimenDefinition.TypeTested.Handling):
        SpecimenDefinitionTypeTestedHandlingSurrogate {
      val id: String? = model.id

      // An empty list is stored as null, the reverse of toModel's null-to-empty step.
      val extension: List<Extension>? = model.extension.takeIf { it.isNotEmpty() }

      val modifierExtension: List<Extension>? = model.modifierExtension.takeIf { it.isNotEmpty() }

      val temperatureQualifier: CodeableConcept? = model.temperatureQualifier

      val temperatureRange: Range? = model.temperatureRange

      val maxDuration: Duration? = model.maxDuration

      // When the model has no instruction, this field and _instruction both end up null.
      val instruction: String? = model.instruction?.value

      val _instruction: Element? = model.instruction?.toElement()

      return SpecimenDefinitionTypeTestedHandlingSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        temperatureQualifier = temperatureQualifier,
        temperatureRange = temperatureRange,
        maxDuration = maxDuration,
        instruction = instruction,
        _instruction = _instruction,
      )
    }
  }
}

/*
 * Converts SubstanceDefinition.Characterization to and from a flat serializable form, splitting
 * the markdown description into a plain string and a sibling Element. toModel turns absent lists
 * into empty ones, and fromModel turns empty lists back into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.SubstanceDefinition
import kotlinx.serialization.Serializable

@Serializable
public data class SubstanceDefinitionCharacterizationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var technique: CodeableConcept? = null,
  public var form: CodeableConcept? = null,
  public var description: String? = null,
  public var _description: Element? = null, // Extensions for description
  public var file: List<Attachment>? = null,
) {
  /**
   * Hands the description string and its Element to Markdown.of together, so both halves of the
   * description go into one model value.
   */
  public fun toModel(): SubstanceDefinition.Characterization =
    SubstanceDefinition.Characterization(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      technique = technique,
      form = form,
      description = Markdown.of(value = description, element = _description),
      file = file.orEmpty(),
    )

  public companion object {
    public fun fromModel(
      model: SubstanceDefinition.Characterization,
    ): SubstanceDefinitionCharacterizationSurrogate = with(model) {
      // An empty list becomes null here, then empty again in toModel, so a round trip keeps each
      // list's contents unchanged.
      SubstanceDefinitionCharacterizationSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        technique = technique,
        form = form,
        description = description?.value,
        _description = description?.toElement(),
        file = file.takeIf { it.isNotEmpty() },
      )
    }
  }
}

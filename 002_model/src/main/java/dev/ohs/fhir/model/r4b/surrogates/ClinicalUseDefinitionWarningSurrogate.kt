/*
 * Converts a ClinicalUseDefinition.Warning to and from a flat serializable form, following FHIR
 * JSON, where a primitive's value and its extensions sit under paired keys. toModel joins
 * description and _description into one Markdown, and fromModel splits it back into the two
 * fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import kotlinx.serialization.Serializable

@Serializable
public data class ClinicalUseDefinitionWarningSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var description: kotlin.String? = null,
  public var _description: Element? = null,
  public var code: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds a null list.
   */
  public fun toModel(): ClinicalUseDefinition.Warning = ClinicalUseDefinition.Warning(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    description = Markdown.of(description, _description),
    code = code,
  )

  public companion object {
    // Empty lists map back to null, the reverse of toModel, so an empty list stays empty after a
    // round trip.
    public fun fromModel(model: ClinicalUseDefinition.Warning): ClinicalUseDefinitionWarningSurrogate = ClinicalUseDefinitionWarningSurrogate(
      id = model.id,
      extension = if(model.extension.isNotEmpty()) model.extension else null,
      modifierExtension = if(model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
      description = model.description?.value,
      _description = model.description?.toElement(),
      code = model.code,
    )
  }
}

/*
 * Converts an implementation guide's definition grouping between its model class and a flat
 * serializable form, where name and description each travel as a raw value plus an
 * underscore-prefixed Element. The model is read through toModel after decoding and turned back
 * into this form with fromModel before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImplementationGuideDefinitionGroupingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
) {

  /**
   * Null extension lists become empty lists. The !! throws when String.of yields null, so name is
   * required while description may stay null.
   */
  public fun toModel(): ImplementationGuide.Definition.Grouping = ImplementationGuide.Definition.Grouping(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      description = Markdown.of(description, _description),
  )

  public companion object {
      // Empty extension lists become null, mirroring toModel, so an empty list and a missing one
      // both come back as the same empty model list.
      public fun fromModel(model: ImplementationGuide.Definition.Grouping): ImplementationGuideDefinitionGroupingSurrogate = ImplementationGuideDefinitionGroupingSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      name = model.name.value,
      _name = model.name.toElement(),
      description = model.description?.value,
      _description = model.description?.toElement(),
      )
  }
}

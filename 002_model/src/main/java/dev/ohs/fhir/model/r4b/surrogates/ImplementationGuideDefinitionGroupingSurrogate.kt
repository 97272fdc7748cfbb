/*
 * Converts an ImplementationGuide definition grouping to and from a flat serializable shape, in
 * which each primitive is split into its plain value and a companion Element field whose name
 * starts with an underscore.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImplementationGuideDefinitionGroupingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null
) {
  /**
   * Null extension lists become empty lists. String.of merges name with _name, and the !! makes
   * this throw when that merge yields null, while description stays optional.
   */
  public fun toModel(): ImplementationGuide.Definition.Grouping =
    ImplementationGuide.Definition.Grouping(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      dev.ohs.fhir.model.r4b.String.of(description, _description)
    )

  public companion object {
    // Reverses toModel: empty extension lists turn into null, and a missing description leaves
    // both its value and its element null.
    public fun fromModel(model: ImplementationGuide.Definition.Grouping):
        ImplementationGuideDefinitionGroupingSurrogate =
      with(model) {
        ImplementationGuideDefinitionGroupingSurrogate(
          id,
          extension.ifEmpty { null },
          modifierExtension.ifEmpty { null },
          name.value,
          name.toElement(),
          description?.value,
          description?.toElement()
        )
      }
  }
}

/*
 * Converts a plan-definition actor between its model type and a flat serializable form, where each
 * primitive field is split into a raw value and an underscore-prefixed Element holding its other
 * data. toModel joins each pair back into one typed value, and fromModel splits them apart. Lists
 * map empty to null on the way out and null to empty on the way in, so both states read back as an
 * empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PlanDefinitionActorOptionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionActorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var option:
    List<@Serializable(with = PlanDefinitionActorOptionSerializer::class) PlanDefinition.Actor.Option>? =
    null,
) {
  /**
   * Title and description are each built from their value and Element pair, so the Element's data
   * is kept alongside the text.
   */
  public fun toModel(): PlanDefinition.Actor =
    PlanDefinition.Actor(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      description = Markdown.of(description, _description),
      option = option ?: emptyList(),
    )

  public companion object {
    // takeIf turns an empty list into null, which toModel later restores as an empty list.
    public fun fromModel(model: PlanDefinition.Actor): PlanDefinitionActorSurrogate =
      PlanDefinitionActorSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        title = model.title?.value,
        _title = model.title?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        option = model.option.takeIf { it.isNotEmpty() },
      )
  }
}

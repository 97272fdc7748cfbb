/*
 * Holds ImplementationGuide.Definition in a kotlinx-serializable shape, with every field nullable
 * and defaulting to null. The companion's fromModel builds this surrogate from the model, and
 * toModel turns it back. Nested element types are encoded through their own dedicated serializers
 * rather than any default ones. Empty lists and null lists are treated as the same value, so a
 * model survives the round trip unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionGroupingSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionPageSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionParameterSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionResourceSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionTemplateSerializer
import kotlinx.serialization.Serializable

/**
 * Serializer annotations sit on each list's element type, so every Grouping, Resource, Parameter,
 * Template and Extension item is encoded by its named serializer; page is a single value, so its
 * annotation sits on the property.
 */
@Serializable
data class ImplementationGuideDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var grouping:
    List<
      @Serializable(with = ImplementationGuideDefinitionGroupingSerializer::class)
      ImplementationGuide.Definition.Grouping
    >? =
    null,
  var resource:
    List<
      @Serializable(with = ImplementationGuideDefinitionResourceSerializer::class)
      ImplementationGuide.Definition.Resource
    >? =
    null,
  @Serializable(with = ImplementationGuideDefinitionPageSerializer::class)
  var page: ImplementationGuide.Definition.Page? = null,
  var parameter:
    List<
      @Serializable(with = ImplementationGuideDefinitionParameterSerializer::class)
      ImplementationGuide.Definition.Parameter
    >? =
    null,
  var template:
    List<
      @Serializable(with = ImplementationGuideDefinitionTemplateSerializer::class)
      ImplementationGuide.Definition.Template
    >? =
    null,
) {
  /**
   * Replaces each null list with an empty list, because the model's lists are non-null; id and
   * page pass through as they are, including null.
   */
  fun toModel() =
    ImplementationGuide.Definition(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      grouping = grouping ?: listOf(),
      resource = resource ?: listOf(),
      page = page,
      parameter = parameter ?: listOf(),
      template = template ?: listOf(),
    )

  companion object {
    // Turns each empty list into null, for example an empty grouping becomes grouping = null,
    // which toModel later turns back into an empty list.
    fun fromModel(model: ImplementationGuide.Definition) =
      ImplementationGuideDefinitionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        grouping = model.grouping.takeIf { it.isNotEmpty() },
        resource = model.resource.takeIf { it.isNotEmpty() },
        page = model.page,
        parameter = model.parameter.takeIf { it.isNotEmpty() },
        template = model.template.takeIf { it.isNotEmpty() },
      )
  }
}

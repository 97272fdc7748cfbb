/*
 * Converts an ImplementationGuide.Definition to and from a serializable mirror whose list fields
 * are nullable. fromModel and toModel are inverses: an empty list in the model becomes null here,
 * and null here becomes an empty list in the model. Each element is encoded through the serializer
 * named on its type.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionGroupingSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionPageSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionParameterSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionResourceSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionTemplateSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks a field still decodes. page is one value and
 * is not wrapped in a list.
 */
@Serializable
internal data class ImplementationGuideDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var grouping: List<@Serializable(with = ImplementationGuideDefinitionGroupingSerializer::class) ImplementationGuide.Definition.Grouping>? = null,
  var resource: List<@Serializable(with = ImplementationGuideDefinitionResourceSerializer::class) ImplementationGuide.Definition.Resource>? = null,
  @Serializable(with = ImplementationGuideDefinitionPageSerializer::class)
  var page: ImplementationGuide.Definition.Page? = null,
  var parameter: List<@Serializable(with = ImplementationGuideDefinitionParameterSerializer::class) ImplementationGuide.Definition.Parameter>? = null,
  var template: List<@Serializable(with = ImplementationGuideDefinitionTemplateSerializer::class) ImplementationGuide.Definition.Template>? = null,
) {
  /**
   * Any null list becomes emptyList(), so the model never holds a null list. id and page are
   * copied as they are, null included.
   */
  fun toModel(): ImplementationGuide.Definition {
    return ImplementationGuide.Definition(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      grouping = grouping ?: emptyList(),
      resource = resource ?: emptyList(),
      page = page,
      parameter = parameter ?: emptyList(),
      template = template ?: emptyList(),
    )
  }

  companion object {
    fun fromModel(
      model: ImplementationGuide.Definition,
    ): ImplementationGuideDefinitionSurrogate {
      // ifEmpty { null } turns an empty list into null. For example, grouping = [] becomes null,
      // while a one-entry list is kept. A round trip through toModel gives [] back.
      return ImplementationGuideDefinitionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        grouping = model.grouping.ifEmpty { null },
        resource = model.resource.ifEmpty { null },
        page = model.page,
        parameter = model.parameter.ifEmpty { null },
        template = model.template.ifEmpty { null },
      )
    }
  }
}

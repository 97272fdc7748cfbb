/*
 * Converts an implementation guide definition between its model class and a form that
 * kotlinx.serialization can encode and decode. In this serialized form every list is nullable,
 * while the model always holds non-null lists. toModel turns missing lists into empty ones, and
 * fromModel turns empty lists back into null. As a result, an absent list and an empty list both
 * read back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionGroupingSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionPageSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionParameterSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionResourceSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionTemplateSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element type names its own serializer, so the generated serializer hands every item to
 * that serializer. The page field carries its serializer on the property itself.
 */
@Serializable
data class ImplementationGuideDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var grouping: List<@Serializable(with = ImplementationGuideDefinitionGroupingSerializer::class) ImplementationGuide.Definition.Grouping>? = null,
  var resource: List<@Serializable(with = ImplementationGuideDefinitionResourceSerializer::class) ImplementationGuide.Definition.Resource>? = null,
  @Serializable(with = ImplementationGuideDefinitionPageSerializer::class)
  var page: ImplementationGuide.Definition.Page? = null,
  var parameter: List<@Serializable(with = ImplementationGuideDefinitionParameterSerializer::class) ImplementationGuide.Definition.Parameter>? = null,
  var template: List<@Serializable(with = ImplementationGuideDefinitionTemplateSerializer::class) ImplementationGuide.Definition.Template>? = null
) {
  /**
   * A null list becomes an empty list. The id and page fields pass through unchanged, so a missing
   * page stays null in the model.
   */
  fun toModel(): ImplementationGuide.Definition = ImplementationGuide.Definition(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    grouping = grouping ?: listOf(),
    resource = resource ?: listOf(),
    page = page,
    parameter = parameter ?: listOf(),
    template = template ?: listOf()
  )
  companion object {
    // A model with grouping = [] and two resources gives grouping = null, with both resources kept
    // in order.
    fun fromModel(model: ImplementationGuide.Definition): ImplementationGuideDefinitionSurrogate = ImplementationGuideDefinitionSurrogate(
      id = model.id,
      extension = if (model.extension.isNotEmpty()) model.extension else null,
      modifierExtension = if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
      grouping = if (model.grouping.isNotEmpty()) model.grouping else null,
      resource = if (model.resource.isNotEmpty()) model.resource else null,
      page = model.page,
      parameter = if (model.parameter.isNotEmpty()) model.parameter else null,
      template = if (model.template.isNotEmpty()) model.template else null
    )
  }
}

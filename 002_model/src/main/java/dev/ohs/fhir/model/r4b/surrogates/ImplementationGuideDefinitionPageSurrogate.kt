/*
 * Converts an implementation guide definition page between its model form and a flat serializable
 * form, where each primitive is split into a plain value field and an underscore-prefixed Element
 * field. Decoding builds the surrogate and then calls toModel, while encoding calls fromModel
 * first; nested child pages go through the page serializer again, so the tree is handled
 * recursively.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionPageNameSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideDefinitionPageSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionPageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ImplementationGuideDefinitionPageNameSerializer::class)
  var name: ImplementationGuide.Definition.Page.Name,
  var title: String? = null,
  var _title: Element? = null,
  var generation: String? = null,
  var _generation: Element? = null,
  var page:
    List<
      @Serializable(with = ImplementationGuideDefinitionPageSerializer::class)
      ImplementationGuide.Definition.Page
    >? =
    null,
) {
  /**
   * Title and generation are required here: the !! throws if String.of yields null or if
   * generation is null. Null lists become empty lists.
   */
  fun toModel() =
    ImplementationGuide.Definition.Page(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = name,
      title = dev.ohs.fhir.model.r4b.String.of(title, _title)!!,
      generation =
        Enumeration.of(
          ImplementationGuide.GuidePageGeneration.fromCode(generation!!),
          _generation,
        ),
      page = page ?: emptyList(),
    )

  companion object {
    // Empty lists become null, the reverse of toModel, so a round trip gives back empty lists. A
    // generation without a value gives a null code.
    fun fromModel(model: ImplementationGuide.Definition.Page) =
      ImplementationGuideDefinitionPageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name,
        title = model.title.value,
        _title = model.title.toElement(),
        generation = model.generation.value?.code,
        _generation = model.generation.toElement(),
        page = model.page.ifEmpty { null },
      )
  }
}

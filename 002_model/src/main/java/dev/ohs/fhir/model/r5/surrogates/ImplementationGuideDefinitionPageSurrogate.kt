/*
 * Holds an implementation guide page in a flat serializable shape, where each primitive is split
 * into a raw value field and an underscore field for its element data. toModel joins these pairs
 * back into the model's typed values, and fromModel splits them apart again. Child pages go
 * through the page serializer, so a page tree is converted one level at a time.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImplementationGuide.Definition.Page
import dev.ohs.fhir.model.r5.ImplementationGuide.GuidePageGeneration
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionPageSerializer
import dev.ohs.fhir.model.r5.serializers.ImplementationGuideDefinitionPageSourceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionPageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var source: @Serializable(with = ImplementationGuideDefinitionPageSourceSerializer::class) Page.Source? = null,
  var name: String? = null,
  var _name: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var generation: String? = null,
  var _generation: Element? = null,
  var page: List<@Serializable(with = ImplementationGuideDefinitionPageSerializer::class) Page>? = null,
) {
  /**
   * A missing name or title, or a null result from Url.of or String.of, makes the !! throw a
   * NullPointerException. A null generation code throws even when _generation is set.
   */
  fun toModel(): Page {
    return Page(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      source = source,
      name = Url.of(value = name, element = _name)!!,
      title = dev.ohs.fhir.model.r5.String.of(value = title, element = _title)!!,
      generation = Enumeration.of(
        value = GuidePageGeneration.fromCode(code = generation!!),
        element = _generation,
      ),
      page = page.orEmpty(),
    )
  }

  companion object {
    /**
     * Empty lists become null to match the field defaults. toModel's orEmpty turns them back into
     * empty lists. A generation with no value gives a null code.
     */
    fun fromModel(model: Page): ImplementationGuideDefinitionPageSurrogate {
      return ImplementationGuideDefinitionPageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        source = model.source,
        name = model.name.value,
        _name = model.name.toElement(),
        title = model.title.value,
        _title = model.title.toElement(),
        generation = model.generation.value?.code,
        _generation = model.generation.toElement(),
        page = model.page.ifEmpty { null },
      )
    }
  }
}

/*
 * Holds an implementation guide definition page in a flat, serializable shape, where the primitive
 * fields title and generation each split into a raw value plus an underscore-prefixed Element for
 * their id and extensions. toModel rebuilds the page and fromModel flattens it again, so the two
 * must stay in step field by field. Nested pages go through the page serializer, so a page tree
 * serializes recursively.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionPageNameSerializer
import dev.ohs.fhir.model.r4.serializers.ImplementationGuideDefinitionPageSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImplementationGuideDefinitionPageSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ImplementationGuideDefinitionPageNameSerializer::class)
  public var name: ImplementationGuide.Definition.Page.Name,
  public var title: String? = null,
  public var _title: Element? = null,
  public var generation: String? = null,
  public var _generation: Element? = null,
  public var page:
    List<@Serializable(with = ImplementationGuideDefinitionPageSerializer::class) ImplementationGuide.Definition.Page>? =
    null,
) {
  /**
   * Absent lists become empty lists. Title and generation are required: a null generation code, or
   * a null from String.of, throws NullPointerException, even when only the companion Element is
   * present.
   */
  public fun toModel(): ImplementationGuide.Definition.Page =
    ImplementationGuide.Definition.Page(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = name,
      title = dev.ohs.fhir.model.r4.String.of(title, _title)!!,
      generation =
        Enumeration.of(
          generation!!.let { ImplementationGuide.GuidePageGeneration.fromCode(it) },
          _generation,
        ),
      page = page ?: emptyList(),
    )

  public companion object {
    // Empty lists become null so they are left out of the serialized form; generation keeps its
    // code string, or null when the enumeration holds no value.
    public fun fromModel(model: ImplementationGuide.Definition.Page): ImplementationGuideDefinitionPageSurrogate =
      with(model) {
        ImplementationGuideDefinitionPageSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          name = name,
          title = title.value,
          _title = title.toElement(),
          generation = generation.value?.code,
          _generation = generation.toElement(),
          page = page.takeIf { it.isNotEmpty() },
        )
      }
  }
}

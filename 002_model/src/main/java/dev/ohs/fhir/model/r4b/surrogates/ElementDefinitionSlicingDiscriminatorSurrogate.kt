/*
 * Converts an R4B slicing discriminator to and from a flat serializable form, where each primitive
 * is split into a raw value and an underscore-prefixed Element carrying that value's id and
 * extensions. fromModel flattens a model, and toModel rebuilds one from those pairs.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ElementDefinitionSlicingDiscriminatorSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var path: String? = null,
  public var _path: Element? = null,
) {
  /**
   * Throws NullPointerException when type or path is null, and a null extension list becomes an
   * empty list.
   */
  public fun toModel(): ElementDefinition.Slicing.Discriminator =
    ElementDefinition.Slicing.Discriminator(
      id = id,
      extension = extension ?: emptyList(),
      type = Enumeration.of(ElementDefinition.DiscriminatorType.fromCode(type!!), _type),
      path = dev.ohs.fhir.model.r4b.String.of(path, _path)!!,
    )

  public companion object {
    // Turns an empty extension list into null, the reverse of toModel.
    public fun fromModel(model: ElementDefinition.Slicing.Discriminator): ElementDefinitionSlicingDiscriminatorSurrogate = ElementDefinitionSlicingDiscriminatorSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      type = model.type.value?.code,
      _type = model.type.toElement(),
      path = model.path.value,
      _path = model.path.toElement(),
    )
  }
}

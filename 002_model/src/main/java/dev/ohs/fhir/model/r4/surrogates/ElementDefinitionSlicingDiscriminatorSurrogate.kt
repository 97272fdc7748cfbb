/*
 * Converts a slicing discriminator between its model form and a flat serializable shape, where
 * each primitive is split into a raw value and an underscore-prefixed Element. fromModel flattens
 * a model; toModel rebuilds one.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ElementDefinitionSlicingDiscriminatorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var path: String? = null,
  var _path: Element? = null,
) {
  companion object {
    /**
     * An empty extension list becomes null, and type is stored by its code.
     */
    fun fromModel(
      model: ElementDefinition.Slicing.Discriminator,
    ): ElementDefinitionSlicingDiscriminatorSurrogate {
      with(model) {
        return ElementDefinitionSlicingDiscriminatorSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          type = type.value?.code,
          _type = type.toElement(),
          path = path.value,
          _path = path.toElement(),
        )
      }
    }
  }

  fun toModel(): ElementDefinition.Slicing.Discriminator =
    with(this) {
      // A null extension list becomes empty; a missing type or path makes the !! assertions throw
      // NullPointerException.
      ElementDefinition.Slicing.Discriminator(
        id = id,
        extension = extension ?: emptyList(),
        type = type!!.let { Enumeration.of(ElementDefinition.DiscriminatorType.fromCode(it), _type) },
        path = dev.ohs.fhir.model.r4.String.of(path, _path)!!,
      )
    }
}

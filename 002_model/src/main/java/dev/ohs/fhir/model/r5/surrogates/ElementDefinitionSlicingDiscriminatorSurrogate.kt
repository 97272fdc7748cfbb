/*
 * Holds a slicing discriminator of an element definition as flat serializable fields, splitting
 * each primitive into its raw value and an underscore-prefixed Element for that value's extra
 * data. toModel builds the model object from these fields, and the companion's fromModel flattens
 * a model back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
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
  /**
   * Throws if type is null (type!!) or if String.of returns null for path and _path; a null
   * extension list becomes empty.
   */
  fun toModel() =
    ElementDefinition.Slicing.Discriminator(
      id = id,
      extension = extension.orEmpty(),
      type =
        Enumeration.of(
          ElementDefinition.DiscriminatorType.fromCode(type!!),
          _type,
        ),
      path = dev.ohs.fhir.model.r5.String.of(path, _path)!!,
    )

  companion object {
    // An empty extension list is stored as null, the reverse of orEmpty in toModel; type is stored
    // as its code string.
    fun fromModel(model: ElementDefinition.Slicing.Discriminator): ElementDefinitionSlicingDiscriminatorSurrogate =
      ElementDefinitionSlicingDiscriminatorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        path = model.path.value,
        _path = model.path.toElement(),
      )
  }
}

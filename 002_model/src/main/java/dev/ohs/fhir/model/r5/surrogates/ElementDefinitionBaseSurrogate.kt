/*
 * Converts an ElementDefinition.Base model to and from a flat serializable form, where each
 * primitive is split into a value field and an underscore-prefixed Element carrying its metadata;
 * toModel and fromModel mirror each other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ElementDefinitionBaseSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var path: String? = null,
  var _path: Element? = null,
  var min: Int? = null,
  var _min: Element? = null,
  var max: String? = null,
  var _max: Element? = null,
) {
  /**
   * The `!!` calls throw if String.of or UnsignedInt.of returns null, so path, min and max are
   * required. A null extension list becomes empty.
   */
  public fun toModel(): ElementDefinition.Base =
    ElementDefinition.Base(
      id = id,
      `extension` = extension ?: emptyList(),
      path = dev.ohs.fhir.model.r5.String.of(path, _path)!!,
      min = UnsignedInt.of(min, _min)!!,
      max = dev.ohs.fhir.model.r5.String.of(max, _max)!!,
    )

  public companion object {
    // An empty extension list is stored as null, so toModel turns it back into an empty list on
    // the round trip.
    public fun fromModel(model: ElementDefinition.Base): ElementDefinitionBaseSurrogate =
      ElementDefinitionBaseSurrogate(
        id = model.id,
        extension = model.`extension`.ifEmpty { null },
        path = model.path.value,
        _path = model.path.toElement(),
        min = model.min.value,
        _min = model.min.toElement(),
        max = model.max.value,
        _max = model.max.toElement(),
      )
  }
}

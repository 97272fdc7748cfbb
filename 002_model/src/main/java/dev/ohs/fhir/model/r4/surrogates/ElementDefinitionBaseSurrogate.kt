/*
 * Converts an ElementDefinition.Base to and from a flat serializable form. Each primitive is split
 * into a raw value field and an underscore-prefixed Element field; toModel joins each pair back
 * together, and fromModel splits them apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition.Base
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ElementDefinitionBaseSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var path: kotlin.String? = null,
  public var _path: Element? = null,
  public var min: Int? = null,
  public var _min: Element? = null,
  public var max: kotlin.String? = null,
  public var _max: Element? = null,
) {
  /**
   * The !! throws if String.of or UnsignedInt.of returns null for path, min or max, while a null
   * extension list becomes empty.
   */
  public fun toModel(): Base = Base(id, extension ?: emptyList(), String.of(path, _path)!!,
      UnsignedInt.of(min, _min)!!, String.of(max, _max)!!)

  public companion object {
    public fun fromModel(model: Base): ElementDefinitionBaseSurrogate = with(model) {
      // An empty extension list is stored as null, and toModel turns that null back into an empty
      // list.
      ElementDefinitionBaseSurrogate(id, extension.takeIf { it.isNotEmpty() },
          path.value, path.toElement(), min.value, min.toElement(), max.value,
          max.toElement())
    }
  }
}

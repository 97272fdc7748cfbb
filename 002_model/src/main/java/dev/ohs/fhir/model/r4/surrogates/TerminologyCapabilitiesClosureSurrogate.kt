/*
 * Converts one terminology-capabilities closure entry between its model object and a flat
 * serializable form. The model's primitive translation flag is split into a plain kotlin.Boolean
 * and a separate Element under the underscore name, and the two are merged back when converting to
 * the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesClosureSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var translation: kotlin.Boolean? = null,
  var _translation: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): TerminologyCapabilities.Closure {
    return TerminologyCapabilities.Closure(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      translation = Boolean.of(translation, _translation),
    )
  }
  companion object {
    /**
     * Empty lists are stored as null, so they are left out when serialized; a missing translation
     * sets both translation fields to null.
     */
    fun fromModel(model: TerminologyCapabilities.Closure): TerminologyCapabilitiesClosureSurrogate {
      return TerminologyCapabilitiesClosureSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        translation = model.translation?.value,
        _translation = model.translation?.toElement(),
      )
    }
  }
}

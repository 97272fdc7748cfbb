/*
 * Converts an Extension to and from a serializable form whose fields match it one for one, with
 * the nested extensions and the value encoded by their own serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExtensionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var url: String,
  @Serializable(with = ExtensionValueSerializer::class) var `value`: Extension.Value? = null,
) {
  fun toModel(): Extension {
    return Extension(
      id = id,
      extension = extension ?: listOf(),
      url = url,
      value = value,
    )
  }

  companion object {
    fun fromModel(model: Extension): ExtensionSurrogate {
      return ExtensionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        url = model.url,
        value = model.value,
      )
    }
  }
}

/*
 * Mirrors Extension as a serializable data class, using custom serializers for nested extensions
 * and the value; toModel and fromModel convert between the two forms.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionValueSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExtensionSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var url: String,
    @Serializable(with = ExtensionValueSerializer::class) var value: Extension.Value? = null,
) {

  fun toModel() =
      Extension(
          id = id,
          extension = extension ?: listOf(),
          url = url,
          value = value,
      )

  companion object {
    fun fromModel(model: Extension) =
        ExtensionSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            url = model.url,
            value = model.value,
        )
  }
}

/*
 * Gives Extension a serializable shape and converts both ways, with the nested extensions and
 * value using custom serializers; an empty extension list is held as null here.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionValueSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExtensionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var url: String,
  @Serializable(with = ExtensionValueSerializer::class) var value: Extension.Value? = null,
) {
  /**
   * A missing extension list becomes empty, so the model never holds null.
   */
  fun toModel() = Extension(id, extension.orEmpty(), url, value)

  companion object {
    fun fromModel(model: Extension) =
      ExtensionSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.url,
        model.value,
      )
  }
}

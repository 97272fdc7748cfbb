/*
 * Holds a UsageContext in a kotlinx-serializable shape, naming a serializer for each field, and
 * converts to and from the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class UsageContextSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) var code: Coding,
  @Serializable(with = UsageContextValueSerializer::class) var value: UsageContext.Value,
) {
  /**
   * A missing extension list becomes an empty list, so toModel never passes null for extension.
   */
  fun toModel(): UsageContext {
    return UsageContext(
      id = id,
      extension = extension ?: listOf(),
      code = code,
      value = value,
    )
  }

  companion object {
    /**
     * An empty extension list is stored as null, so a round trip through toModel gives back an
     * empty list.
     */
    fun fromModel(model: UsageContext): UsageContextSurrogate =
      UsageContextSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        code = model.code,
        value = model.value,
      )
  }
}

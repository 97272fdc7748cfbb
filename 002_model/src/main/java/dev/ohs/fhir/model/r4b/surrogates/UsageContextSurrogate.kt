/*
 * Mirrors the UsageContext model as a kotlinx-serializable class with per-field serializers,
 * converting to and from the model in either direction.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextValueSerializer
import kotlinx.serialization.Serializable

/**
 * The code and value fields have no defaults, so decoding fails when either is absent.
 */
@Serializable
data class UsageContextSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) var code: Coding,
  @Serializable(with = UsageContextValueSerializer::class) var value: UsageContext.Value,
) {
  /**
   * A missing extension list becomes an empty list.
   */
  fun toModel(): UsageContext =
    UsageContext(
      id = id,
      extension = extension ?: emptyList(),
      code = code,
      value = value,
    )

  companion object {
    // An empty extension list becomes null, which toModel turns back into an empty list.
    fun fromModel(model: UsageContext): UsageContextSurrogate =
      UsageContextSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        code = model.code,
        value = model.value,
      )
  }
}

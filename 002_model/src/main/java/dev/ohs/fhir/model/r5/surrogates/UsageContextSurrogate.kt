/*
 * Converts between UsageContext and a serializable form: fromModel stores an empty extension list
 * as null, and toModel turns null back into an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.UsageContextValueSerializer
import kotlinx.serialization.Serializable

/**
 * code and value have no defaults, so decoding input that lacks either one fails.
 */
@Serializable
public data class UsageContextSurrogate(
  var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) public var code: Coding,
  @Serializable(with = UsageContextValueSerializer::class) public var `value`: UsageContext.Value,
) {
  /**
   * id, code and value pass through unchanged.
   */
  public fun toModel(): UsageContext =
    UsageContext(
      id = this.id,
      extension = this.extension ?: emptyList(),
      code = this.code,
      value = this.value,
    )

  public companion object {
    // takeUnless gives null for an empty list, so extension = [] becomes null while a one-element
    // list is kept as is.
    public fun fromModel(model: UsageContext): UsageContextSurrogate =
      UsageContextSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        code = model.code,
        value = model.value,
      )
  }
}

/*
 * Converts a device usage adherence model to and from a serializable form, in which empty lists
 * are stored as null and null lists come back as empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceUsage
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceUsageAdherenceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  var reason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  companion object {
    /**
     * The code field is required, so it is copied as it is, while each of the three lists becomes
     * null when empty.
     */
    fun fromModel(model: DeviceUsage.Adherence) =
      with(model) {
        DeviceUsageAdherenceSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          code = code,
          reason = reason.ifEmpty { null },
        )
      }
  }

  /**
   * Reverses fromModel, so a round trip gives an empty list whether the list was empty or missing.
   */
  fun toModel() =
    DeviceUsage.Adherence(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      reason = reason.orEmpty(),
    )
}

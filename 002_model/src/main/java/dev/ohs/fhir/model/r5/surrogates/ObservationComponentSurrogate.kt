/*
 * Mirrors Observation.Component as a kotlinx.serialization class, attaching a custom serializer to
 * each nested model type, and converts in both directions. toModel turns absent lists into empty
 * ones, and fromModel turns empty lists back into null, so the model never holds a null list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Observation
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationComponentValueSerializer
import dev.ohs.fhir.model.r5.serializers.ObservationReferenceRangeSerializer
import kotlinx.serialization.Serializable

/**
 * code has no default, so decoding input that lacks it fails, while every other property may be
 * absent and becomes null.
 */
@Serializable
data class ObservationComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = ObservationComponentValueSerializer::class)
  var value: Observation.Component.Value? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var dataAbsentReason: CodeableConcept? = null,
  var interpretation: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  var referenceRange:
    List<@Serializable(with = ObservationReferenceRangeSerializer::class) Observation.ReferenceRange>? =
    null
) {
  /**
   * orEmpty maps a null list to an empty one, so null and [] here give the same model; id, value
   * and dataAbsentReason pass through unchanged, null included.
   */
  fun toModel(): Observation.Component =
    Observation.Component(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      value = value,
      dataAbsentReason = dataAbsentReason,
      interpretation = interpretation.orEmpty(),
      referenceRange = referenceRange.orEmpty()
    )

  companion object {
    // ifEmpty { null } turns an empty list into null, e.g. interpretation = [] becomes null, which
    // toModel turns back into []; a non-empty list is passed on as is.
    fun fromModel(model: Observation.Component): ObservationComponentSurrogate =
      with(model) {
        ObservationComponentSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          code = code,
          value = value,
          dataAbsentReason = dataAbsentReason,
          interpretation = interpretation.ifEmpty { null },
          referenceRange = referenceRange.ifEmpty { null }
        )
      }
  }
}

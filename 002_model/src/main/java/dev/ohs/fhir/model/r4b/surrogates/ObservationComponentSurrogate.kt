/*
 * Mirrors Observation.Component as a kotlinx-serializable shape, so that component JSON is read
 * and written through each field's serializer. Decoding builds this surrogate and toModel turns it
 * into the model; encoding goes the other way through fromModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Observation
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ObservationComponentValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ObservationReferenceRangeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * code is the only property with no default, so decoding input that lacks "code" fails with a
 * missing-field error.
 */
@Serializable
internal data class ObservationComponentSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("code")
  @Serializable(with = CodeableConceptSerializer::class)
  val code: CodeableConcept,
  @SerialName("value")
  @Serializable(with = ObservationComponentValueSerializer::class)
  val value: Observation.Component.Value? = null,
  @SerialName("dataAbsentReason")
  @Serializable(with = CodeableConceptSerializer::class)
  val dataAbsentReason: CodeableConcept? = null,
  val interpretation: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  val referenceRange: List<@Serializable(with = ObservationReferenceRangeSerializer::class) Observation.ReferenceRange>? = null
) {
  /**
   * orEmpty turns each absent list into an empty list, so the model never holds a null list; the
   * other fields, including a null value, pass through unchanged.
   */
  fun toModel() = Observation.Component(
    id = id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    code = code,
    value = value,
    dataAbsentReason = dataAbsentReason,
    interpretation = this.interpretation.orEmpty(),
    referenceRange = this.referenceRange.orEmpty()
  )

  companion object {
    // ifEmpty { null } stores an empty model list as null, e.g. interpretation = [] becomes null;
    // toModel turns it back into [].
    fun fromModel(model: Observation.Component) = ObservationComponentSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      code = model.code,
      value = model.value,
      dataAbsentReason = model.dataAbsentReason,
      interpretation = model.interpretation.ifEmpty { null },
      referenceRange = model.referenceRange.ifEmpty { null }
    )
  }
}

/*
 * Converts a Composition event between the Composition.Event model and a serializable form whose
 * fields are all nullable. fromModel turns each empty list into null, and toModel turns each null
 * list back into an empty one. Because of this, an absent list and an empty list become the same
 * value once they reach the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Composition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * List elements and period use the listed custom serializers, applied per item inside each list.
 */
@Serializable
data class CompositionEventSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
  var detail: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * id and period pass through unchanged, even when null.
   */
  fun toModel(): Composition.Event =
    Composition.Event(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code ?: emptyList(),
      period = period,
      detail = detail ?: emptyList(),
    )

  companion object {
    // For example, a model with code = [] gives a surrogate with code = null, which equals that
    // field's default.
    fun fromModel(model: Composition.Event): CompositionEventSurrogate =
      CompositionEventSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.takeIf { it.isNotEmpty() },
        period = model.period,
        detail = model.detail.takeIf { it.isNotEmpty() },
      )
  }
}

/*
 * Maps Composition.Event to and from a kotlinx-serializable form whose fields are all nullable.
 * Decoding fills the surrogate, and toModel turns it into the model. Encoding goes the other way
 * through fromModel. The two conversions agree on lists: the model holds lists that are never
 * null, while the surrogate holds null for an absent or empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Composition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes to null. Each list element
 * and the period are handled by the matching model serializer.
 */
@Serializable
public data class CompositionEventSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var period: @Serializable(with = PeriodSerializer::class) Period? = null,
  var detail: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Uses orEmpty so that a missing key and an empty array both give an empty list in the model.
   * The id and period are copied as they are, nulls included.
   */
  public fun toModel(): Composition.Event =
    Composition.Event(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code.orEmpty(),
      period = period,
      detail = detail.orEmpty(),
    )

  /**
   * fromModel followed by toModel gives back equal lists. For example, an empty detail list
   * becomes null and then an empty list again.
   */
  public companion object {
    // Empty lists are stored as null so they are left out of the serialized form.
    public fun fromModel(model: Composition.Event): CompositionEventSurrogate =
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

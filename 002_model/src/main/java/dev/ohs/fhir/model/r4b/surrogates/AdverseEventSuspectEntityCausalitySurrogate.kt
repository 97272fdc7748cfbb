/*
 * Holds the JSON shape of an AdverseEvent.SuspectEntity.Causality for kotlinx.serialization, with
 * the primitive productRelatedness split into a plain string and a separate "_productRelatedness"
 * element. toModel builds the model object from a decoded surrogate, and fromModel flattens a
 * model back into a surrogate for encoding. Extension lists are null here when empty, but are
 * never null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdverseEvent
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON still decode. The nested FHIR types
 * use their own serializers.
 */
@Serializable
public data class AdverseEventSuspectEntityCausalitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var assessment: CodeableConcept? = null,
  var productRelatedness: String? = null,
  var _productRelatedness: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var author: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept? = null,
) {
  /**
   * Absent extension lists become empty lists, and the primitive is rebuilt from its value plus
   * its separate "_productRelatedness" element.
   */
  public fun toModel(): AdverseEvent.SuspectEntity.Causality =
    AdverseEvent.SuspectEntity.Causality(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      assessment = assessment,
      productRelatedness =
        dev.ohs.fhir.model.r4b.String.of(productRelatedness, _productRelatedness),
      author = author,
      method = method,
    )

  public companion object {
    // Empty extension lists become null, so they can be left out of the output. For example,
    // extension = [] gives null, which toModel turns back into [].
    public fun fromModel(model: AdverseEvent.SuspectEntity.Causality):
      AdverseEventSuspectEntityCausalitySurrogate =
      with(model) {
        // Inside with(model), each right-hand name reads the model's property of that name. When
        // productRelatedness is null, both of its surrogate fields stay null.
        AdverseEventSuspectEntityCausalitySurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          assessment = assessment,
          productRelatedness = productRelatedness?.value,
          _productRelatedness = productRelatedness?.toElement(),
          author = author,
          method = method,
        )
      }
  }
}

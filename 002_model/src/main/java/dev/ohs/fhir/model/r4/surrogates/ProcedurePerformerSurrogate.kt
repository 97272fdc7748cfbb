/*
 * Maps Procedure.Performer to and from a kotlinx-serialization shape, field for field. The two
 * extension lists are nullable here but non-null in the model. toModel turns null lists into empty
 * ones, and fromModel turns empty lists into null, so an empty list survives a round trip as
 * empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Procedure
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * actor has no default value, so decoding input that lacks it fails, while every other field may
 * be absent.
 */
@Serializable
internal data class ProcedurePerformerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var function: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var actor: Reference,
  @Serializable(with = ReferenceSerializer::class)
  var onBehalfOf: Reference? = null,
) {

  /**
   * A missing extension list (null) becomes listOf().
   */
  fun toModel(): Procedure.Performer = Procedure.Performer(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    function = function,
    actor = actor,
    onBehalfOf = onBehalfOf,
  )

  companion object {

    // takeIf gives null for an empty list, so an empty extension list is stored as null.
    fun fromModel(model: Procedure.Performer): ProcedurePerformerSurrogate = ProcedurePerformerSurrogate(
      id = model.id,
      extension = model.extension.takeIf(List<Extension>::isNotEmpty),
      modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty),
      function = model.function,
      actor = model.actor,
      onBehalfOf = model.onBehalfOf,
    )
  }

}

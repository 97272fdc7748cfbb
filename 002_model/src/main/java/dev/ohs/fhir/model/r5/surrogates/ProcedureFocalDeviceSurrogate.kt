/*
 * Mirrors Procedure.FocalDevice as a kotlinx.serialization shape: fromModel turns a model into
 * this class before encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Procedure
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only manipulated has no default, so decoding input that lacks it fails, while every other
 * property may be absent.
 */
@Serializable
internal data class ProcedureFocalDeviceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var action: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class)
  var manipulated: Reference
) {
  companion object {
    /**
     * Empty lists become null, so a model with extension = [] yields extension = null here.
     */
    fun fromModel(model: Procedure.FocalDevice) =
      ProcedureFocalDeviceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action,
        manipulated = model.manipulated
      )
  }

  /**
   * Null lists become empty lists, so an empty extension list becomes null on the way out and
   * empty again on the way back.
   */
  fun toModel() =
    Procedure.FocalDevice(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      action = action,
      manipulated = manipulated
    )
}

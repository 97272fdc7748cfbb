/*
 * Converts a Procedure.FocalDevice to and from a serializable data class. An empty extension list
 * and a missing one become the same model value, because toModel replaces null with an empty list
 * and fromModel replaces an empty list with null.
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
 * Only manipulated has no default, so input that lacks it fails to deserialize.
 */
@Serializable
public data class ProcedureFocalDeviceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var action: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var manipulated: Reference,
) {
  /**
   * Passes action and manipulated through unchanged; only the two extension lists are rewritten.
   */
  public fun toModel(): Procedure.FocalDevice =
    Procedure.FocalDevice(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      action = action,
      manipulated = manipulated,
    )

  public companion object {
    // Turns empty extension lists into null so that they match the fields' null defaults.
    public fun fromModel(model: Procedure.FocalDevice): ProcedureFocalDeviceSurrogate =
      ProcedureFocalDeviceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action,
        manipulated = model.manipulated,
      )
  }
}

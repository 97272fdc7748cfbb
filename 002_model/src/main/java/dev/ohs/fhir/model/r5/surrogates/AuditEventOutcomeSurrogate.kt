/*
 * Carries the outcome part of an audit event in a serializable form: decoded data becomes the
 * model through toModel, and fromModel turns the model back for encoding, with nullable lists
 * standing in for the model's empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AuditEventOutcomeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class)
  var code: Coding,
  var detail: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * Missing lists become empty lists, so the model never holds null for extension,
   * modifierExtension or detail.
   */
  public fun toModel(): AuditEvent.Outcome =
    AuditEvent.Outcome(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      detail = detail ?: emptyList(),
    )

  public companion object {
    // Empty lists become null, the reverse of toModel, so a round trip through both keeps the
    // lists equal.
    public fun fromModel(model: AuditEvent.Outcome): AuditEventOutcomeSurrogate =
      AuditEventOutcomeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        detail = model.detail.ifEmpty { null },
      )
  }
}

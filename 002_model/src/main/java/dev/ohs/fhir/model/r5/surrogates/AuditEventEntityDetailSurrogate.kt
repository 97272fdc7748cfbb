/*
 * Converts an AuditEvent entity detail to and from a flat serializable form: empty extension lists
 * become null when leaving the model, and null becomes an empty list when returning, so the
 * model's lists are never null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AuditEventEntityDetailValueSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/**
 * type and value have no defaults, so data missing either cannot be decoded.
 */
@Serializable
@PublishedApi
internal data class AuditEventEntityDetailSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = AuditEventEntityDetailValueSerializer::class)
  var value: AuditEvent.Entity.Detail.Value,
) {

  /**
   * Example: a null extension here becomes emptyList() in the model.
   */
  fun toModel(): AuditEvent.Entity.Detail {
    return AuditEvent.Entity.Detail(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )
  }

  companion object {
    /**
     * Empty lists become null, which matches the constructor default.
     */
    fun fromModel(model: AuditEvent.Entity.Detail): AuditEventEntityDetailSurrogate {
      return AuditEventEntityDetailSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
      )
    }
  }
}

/*
 * Converts AuditEvent.Source to and from a form that kotlinx.serialization can handle. The model
 * holds non-null lists, while this form holds nullable lists, where an empty list is represented
 * as null. toModel and fromModel convert in opposite directions, so list contents survive a round
 * trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * observer has no default, so decoding input that lacks it fails. Every other property may be
 * absent.
 */
@Serializable
data class AuditEventSourceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(ReferenceSerializer::class) var site: Reference? = null,
  @Serializable(ReferenceSerializer::class) var observer: Reference,
  var type: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * orEmpty turns null lists into empty ones, so the model never holds null lists. id, site and
   * observer pass through unchanged.
   */
  fun toModel(): AuditEvent.Source =
    AuditEvent.Source(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      site = site,
      observer = observer,
      type = type.orEmpty(),
    )

  companion object {
    // takeIf gives null for an empty list. For example, an empty type list becomes null, the same
    // as a missing one.
    fun fromModel(model: AuditEvent.Source): AuditEventSourceSurrogate =
      AuditEventSourceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        site = model.site,
        observer = model.observer,
        type = model.type.takeIf { it.isNotEmpty() },
      )
  }
}

/*
 * Converts an AuditEvent.Entity to and from a flat serializable shape in which each primitive
 * field is split into a raw value and a companion underscore-prefixed Element. toModel rebuilds
 * the entity, turning null lists into empty lists and merging each value/element pair. fromModel
 * goes the other way, turning empty lists into null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * Only the primitives are split; what, type, role, lifecycle, securityLabel and detail are kept in
 * their model types, not as surrogates.
 */
@Serializable
data class AuditEventEntitySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var what: Reference? = null,
  var type: Coding? = null,
  var role: Coding? = null,
  var lifecycle: Coding? = null,
  var securityLabel: List<Coding>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var query: String? = null,
  var _query: Element? = null,
  var detail: List<AuditEvent.Entity.Detail>? = null,
) {

  /**
   * query is rebuilt as a Base64Binary rather than a String, pairing the raw string with _query.
   */
  fun toModel() =
    AuditEvent.Entity(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      what = what,
      type = type,
      role = role,
      lifecycle = lifecycle,
      securityLabel = securityLabel ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      query = Base64Binary.of(query, _query),
      detail = detail ?: emptyList(),
    )

  companion object {
    // A null primitive gives null for both its value and its element. Empty lists become null, so
    // a round trip through toModel restores them: securityLabel = [] becomes null, then
    // emptyList().
    fun fromModel(model: AuditEvent.Entity) =
      AuditEventEntitySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        what = model.what,
        type = model.type,
        role = model.role,
        lifecycle = model.lifecycle,
        securityLabel = model.securityLabel.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        query = model.query?.value,
        _query = model.query?.toElement(),
        detail = model.detail.takeIf { it.isNotEmpty() },
      )
  }
}

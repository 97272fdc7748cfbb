/*
 * Converts AuditEvent.Entity to and from a flat serializable form in which the query's value and
 * its element metadata sit in two fields, query and _query. toModel turns null lists into empty
 * ones, and fromModel turns empty lists back into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class AuditEventEntitySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var what: Reference? = null,
  var role: CodeableConcept? = null,
  var securityLabel: List<CodeableConcept>? = null,
  var query: String? = null,
  var _query: Element? = null,
  var detail: List<AuditEvent.Entity.Detail>? = null,
  var agent: List<AuditEvent.Agent>? = null,
) {
  fun toModel(): AuditEvent.Entity =
    AuditEvent.Entity(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      what = what,
      role = role,
      securityLabel = securityLabel.orEmpty(),
      query = Base64Binary.of(query, _query),
      detail = detail.orEmpty(),
      agent = agent.orEmpty(),
    )

  companion object {
    // For example, an entity with no security labels stores securityLabel as null, and toModel
    // restores an empty list.
    fun fromModel(model: AuditEvent.Entity): AuditEventEntitySurrogate =
      AuditEventEntitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        what = model.what,
        role = model.role,
        securityLabel = model.securityLabel.ifEmpty { null },
        query = model.query?.value,
        _query = model.query?.toElement(),
        detail = model.detail.ifEmpty { null },
        agent = model.agent.ifEmpty { null },
      )
  }
}

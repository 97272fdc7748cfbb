/*
 * Converts a Provenance entity between the model class and a flat serializable form, where the
 * role is carried as a code string plus a separate element and empty lists are stored as null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ProvenanceEntitySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var role: String? = null,
  var _role: Element? = null,
  var what: Reference,
  var agent: List<Provenance.Agent>? = null,
) {
  fun toModel(): Provenance.Entity {
    return Provenance.Entity(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      role = Enumeration.of(Provenance.ProvenanceEntityRole.fromCode(this.role!!), _role),
      what = what,
      agent = agent ?: emptyList(),
    )
  }

  companion object {
    fun fromModel(model: Provenance.Entity): ProvenanceEntitySurrogate =
      with(model) {
        ProvenanceEntitySurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          role = role.value?.code,
          _role = role.toElement(),
          what = what,
          agent = agent.ifEmpty { null },
        )
      }
  }
}

/*
 * Converts a provenance agent to and from a serializable form in which empty lists are stored as
 * null, so they can be left out; toModel and fromModel convert in each direction.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Provenance
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ProvenanceAgentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var role: List<CodeableConcept>? = null,
  var who: Reference,
  var onBehalfOf: Reference? = null,
) {
  /**
   * Null lists come back as empty lists, so the model never holds null lists.
   */
  fun toModel() =
    Provenance.Agent(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      role = role.orEmpty(),
      who = who,
      onBehalfOf = onBehalfOf,
    )

  companion object {
    // Empty lists become null, so after a round trip null and empty both read back as empty.
    fun fromModel(model: Provenance.Agent) =
      ProvenanceAgentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        role = model.role.takeIf { it.isNotEmpty() },
        who = model.who,
        onBehalfOf = model.onBehalfOf,
      )
  }
}

/*
 * Maps Provenance.Agent to and from a flat, serializable form for kotlinx.serialization, copying
 * each field across. Lists that are empty in the model become null in the surrogate, and null
 * lists become empty again on the way back, so an absent list and an empty one end up the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only who has no default, so decoding input that lacks it fails, while every other missing field
 * decodes as null.
 */
@Serializable
internal data class ProvenanceAgentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var role: List<CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class) var who: Reference,
  @Serializable(with = ReferenceSerializer::class) var onBehalfOf: Reference? = null,
) {
  /**
   * Null lists become emptyList(), so the model never holds a null list; for example, an absent
   * role yields role = emptyList().
   */
  fun toModel(): Provenance.Agent {
    return Provenance.Agent(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      role = role ?: emptyList(),
      who = who,
      onBehalfOf = onBehalfOf,
    )
  }

  companion object {
    /**
     * ifEmpty { null } turns an empty list into null, so toModel() later restores it as an empty
     * list.
     */
    fun fromModel(model: Provenance.Agent): ProvenanceAgentSurrogate {
      return ProvenanceAgentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        role = model.role.ifEmpty { null },
        who = model.who,
        onBehalfOf = model.onBehalfOf,
      )
    }
  }
}

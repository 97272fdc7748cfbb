/*
 * Converts a provenance entity to and from a flat serializable form that splits the role
 * enumeration into its code string and a separate element. fromModel and toModel mirror each
 * other: empty lists travel as null and come back as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Provenance
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ProvenanceAgentSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ProvenanceEntitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var role: String? = null,
  var _role: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var what: Reference,
  var agent: List<@Serializable(with = ProvenanceAgentSerializer::class) Provenance.Agent>? = null,
) {

  companion object {
    /**
     * Empty lists become null so the serializer can leave them out. The role code is null when the
     * enumeration holds no value.
     */
    fun fromModel(model: Provenance.Entity): ProvenanceEntitySurrogate {
      return ProvenanceEntitySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        role = model.role.value?.code,
        _role = model.role.toElement(),
        what = model.what,
        agent = model.agent.takeIf { it.isNotEmpty() },
      )
    }
  }

  /**
   * Requires role to be set: a null role throws NullPointerException before the entity is built.
   */
  fun toModel(): Provenance.Entity {
    // The role code and its primitive element are merged back into a single enumeration.
    val mergedRole = Enumeration.of(Provenance.ProvenanceEntityRole.fromCode(role!!), _role)

    // Absent lists come back as empty lists, so an entity with no extensions or agents keeps them
    // empty after a round trip.
    return Provenance.Entity(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      role = mergedRole,
      what = what,
      agent = agent ?: emptyList(),
    )
  }
}

package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Provenance
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ProvenanceAgentSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Mirrors the FHIR JSON layout of Provenance.Entity, where a primitive value and its id or
 * extensions travel in separate fields (role and _role); what is the only field without a default,
 * so it is required when decoding.
 */
@Serializable
internal data class ProvenanceEntitySurrogate(
  /* Unique id for the element within a resource (for internal references). This may be any string value that does not contain spaces. */
  var id: String? = null,

  /* May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /* May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.

Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /* How the entity was used during the activity. */
  var role: String? = null,
  var _role: Element? = null,

  /* Identity of the Entity used. May be a logical or physical uri and maybe absolute or relative. */
  @Serializable(with = ReferenceSerializer::class)
  var what: Reference,

  /* The entity is attributed to an agent to express the agent's responsibility for that entity, possibly along with other agents. This description can be understood as shorthand for saying that the agent was responsible for the activity which generated the entity. */
  var agent: List<@Serializable(with = ProvenanceAgentSerializer::class) Provenance.Agent>? = null,
) {
  /**
   * Rebuilds the model from the JSON-shaped fields: absent lists become empty lists, and the role
   * code and its companion _role element are merged into one Enumeration. The role code must be
   * present, since the !! throws a NullPointerException when it is null, even if _role carries
   * only an id or extensions.
   */
  fun toModel(): Provenance.Entity =
    Provenance.Entity(
      id = this@ProvenanceEntitySurrogate.id,
      extension = this@ProvenanceEntitySurrogate.extension.orEmpty(),
      modifierExtension = this@ProvenanceEntitySurrogate.modifierExtension.orEmpty(),
      role =
        Enumeration.of(
          Provenance.ProvenanceEntityRole.fromCode(
            this@ProvenanceEntitySurrogate.role!!,
          ),
          this@ProvenanceEntitySurrogate._role,
        ),
      what = this@ProvenanceEntitySurrogate.what,
      agent = this@ProvenanceEntitySurrogate.agent.orEmpty(),
    )

  companion object {
    // Inverse of toModel: empty lists are written back as null so they are left out of the output
    // rather than written as empty arrays. The role is split into its code string and its _role
    // element, so extensions on the primitive survive a round trip.
    fun fromModel(model: Provenance.Entity): ProvenanceEntitySurrogate =
      ProvenanceEntitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        role = model.role.value?.code,
        _role = model.role.toElement(),
        what = model.what,
        agent = model.agent.ifEmpty { null },
      )
  }
}

package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * Surrogate Claim_CareTeam
 *
 * Surrogate for Claim.CareTeam
 *
 * @property id Unique id for the element within a resource (for internal references). This may be any string value that does not contain spaces.
 * @property extension May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
 * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer is allowed to define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.   Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
 * @property sequence Sequence of careteam which serves to identify the practitioner: 1, 2, 3 ...
 * @property provider Member of the team who provided the product or service.
 * @property responsible The party who is billing and/or responsible for the claimed products or services.
 * @property role The lead, assisting or supervising practitioner and their discipline if a multidisciplinary team.
 * @property qualification The qualification of the practitioner which is applicable for this service.
 */
@Serializable
data class ClaimCareTeamSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var provider: Reference,
  var responsible: Boolean? = null,
  var _responsible: Element? = null,
  var role: CodeableConcept? = null,
  var qualification: CodeableConcept? = null
) {

  /**
   * Rebuilds the model from the split JSON form, where each primitive carries its value in one
   * field and its id and extensions in the matching underscore field. Absent extension lists
   * become empty lists. If PositiveInt.of yields null for sequence, the !! throws, so a care team
   * with no sequence cannot be built.
   */
  fun toModel(): Claim.CareTeam = Claim.CareTeam(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    sequence = PositiveInt.of(sequence, _sequence)!!, // sequence is required
    provider = provider,
    responsible = dev.ohs.fhir.model.r4b.Boolean.of(responsible, _responsible),
    role = role,
    qualification = qualification
  )

  companion object {
    // Splits each primitive back into a value and an underscore element. Empty extension lists
    // become null so that they are left out of the output rather than written as empty arrays. An
    // absent list and an empty one therefore come back from toModel the same way. An absent
    // responsible leaves both of its fields null.
    fun fromModel(model: Claim.CareTeam): ClaimCareTeamSurrogate = ClaimCareTeamSurrogate(
      id = model.id,
      extension = model.extension.takeIf{ it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf{ it.isNotEmpty() },
      sequence = model.sequence.value,
      _sequence = model.sequence.toElement(),
      provider = model.provider,
      responsible = model.responsible?.value,
      _responsible = model.responsible?.toElement(),
      role = model.role,
      qualification = model.qualification
    )
  }
}

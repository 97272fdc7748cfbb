/*
 * Converts between Claim.CareTeam and a flat serializable form in which each primitive's value and
 * its Element metadata sit in paired fields, sequence with _sequence and responsible with
 * _responsible. toModel joins each pair into one typed value through PositiveInt.of and
 * Boolean.of. fromModel splits them again with value and toElement. Extension lists map null to
 * empty on the way in and empty to null on the way out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimCareTeamSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var provider: Reference,
  var responsible: Boolean? = null,
  var _responsible: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var role: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var qualification: CodeableConcept? = null,
) {
  /**
   * The !! makes this throw a NullPointerException whenever PositiveInt.of returns null for the
   * sequence pair.
   */
  fun toModel(): Claim.CareTeam {
    return Claim.CareTeam(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      provider = provider,
      responsible = dev.ohs.fhir.model.r4.Boolean.of(responsible, _responsible),
      role = role,
      qualification = qualification,
    )
  }

  companion object {
    /**
     * A null model.responsible leaves both responsible and _responsible null, while sequence
     * always fills both of its fields.
     */
    fun fromModel(model: Claim.CareTeam): ClaimCareTeamSurrogate {
      return ClaimCareTeamSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        provider = model.provider,
        responsible = model.responsible?.value,
        _responsible = model.responsible?.toElement(),
        role = model.role,
        qualification = model.qualification,
      )
    }
  }
}

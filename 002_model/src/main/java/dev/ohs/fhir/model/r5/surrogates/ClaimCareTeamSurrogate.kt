/*
 * Maps a claim care-team entry between a flat serializable form and the Claim.CareTeam model. Each
 * primitive value sits beside an underscore field holding its Element, and toModel and fromModel
 * merge or split these pairs.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Provider has no default, so decoding fails when it is absent.
 */
@Serializable
data class ClaimCareTeamSurrogate (
      var id
    : String? = null,
      var extension
    : List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
      var modifierExtension
    : List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
      var sequence
    : Int? = null,
      var _sequence
    : Element? = null,
      @Serializable(with = ReferenceSerializer::class)
      var provider
    : Reference,
      var responsible
    : Boolean? = null,
      var _responsible
    : Element? = null,
      @Serializable(with = CodeableConceptSerializer::class)
      var role
    : CodeableConcept? = null,
      @Serializable(with = CodeableConceptSerializer::class)
      var specialty
    : CodeableConcept? = null,
  ) {
  /**
   * Null lists become empty lists. The `!!` means a null result from PositiveInt.of for sequence
   * throws, while a null Boolean result leaves responsible null.
   */
  fun toModel(): Claim.CareTeam = Claim.CareTeam(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    sequence = PositiveInt.of(sequence, _sequence)!!,
    provider = provider,
    responsible = dev.ohs.fhir.model.r5.Boolean.of(responsible, _responsible),
    role = role,
    specialty = specialty
  )
  companion object {
    // Empty lists become null, so an empty extension list turns into null rather than an empty
    // list. A missing responsible leaves both responsible and _responsible null.
    fun fromModel(model: Claim.CareTeam): ClaimCareTeamSurrogate = ClaimCareTeamSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      sequence = model.sequence.value,
      _sequence = model.sequence.toElement(),
      provider = model.provider,
      responsible = model.responsible?.value,
      _responsible = model.responsible?.toElement(),
      role = model.role,
      specialty = model.specialty
    )
  }
}

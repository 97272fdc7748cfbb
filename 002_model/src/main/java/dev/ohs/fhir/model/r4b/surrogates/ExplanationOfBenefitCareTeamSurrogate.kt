/*
 * Converts a care team entry of an ExplanationOfBenefit between its serializable flat form and the
 * model class. Each FHIR primitive is split into a raw value plus an underscore-prefixed Element.
 * toModel joins the pair back with the primitive type's of(...), and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import kotlinx.serialization.Serializable

@Serializable
public data class ExplanationOfBenefitCareTeamSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<dev.ohs.fhir.model.r4b.Extension>? = null,
  public var modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4b.Extension>? = null,
  public var sequence: kotlin.Int? = null,
  public var _sequence: dev.ohs.fhir.model.r4b.Element? = null,
  public var provider: dev.ohs.fhir.model.r4b.Reference,
  public var responsible: kotlin.Boolean? = null,
  public var _responsible: dev.ohs.fhir.model.r4b.Element? = null,
  public var role: dev.ohs.fhir.model.r4b.CodeableConcept? = null,
  public var qualification: dev.ohs.fhir.model.r4b.CodeableConcept? = null,
) {
  public fun toModel(): dev.ohs.fhir.model.r4b.ExplanationOfBenefit.CareTeam {
    val idParam = this.id
    val extensionParam = this.extension ?: emptyList()
    val modifierExtensionParam = this.modifierExtension ?: emptyList()
    // Sequence is non-null in the model, so !! makes toModel throw a NullPointerException whenever
    // PositiveInt.of returns null for this pair.
    val sequenceParam = dev.ohs.fhir.model.r4b.PositiveInt.of(sequence, _sequence)!!
    val providerParam = this.provider
    // Unlike sequence, responsible stays optional and may come back null.
    val responsibleParam = dev.ohs.fhir.model.r4b.Boolean.of(responsible, _responsible)
    val roleParam = this.role
    val qualificationParam = this.qualification
    return dev.ohs.fhir.model.r4b.ExplanationOfBenefit.CareTeam(
      id = idParam,
      extension = extensionParam,
      modifierExtension = modifierExtensionParam,
      sequence = sequenceParam,
      provider = providerParam,
      responsible = responsibleParam,
      role = roleParam,
      qualification = qualificationParam,
    )
  }

  public companion object {
    public fun fromModel(model: dev.ohs.fhir.model.r4b.ExplanationOfBenefit.CareTeam):
        ExplanationOfBenefitCareTeamSurrogate {
      return ExplanationOfBenefitCareTeamSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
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

/*
 * Converts an immunization recommendation entry between its model object and a flat form that
 * kotlinx.serialization can read and write. In the flat form, absent lists are null, and each
 * string primitive is split into a raw value plus an underscore-prefixed Element sibling. toModel
 * rebuilds the model from a decoded surrogate, and fromModel flattens a model before encoding. An
 * empty list and a missing list both read back as an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImmunizationRecommendation
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/** Serialization surrogate for [ImmunizationRecommendation.Recommendation]. */
@Serializable
internal data class ImmunizationRecommendationRecommendationSurrogate(
  val id: String? = null,
  val extension: List<Extension>? = null,
  val modifierExtension: List<Extension>? = null,
  val vaccineCode: List<CodeableConcept>? = null,
  val targetDisease: CodeableConcept? = null,
  val contraindicatedVaccineCode: List<CodeableConcept>? = null,
  val forecastStatus: CodeableConcept,
  val forecastReason: List<CodeableConcept>? = null,
  val dateCriterion: List<ImmunizationRecommendation.Recommendation.DateCriterion>? = null,
  val description: String? = null,
  val _description: Element? = null,
  val series: String? = null,
  val _series: Element? = null,
  val doseNumber: ImmunizationRecommendation.Recommendation.DoseNumber? = null,
  val seriesDoses: ImmunizationRecommendation.Recommendation.SeriesDoses? = null,
  val supportingImmunization: List<Reference>? = null,
  val supportingPatientInformation: List<Reference>? = null,
) {

  /**
   * Every nullable list becomes emptyList(), so the model never gets a null list from here.
   * description and series are each rebuilt by String.of from the raw value and its Element
   * partner. forecastStatus has no default, so input without it fails in kotlinx.serialization
   * before this method runs.
   */
  fun toModel(): ImmunizationRecommendation.Recommendation =
    ImmunizationRecommendation.Recommendation(
      id = id,
      `extension` = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      vaccineCode = vaccineCode ?: emptyList(),
      targetDisease = targetDisease,
      contraindicatedVaccineCode = contraindicatedVaccineCode ?: emptyList(),
      forecastStatus = forecastStatus,
      forecastReason = forecastReason ?: emptyList(),
      dateCriterion = dateCriterion ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      series = dev.ohs.fhir.model.r4b.String.of(series, _series),
      doseNumber = doseNumber,
      seriesDoses = seriesDoses,
      supportingImmunization = supportingImmunization ?: emptyList(),
      supportingPatientInformation = supportingPatientInformation ?: emptyList(),
    )

  companion object {
    // Each list goes through takeIf { it.isNotEmpty() }, so an empty list is stored as null, the
    // same as its default. For example, extension = [] becomes null here and reads back as []
    // through toModel. description and series are split into value and toElement(), the reverse of
    // the pairing in toModel.
    fun fromModel(model: ImmunizationRecommendation.Recommendation) =
      ImmunizationRecommendationRecommendationSurrogate(
        id = model.id,
        extension = model.extension?.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension?.takeIf { it.isNotEmpty() },
        vaccineCode = model.vaccineCode?.takeIf { it.isNotEmpty() },
        targetDisease = model.targetDisease,
        contraindicatedVaccineCode = model.contraindicatedVaccineCode?.takeIf { it.isNotEmpty() },
        forecastStatus = model.forecastStatus,
        forecastReason = model.forecastReason?.takeIf { it.isNotEmpty() },
        dateCriterion = model.dateCriterion?.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        series = model.series?.value,
        _series = model.series?.toElement(),
        doseNumber = model.doseNumber,
        seriesDoses = model.seriesDoses,
        supportingImmunization = model.supportingImmunization?.takeIf { it.isNotEmpty() },
        supportingPatientInformation = model.supportingPatientInformation?.takeIf { it.isNotEmpty() },
      )
  }
}

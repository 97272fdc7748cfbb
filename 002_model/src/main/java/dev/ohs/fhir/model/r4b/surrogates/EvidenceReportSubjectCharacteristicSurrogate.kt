/*
 * Converts an EvidenceReport subject characteristic to and from a flat form that
 * kotlinx.serialization can encode. The FHIR primitive exclude is split into its raw value
 * (exclude) and an Element (_exclude), following the FHIR JSON underscore convention, and toModel
 * joins the two back together. Extension lists that are empty on the model are stored as null, the
 * default, and null lists become empty again when the model is rebuilt.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceReportSubjectCharacteristicValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * code and value have no defaults, so decoding fails when either field is missing.
 */
@Serializable
public data class EvidenceReportSubjectCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = EvidenceReportSubjectCharacteristicValueSerializer::class)
  var value: EvidenceReport.Subject.Characteristic.Value,
  var exclude: Boolean? = null,
  var _exclude: Element? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null
) {
  /**
   * Null lists become empty lists. Boolean.of rebuilds exclude from its value and its element.
   */
  fun toModel(): EvidenceReport.Subject.Characteristic =
    EvidenceReport.Subject.Characteristic(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      value = value,
      exclude = dev.ohs.fhir.model.r4b.Boolean.of(exclude, _exclude),
      period = period
    )

  companion object {
    // A null exclude leaves both exclude and _exclude null. Empty lists become null.
    fun fromModel(model: EvidenceReport.Subject.Characteristic): EvidenceReportSubjectCharacteristicSurrogate =
      EvidenceReportSubjectCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        value = model.value,
        exclude = model.exclude?.value,
        _exclude = model.exclude?.toElement(),
        period = model.period
      )
  }
}

/*
 * Holds the serializable form of an immunization's applied protocol and converts it to and from
 * the ProtocolApplied model. toModel turns null lists into empty ones and joins the series text
 * with its _series element. fromModel reverses this by storing empty lists as null and splitting
 * series back into the two fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Immunization.ProtocolApplied
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationProtocolAppliedDoseNumberSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationProtocolAppliedSeriesDosesSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * doseNumber is the only field without a default, so every decoded surrogate must carry one; the
 * others may be absent.
 */
@Serializable
data class ImmunizationProtocolAppliedSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var series: String? = null,
  var _series: Element? = null,
  var authority: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var targetDisease: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var doseNumber:
    @Serializable(with = ImmunizationProtocolAppliedDoseNumberSerializer::class) ProtocolApplied.DoseNumber,
  var seriesDoses:
    @Serializable(with = ImmunizationProtocolAppliedSeriesDosesSerializer::class) ProtocolApplied.SeriesDoses? =
    null,
) {
  /**
   * Builds the model from the split fields, with String.of combining series and _series into one
   * value.
   */
  fun toModel(): ProtocolApplied {
    return ProtocolApplied(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      series = dev.ohs.fhir.model.r4.String.of(series, _series),
      authority = authority,
      targetDisease = targetDisease ?: listOf(),
      doseNumber = doseNumber,
      seriesDoses = seriesDoses
    )
  }

  companion object {
    /**
     * Splits model.series into its raw value and its element form, leaving both null when series
     * is null; for example, an empty targetDisease list becomes null.
     */
    fun fromModel(model: ProtocolApplied): ImmunizationProtocolAppliedSurrogate {
      return ImmunizationProtocolAppliedSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        series = model.series?.value,
        _series = model.series?.toElement(),
        authority = model.authority,
        targetDisease = model.targetDisease.takeIf { it.isNotEmpty() },
        doseNumber = model.doseNumber,
        seriesDoses = model.seriesDoses
      )
    }
  }
}

/*
 * Maps a measure report stratum component to and from a flat form that kotlinx.serialization can
 * encode. The component's linkId is split into a plain string and a separate _linkId Element, and
 * empty extension lists are held as null. fromModel builds the flat form from the model, and
 * toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MeasureReportGroupStratifierStratumComponentValueSerializer

import kotlinx.serialization.Serializable

/**
 * code and value have no defaults, so decoding fails when either field is missing.
 */
@Serializable
public data class MeasureReportGroupStratifierStratumComponentSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var linkId: String? = null,
    var _linkId: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept,
    @Serializable(with = MeasureReportGroupStratifierStratumComponentValueSerializer::class)
    var value: MeasureReport.Group.Stratifier.Stratum.Component.Value,
) {
  /**
   * Null extension lists become empty lists, and linkId is rebuilt from both its string and its
   * _linkId element.
   */
  public fun toModel(): MeasureReport.Group.Stratifier.Stratum.Component =
      MeasureReport.Group.Stratifier.Stratum.Component(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId),
          code = code,
          value = value,
      )

  public companion object {
    // Empty extension lists become null, so a model with empty lists still round-trips to empty
    // lists. A null linkId leaves both linkId and _linkId null.
    public fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Component):
        MeasureReportGroupStratifierStratumComponentSurrogate =
        MeasureReportGroupStratifierStratumComponentSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            linkId = model.linkId?.value,
            _linkId = model.linkId?.toElement(),
            code = model.code,
            value = model.value,
        )
  }
}

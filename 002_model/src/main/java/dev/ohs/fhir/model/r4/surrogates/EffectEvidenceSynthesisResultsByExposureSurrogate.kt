/*
 * Converts the FHIR R4 EffectEvidenceSynthesis ResultsByExposure element to and from a flat
 * serializable shape. In that shape each primitive is split into its plain value and an
 * underscore-prefixed Element sibling, as in FHIR JSON. fromModel splits the values and toModel
 * joins them back. Empty extension lists become null on the way out and null becomes an empty list
 * on the way in.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.EffectEvidenceSynthesis
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * riskEvidenceSynthesis has no default, so kotlinx decoding fails when that field is absent.
 */
@Serializable
internal data class EffectEvidenceSynthesisResultsByExposureSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var exposureState: String? = null,
  var _exposureState: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var variantState: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var riskEvidenceSynthesis: Reference
) {
  companion object {
    /**
     * exposureState is written as its enum code string, for example a code held in the value, and
     * its id and extensions go to _exposureState.
     */
    fun fromModel(model: EffectEvidenceSynthesis.ResultsByExposure) = with(model) {
      EffectEvidenceSynthesisResultsByExposureSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        description = description?.value,
        _description = description?.toElement(),
        exposureState = exposureState?.value?.code,
        _exposureState = exposureState?.toElement(),
        variantState = variantState,
        riskEvidenceSynthesis = riskEvidenceSynthesis
      )
    }
  }

  /**
   * exposureState is rebuilt only when a code string is present, and fromCode maps that string
   * back to the enum.
   */
  fun toModel() = EffectEvidenceSynthesis.ResultsByExposure(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    description = dev.ohs.fhir.model.r4.String.of(description, _description),
    exposureState = exposureState?.let { Enumeration.of(EffectEvidenceSynthesis.ExposureState.fromCode(it), _exposureState) },
    variantState = variantState,
    riskEvidenceSynthesis = riskEvidenceSynthesis
  )
}

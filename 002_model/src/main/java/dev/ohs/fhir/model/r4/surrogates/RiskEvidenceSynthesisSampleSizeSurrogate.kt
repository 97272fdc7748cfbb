package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.RiskEvidenceSynthesis
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * @param description Human-readable summary of sample size.
 * @param numberOfStudies Number of studies included in this evidence synthesis.
 * @param numberOfParticipants Number of participants included in this evidence synthesis.
 * @param id Unique id for inter-element referencing.
 * @param extension Additional content defined by implementations.
 * @param modifierExtension Extensions that cannot be ignored.
 */
@Serializable
public data class RiskEvidenceSynthesisSampleSizeSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var numberOfStudies: Int? = null,
  public var _numberOfStudies: Element? = null,
  public var numberOfParticipants: Int? = null,
  public var _numberOfParticipants: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null lists. Each primitive
   * is rebuilt from its value and its underscore-prefixed element, which in FHIR JSON carries the
   * primitive's id and extensions.
   */
  public fun toModel(): RiskEvidenceSynthesis.SampleSize = RiskEvidenceSynthesis.SampleSize(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    description = dev.ohs.fhir.model.r4.String.of(description, _description),
    numberOfStudies = dev.ohs.fhir.model.r4.Integer.of(numberOfStudies, _numberOfStudies),
    numberOfParticipants = dev.ohs.fhir.model.r4.Integer.of(numberOfParticipants,
        _numberOfParticipants),
  )

  public companion object {
    // Inverse of toModel. Empty lists become null so they are left out of the output, which means
    // an empty list and an absent one yield the same model.
    public fun fromModel(model: RiskEvidenceSynthesis.SampleSize):
        RiskEvidenceSynthesisSampleSizeSurrogate = with(model) {
      // Each primitive is split into value and element. A null field leaves both null.
      RiskEvidenceSynthesisSampleSizeSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        description = description?.value,
        _description = description?.toElement(),
        numberOfStudies = numberOfStudies?.value,
        _numberOfStudies = numberOfStudies?.toElement(),
        numberOfParticipants = numberOfParticipants?.value,
        _numberOfParticipants = numberOfParticipants?.toElement(),
      )
    }
  }
}

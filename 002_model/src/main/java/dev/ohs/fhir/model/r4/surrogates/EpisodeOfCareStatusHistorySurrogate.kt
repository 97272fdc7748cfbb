/*
 * Converts an episode-of-care status history entry between the model class and a flat serializable
 * form, where status travels as a code string plus a separate Element. fromModel turns empty
 * extension lists into null, and toModel turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.EpisodeOfCare
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class EpisodeOfCareStatusHistorySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var period: @Serializable(with=PeriodSerializer::class) Period
) {
  /**
   * The !! throws a NullPointerException when status is absent, even if _status is set. Otherwise
   * the code goes through fromCode and is paired with _status in one Enumeration.
   */
  public fun toModel(): EpisodeOfCare.StatusHistory {
    return EpisodeOfCare.StatusHistory(
      id = id,
      extension = extension ?: listOf<Extension>(),
      modifierExtension = modifierExtension ?: listOf<Extension>(),
      status = Enumeration.of(EpisodeOfCare.EpisodeOfCareStatus.fromCode(status!!), _status),
      period
    )
  }

  public companion object {
    /**
     * A status with a null value gives a null code here, which toModel would then reject.
     */
    public fun fromModel(model: EpisodeOfCare.StatusHistory): EpisodeOfCareStatusHistorySurrogate=
      EpisodeOfCareStatusHistorySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        period = model.period
      )
  }
}

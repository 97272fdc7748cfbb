/*
 * Converts EpisodeOfCare.StatusHistory to and from a flat serializable form, where the status
 * enumeration is split into its code string and a separate _status Element. Lists round-trip:
 * fromModel turns empty lists into null, and toModel turns null back into empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EpisodeOfCare
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeOfCareStatusHistorySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var period: Period,
) {
  /**
   * A null status makes the !! throw, so decoded data must carry a status code; period is likewise
   * required by the constructor.
   */
  fun toModel(): EpisodeOfCare.StatusHistory =
    EpisodeOfCare.StatusHistory(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      status =
        Enumeration.of(
          EpisodeOfCare.EpisodeOfCareStatus.fromCode(status!!),
          _status,
        ),
      period = period,
    )

  companion object {
    // A status with no value yields a null code, while its element details still go to _status.
    fun fromModel(model: EpisodeOfCare.StatusHistory): EpisodeOfCareStatusHistorySurrogate =
      EpisodeOfCareStatusHistorySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        period = model.period,
      )
  }
}

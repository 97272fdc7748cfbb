/*
 * Bridges EpisodeOfCare.StatusHistory and a flat serializable form in which the status enumeration
 * travels as a code string plus a separate _status Element. fromModel and toModel convert in
 * opposite directions, so empty extension lists go out as null and null lists come back as empty
 * lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.EpisodeOfCare
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class EpisodeOfCareStatusHistorySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var period: Period
) {
  /**
   * The status code must be present: status!! throws NullPointerException when it is missing,
   * before fromCode is reached.
   */
  public fun toModel(): EpisodeOfCare.StatusHistory = EpisodeOfCare.StatusHistory(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    status = Enumeration.of(EpisodeOfCare.EpisodeOfCareStatus.fromCode(status!!), _status),
    period = period
  )

  public companion object {
    // takeIf turns an empty extension list into null, and status is null when the enumeration
    // holds no value.
    public fun fromModel(model: EpisodeOfCare.StatusHistory): EpisodeOfCareStatusHistorySurrogate =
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

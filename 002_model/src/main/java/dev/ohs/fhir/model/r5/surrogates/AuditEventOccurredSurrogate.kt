package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * A record of an event relevant for purposes such as operations, privacy, security, maintenance,
 * and performance analysis.
 */
@Serializable
internal data class AuditEventOccurredSurrogate(
  /** The time or period during which the activity occurred. */
  @Serializable(with = PeriodSerializer::class) var occurredPeriod: Period? = null,
  var occurredDateTime: String? = null,
  var _occurredDateTime: Element? = null,
) {
  /**
   * The trailing !! throws when AuditEvent.Occurred.from returns null, so toModel fails on a
   * surrogate that from rejects.
   */
  fun toModel(): AuditEvent.Occurred =
    AuditEvent.Occurred.from(
      periodValue = occurredPeriod,
      dateTimeValue =
        DateTime.of(
          value = FhirDateTime.fromString(occurredDateTime),
          element = _occurredDateTime,
        ),
    )!!

  companion object {
    /**
     * Splits a date-time into its string value and its Element, following FHIR JSON, where a
     * primitive's id and extensions sit in an underscore-prefixed sibling property.
     */
    fun fromModel(model: AuditEvent.Occurred): AuditEventOccurredSurrogate =
      AuditEventOccurredSurrogate(
        occurredPeriod = model.asPeriod()?.value,
        occurredDateTime = model.asDateTime()?.value?.value?.toString(),
        _occurredDateTime = model.asDateTime()?.value?.toElement(),
      )
  }
}

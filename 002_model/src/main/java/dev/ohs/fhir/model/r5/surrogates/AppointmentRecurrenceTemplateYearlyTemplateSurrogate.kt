/*
 * Holds a flat, serializable form of the yearly recurrence template and converts it to and from
 * the model type. The interval is split into a raw `yearInterval` number and a sibling
 * `_yearInterval` element, and `toModel` and `fromModel` join and split that pair. Missing
 * extension lists become empty lists in the model, and empty ones become null here.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AppointmentRecurrenceTemplateYearlyTemplateSurrogate(
    public var `id`: String? = null,
    public var `extension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var `modifierExtension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var yearInterval: Int? = null,
    public var _yearInterval: Element? = null,
) {
  /**
   * Combines the number and its element through `PositiveInt.of`; the `!!` throws if that call
   * returns null, so a usable interval is required.
   */
  public fun toModel(): Appointment.RecurrenceTemplate.YearlyTemplate =
      Appointment.RecurrenceTemplate.YearlyTemplate(
          id = id,
          extension = `extension` ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          yearInterval = PositiveInt.of(yearInterval, _yearInterval)!!,
      )

  public companion object {
    // Splits the interval into its value and element, and turns empty extension lists into null.
    public fun fromModel(model: Appointment.RecurrenceTemplate.YearlyTemplate):
        AppointmentRecurrenceTemplateYearlyTemplateSurrogate =
        AppointmentRecurrenceTemplateYearlyTemplateSurrogate(
            id = model.id,
            `extension` = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            yearInterval = model.yearInterval.value,
            _yearInterval = model.yearInterval.toElement(),
        )
  }
}

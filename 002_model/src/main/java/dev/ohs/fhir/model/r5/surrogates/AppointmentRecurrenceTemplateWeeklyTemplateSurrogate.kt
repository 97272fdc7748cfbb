/*
 * Converts an appointment's weekly recurrence template between the domain model and a flat
 * serializable shape. In that shape each primitive is split into a raw value field and an
 * underscore-prefixed Element field for the value's own id and extensions. toModel recombines each
 * pair through Boolean.of or PositiveInt.of, and fromModel splits them again. Extension lists map
 * empty to null outward and null to empty inward, so an empty list survives a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer from these properties, and the null defaults let
 * keys missing from the input decode as null.
 */
@Serializable
public data class AppointmentRecurrenceTemplateWeeklyTemplateSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var monday: Boolean? = null,
  public var _monday: Element? = null,
  public var tuesday: Boolean? = null,
  public var _tuesday: Element? = null,
  public var wednesday: Boolean? = null,
  public var _wednesday: Element? = null,
  public var thursday: Boolean? = null,
  public var _thursday: Element? = null,
  public var friday: Boolean? = null,
  public var _friday: Element? = null,
  public var saturday: Boolean? = null,
  public var _saturday: Element? = null,
  public var sunday: Boolean? = null,
  public var _sunday: Element? = null,
  public var weekInterval: Int? = null,
  public var _weekInterval: Element? = null,
) {
  /**
   * Passes each value together with its Element sibling to the matching of factory, so the two
   * halves of one field are recombined here.
   */
  public fun toModel(): Appointment.RecurrenceTemplate.WeeklyTemplate =
      Appointment.RecurrenceTemplate.WeeklyTemplate(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          monday = dev.ohs.fhir.model.r5.Boolean.of(monday, _monday),
          tuesday = dev.ohs.fhir.model.r5.Boolean.of(tuesday, _tuesday),
          wednesday = dev.ohs.fhir.model.r5.Boolean.of(wednesday, _wednesday),
          thursday = dev.ohs.fhir.model.r5.Boolean.of(thursday, _thursday),
          friday = dev.ohs.fhir.model.r5.Boolean.of(friday, _friday),
          saturday = dev.ohs.fhir.model.r5.Boolean.of(saturday, _saturday),
          sunday = dev.ohs.fhir.model.r5.Boolean.of(sunday, _sunday),
          weekInterval = PositiveInt.of(weekInterval, _weekInterval),
      )

  public companion object {
    // Inside with(model), the right-hand names read the model's properties. When a day or
    // weekInterval is null, the safe calls leave both its value and its Element null.
    public fun fromModel(model: Appointment.RecurrenceTemplate.WeeklyTemplate):
        AppointmentRecurrenceTemplateWeeklyTemplateSurrogate = with(model) {
      AppointmentRecurrenceTemplateWeeklyTemplateSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          monday = monday?.value,
          _monday = monday?.toElement(),
          tuesday = tuesday?.value,
          _tuesday = tuesday?.toElement(),
          wednesday = wednesday?.value,
          _wednesday = wednesday?.toElement(),
          thursday = thursday?.value,
          _thursday = thursday?.toElement(),
          friday = friday?.value,
          _friday = friday?.toElement(),
          saturday = saturday?.value,
          _saturday = saturday?.toElement(),
          sunday = sunday?.value,
          _sunday = sunday?.toElement(),
          weekInterval = weekInterval?.value,
          _weekInterval = weekInterval?.toElement(),
      )
    }
  }
}

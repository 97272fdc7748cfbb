/*
 * Converts an encounter location between the domain model and a flat form that
 * kotlinx.serialization can write. The status enumeration is split into a plain code string in
 * `status` and its element data in `_status`, and the two are joined again when reading back.
 * Extension lists travel as null when empty and come back as empty lists, so omitted and empty
 * lists look the same after a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Encounter
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/** Serializable surrogate for [Encounter.Location]; the status is split into its code and its element. */
@Serializable
public data class EncounterLocationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = ReferenceSerializer::class) public var location: Reference,
  public var status: String? = null,
  public var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var form: CodeableConcept? = null,
  @Serializable(with = PeriodSerializer::class) public var period: Period? = null,
) {
  public companion object {
    /**
     * Empty extension lists become null here. A null model status leaves both `status` and
     * `_status` null.
     */
    public fun fromModel(model: Encounter.Location): EncounterLocationSurrogate =
      EncounterLocationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        location = model.location,
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        form = model.form,
        period = model.period
      )
  }

  /**
   * Status is rebuilt only when the `status` code string is non-null, pairing the code looked up
   * by `fromCode` with `_status`; otherwise `_status` is not read.
   */
  public fun toModel(): Encounter.Location =
    Encounter.Location(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      location = location,
      status =
        status?.let { Enumeration.of(Encounter.EncounterLocationStatus.fromCode(it), _status) },
      form = form,
      period = period
    )
}

/*
 * Holds MarketingStatus in a flat form that kotlinx.serialization can encode and decode, and
 * converts it both ways. toModel builds the model from decoded fields, and fromModel splits a
 * model back into them. The restore date is carried as two fields: a string value and an Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.MarketingStatus
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * The status field has no default, so decoding fails when status is absent. All other fields fall
 * back to null.
 */
@Serializable
public data class MarketingStatusSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var country: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var jurisdiction: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var status: CodeableConcept,
  @Serializable(with = PeriodSerializer::class)
  public var dateRange: Period? = null,
  public var restoreDate: String? = null,
  public var _restoreDate: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The restore date is rebuilt by passing the parsed
   * string and the _restoreDate element together to DateTime.of.
   */
  public fun toModel(): MarketingStatus =
    MarketingStatus(
      id = id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      country = country,
      jurisdiction = jurisdiction,
      status = status,
      dateRange = dateRange,
      restoreDate = DateTime.of(FhirDateTime.fromString(restoreDate), _restoreDate),
    )

  public companion object {
    // Empty extension lists become null here, the reverse of toModel. A null restoreDate sets both
    // restoreDate and _restoreDate to null. Otherwise its value is stored as a string via toString
    // and its element part via toElement.
    public fun fromModel(model: MarketingStatus): MarketingStatusSurrogate =
      MarketingStatusSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        country = model.country,
        jurisdiction = model.jurisdiction,
        status = model.status,
        dateRange = model.dateRange,
        restoreDate = model.restoreDate?.value?.let { it.toString() },
        _restoreDate = model.restoreDate?.toElement(),
      )
  }
}

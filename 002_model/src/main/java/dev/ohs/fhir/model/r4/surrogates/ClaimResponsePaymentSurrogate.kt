/*
 * Holds a ClaimResponse.Payment in a flat, kotlinx-serializable shape and converts it to and from
 * the model. Custom serializers handle the nested FHIR types. The payment date is carried as two
 * fields: its text value in date and its element data in _date. toModel joins them, and fromModel
 * splits them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * type and amount have no defaults, so decoding fails when either is absent; every other field may
 * be omitted.
 */
@Serializable
public data class ClaimResponsePaymentSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  @Serializable(with = MoneySerializer::class)
  public var adjustment: Money? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var adjustmentReason: CodeableConcept? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  @Serializable(with = MoneySerializer::class)
  public var amount: Money,
  @Serializable(with = IdentifierSerializer::class)
  public var identifier: Identifier? = null
) {
  /**
   * Null extension lists become empty lists. The date text is parsed by FhirDate.fromString and
   * passed to Date.of together with _date.
   */
  public fun toModel(): ClaimResponse.Payment = ClaimResponse.Payment(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type = type,
    adjustment = adjustment,
    adjustmentReason = adjustmentReason,
    date = Date.of(FhirDate.fromString(date), _date),
    amount = amount,
    identifier = identifier
  )
  public companion object {
    // Empty extension lists map to null, the reverse of orEmpty in toModel. A null model date
    // leaves both date and _date null.
    public fun fromModel(model: ClaimResponse.Payment): ClaimResponsePaymentSurrogate = ClaimResponsePaymentSurrogate(
      id = model.id,
      extension = if (!model.extension.isEmpty()) model.extension else null,
      modifierExtension = if (!model.modifierExtension.isEmpty()) model.modifierExtension else null,
      type = model.type,
      adjustment = model.adjustment,
      adjustmentReason = model.adjustmentReason,
      date = model.date?.value?.toString(),
      _date = model.date?.toElement(),
      amount = model.amount,
      identifier = model.identifier
    )
  }
}

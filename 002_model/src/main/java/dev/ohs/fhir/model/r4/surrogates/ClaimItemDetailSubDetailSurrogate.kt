/*
 * Converts a claim sub-detail between the domain model Claim.Item.Detail.SubDetail and a flat
 * serializable form. Decoding fills this surrogate and then calls toModel to build the model.
 * Encoding calls fromModel and then serializes the surrogate. The primitives sequence and factor
 * are each split into a raw value and an underscore-prefixed Element. List fields are null here
 * where the model holds an empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * productOrService is the only property without a default, so decoding needs it present; every
 * other property may be absent.
 */
@Serializable
public data class ClaimItemDetailSubDetailSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var revenue: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var productOrService: CodeableConcept,
  var modifier: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var programCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = QuantitySerializer::class)
  var quantity: Quantity? = null,
  @Serializable(with = MoneySerializer::class)
  var unitPrice: Money? = null,
  @Serializable(with = DoubleSerializer::class)
  var factor: kotlin.Double? = null,
  var _factor: Element? = null,
  @Serializable(with = MoneySerializer::class)
  var net: Money? = null,
  var udi: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Null lists become empty lists, so a surrogate with extension = null gives a model with an
   * empty extension list. The !! makes this call throw if PositiveInt.of returns null for the
   * sequence pair. Decimal.of may return null, which leaves factor unset.
   */
  public fun toModel(): Claim.Item.Detail.SubDetail = Claim.Item.Detail.SubDetail(
    id = this.id,
    extension = this.extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    sequence = PositiveInt.of(this.sequence, this._sequence)!!,
    revenue = this.revenue,
    category = this.category,
    productOrService = this.productOrService,
    modifier = this.modifier ?: listOf(),
    programCode = this.programCode ?: listOf(),
    quantity = this.quantity,
    unitPrice = this.unitPrice,
    factor = Decimal.of(this.factor, this._factor),
    net = this.net,
    udi = this.udi ?: listOf()
  )

  public companion object {
    // Inverse of toModel: empty model lists become null, which toModel turns back into empty
    // lists. The factor value passes through its string form, so a value whose toString is "1.50"
    // becomes the Double 1.5 and loses its trailing zero.
    public fun fromModel(model: Claim.Item.Detail.SubDetail): ClaimItemDetailSubDetailSurrogate =
        ClaimItemDetailSubDetailSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      sequence = model.sequence.value,
      _sequence = model.sequence.toElement(),
      revenue = model.revenue,
      category = model.category,
      productOrService = model.productOrService,
      modifier = model.modifier.ifEmpty { null },
      programCode = model.programCode.ifEmpty { null },
      quantity = model.quantity,
      unitPrice = model.unitPrice,
      factor = model.factor?.value?.toString()?.toDouble(),
      _factor = model.factor?.toElement(),
      net = model.net,
      udi = model.udi.ifEmpty { null }
    )
  }
}

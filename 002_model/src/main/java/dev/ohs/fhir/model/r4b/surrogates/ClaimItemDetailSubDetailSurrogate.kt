/*
 * Converts a Claim.Item.Detail.SubDetail model to and from a flat serializable form. Each
 * primitive field is split into a raw value and an underscore-prefixed Element
 * (sequence/_sequence, factor/_factor), and the two are rejoined when read back. toModel rebuilds
 * the model from a decoded surrogate, and fromModel builds a surrogate for encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * productOrService is the only field without a default, so decoding needs it. The annotated fields
 * use the named field-specific serializers.
 */
@Serializable
internal data class ClaimItemDetailSubDetailSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var revenue: CodeableConcept? = null,
  var category: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) var productOrService: CodeableConcept,
  var modifier: List<CodeableConcept>? = null,
  var programCode: List<CodeableConcept>? = null,
  @Serializable(QuantitySerializer::class) var quantity: Quantity? = null,
  @Serializable(MoneySerializer::class) var unitPrice: Money? = null,
  @Serializable(DoubleSerializer::class) var factor: Double? = null,
  var _factor: Element? = null,
  @Serializable(MoneySerializer::class) var net: Money? = null,
  var udi: List<Reference>? = null,
) {
  /**
   * Null lists become empty lists. PositiveInt.of merges the value with its Element, and the !!
   * throws NullPointerException if it returns null. Decimal.of has no !!, so factor can stay null.
   */
  fun toModel(): Claim.Item.Detail.SubDetail =
    Claim.Item.Detail.SubDetail(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      revenue = revenue,
      category = category,
      productOrService = productOrService,
      modifier = modifier.orEmpty(),
      programCode = programCode.orEmpty(),
      quantity = quantity,
      unitPrice = unitPrice,
      factor = Decimal.of(factor, _factor),
      net = net,
      udi = udi.orEmpty(),
    )

  companion object {
    // Empty model lists become null, the reverse of orEmpty in toModel. factor's value goes
    // through its string form to a Double, so a value printing as "1.5" becomes 1.5. A null factor
    // leaves both factor and _factor null.
    fun fromModel(model: Claim.Item.Detail.SubDetail): ClaimItemDetailSubDetailSurrogate =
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
        udi = model.udi.ifEmpty { null },
      )
  }
}

/*
 * Converts Claim.Item.Detail to and from a flat serializable form. Primitive values sit beside
 * underscore-prefixed Element fields that hold their metadata, and lists are nullable here while
 * the model keeps them non-null. Fields that need custom encoding name their serializer
 * explicitly.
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
 * productOrService is the only property without a default, so decoding fails with a missing-field
 * error when it is absent; every other field may be omitted.
 */
@Serializable
internal data class ClaimItemDetailSurrogate(
  val id: String? = null,
  val extension: List<Extension>? = null,
  val modifierExtension: List<Extension>? = null,
  val sequence: Int? = null,
  val _sequence: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) val revenue: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) val category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val productOrService: CodeableConcept,
  val modifier: List<CodeableConcept>? = null,
  val programCode: List<CodeableConcept>? = null,
  @Serializable(with = QuantitySerializer::class) val quantity: Quantity? = null,
  @Serializable(with = MoneySerializer::class) val unitPrice: Money? = null,
  @Serializable(with = DoubleSerializer::class) val factor: Double? = null,
  val _factor: Element? = null,
  @Serializable(with = MoneySerializer::class) val net: Money? = null,
  val udi: List<Reference>? = null,
  val subDetail: List<Claim.Item.Detail.SubDetail>? = null,
) {
  /**
   * Null lists become empty lists. Sequence is required: PositiveInt.of merges the value with its
   * _sequence element, and the !! throws if that yields null, for example when both are missing.
   * Factor, by contrast, is allowed to stay null.
   */
  fun toModel(): Claim.Item.Detail =
    Claim.Item.Detail(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequence = PositiveInt.of(value = sequence, element = _sequence)!!,
      revenue = revenue,
      category = category,
      productOrService = productOrService,
      modifier = modifier.orEmpty(),
      programCode = programCode.orEmpty(),
      quantity = quantity,
      unitPrice = unitPrice,
      factor = Decimal.of(value = factor, element = _factor),
      net = net,
      udi = udi.orEmpty(),
      subDetail = subDetail.orEmpty()
    )

  companion object {
    // Empty model lists map to null, matching the surrogate's defaults, so an empty list and a
    // missing list read back the same way. Factor's Double keeps only about 17 significant digits,
    // so 1.23456789012345678 becomes 1.2345678901234568.
    fun fromModel(model: Claim.Item.Detail): ClaimItemDetailSurrogate =
      ClaimItemDetailSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        revenue = model.revenue,
        category = model.category,
        productOrService = model.productOrService,
        modifier = model.modifier.takeIf { it.isNotEmpty() },
        programCode = model.programCode.takeIf { it.isNotEmpty() },
        quantity = model.quantity,
        unitPrice = model.unitPrice,
        // The decimal value is carried through its string form into a Double
        factor = model.factor?.value?.toString()?.toDouble(),
        _factor = model.factor?.toElement(),
        net = model.net,
        udi = model.udi.takeIf { it.isNotEmpty() },
        subDetail = model.subDetail.takeIf { it.isNotEmpty() }
      )
  }
}

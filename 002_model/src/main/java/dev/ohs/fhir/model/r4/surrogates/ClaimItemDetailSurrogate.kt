/*
 * Holds a serializable flat form of a claim item detail, in which each primitive field is split
 * into a raw value and an underscore-prefixed Element carrying that field's own id and extensions.
 * toModel merges each pair back into a PositiveInt or Decimal and turns null lists into empty
 * lists. fromModel does the reverse, turning empty lists into null. Decoding builds a surrogate
 * and then calls toModel; encoding calls fromModel and then serializes the surrogate.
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
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * productOrService is the only property without a default, so decoding fails when it is absent.
 */
@Serializable
public data class ClaimItemDetailSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  public var revenue: CodeableConcept? = null,
  public var category: CodeableConcept? = null,
  public var productOrService: CodeableConcept,
  public var modifier: List<CodeableConcept>? = null,
  public var programCode: List<CodeableConcept>? = null,
  public var quantity: Quantity? = null,
  public var unitPrice: Money? = null,
  @Serializable(with = DoubleSerializer::class)
  public var factor: Double? = null,
  public var _factor: Element? = null,
  public var net: Money? = null,
  public var udi: List<Reference>? = null,
  public var subDetail: List<Claim.Item.Detail.SubDetail>? = null,
) {
  public fun toModel(): Claim.Item.Detail {
    val id = id
    // Because fromModel writes empty lists as null, mapping null back to an empty list makes empty
    // and missing lists equal after a round trip.
    val extension = extension ?: listOf()
    val modifierExtension = modifierExtension ?: listOf()
    // sequence is required, so the nullable result of PositiveInt.of is forced with !!, which
    // throws NullPointerException instead of building a detail without a sequence.
    val sequence = PositiveInt.of(sequence, _sequence)!!
    val revenue = revenue
    val category = category
    val productOrService = productOrService
    val modifier = modifier ?: listOf()
    val programCode = programCode ?: listOf()
    val quantity = quantity
    val unitPrice = unitPrice
    // factor is optional, so Decimal.of's result stays nullable here, unlike sequence.
    val factor = Decimal.of(factor, _factor)
    val net = net
    val udi = udi ?: listOf()
    val subDetail = subDetail ?: listOf()
    return Claim.Item.Detail(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      sequence = sequence,
      revenue = revenue,
      category = category,
      productOrService = productOrService,
      modifier = modifier,
      programCode = programCode,
      quantity = quantity,
      unitPrice = unitPrice,
      factor = factor,
      net = net,
      udi = udi,
      subDetail = subDetail,
    )
  }

  public companion object {
    public fun fromModel(model: Claim.Item.Detail): ClaimItemDetailSurrogate =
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
        factor = model.factor?.value?.toString()?.toDouble(),
        _factor = model.factor?.toElement(),
        net = model.net,
        udi = model.udi.takeIf { it.isNotEmpty() },
        subDetail = model.subDetail.takeIf { it.isNotEmpty() },
      )
  }
}

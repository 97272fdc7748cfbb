/*
 * Converts a claim item detail between the domain model and a flat, serializable form for
 * kotlinx.serialization. fromModel flattens a Claim.Item.Detail into this surrogate, and toModel
 * rebuilds the model from it, so the two must stay field-for-field in step. Each primitive-typed
 * field is split into a raw value plus an underscore-prefixed Element, and the two halves are
 * recombined on the way back. Lists are stored as null when empty and restored as empty when null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so decoding accepts input with any field
 * missing; only toModel enforces a required field.
 */
@Serializable
internal data class ClaimItemDetailSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var traceNumber: List<Identifier>? = null,
  var revenue: CodeableConcept? = null,
  var category: CodeableConcept? = null,
  var productOrService: CodeableConcept? = null,
  var productOrServiceEnd: CodeableConcept? = null,
  var modifier: List<CodeableConcept>? = null,
  var programCode: List<CodeableConcept>? = null,
  var patientPaid: Money? = null,
  var quantity: Quantity? = null,
  var unitPrice: Money? = null,
  @Serializable(with = DoubleSerializer::class) var factor: Double? = null,
  var _factor: Element? = null,
  var tax: Money? = null,
  var net: Money? = null,
  var udi: List<Reference>? = null,
  var subDetail: List<Claim.Item.Detail.SubDetail>? = null,
) {
  /**
   * Builds the model by merging each value with its Element sibling and turning null lists into
   * empty ones.
   */
  fun toModel(): Claim.Item.Detail {
    // The !! on sequence makes this throw when PositiveInt.of returns null, so a detail without a
    // usable sequence cannot be rebuilt.
    return Claim.Item.Detail(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      traceNumber = traceNumber.orEmpty(),
      revenue = revenue,
      category = category,
      productOrService = productOrService,
      productOrServiceEnd = productOrServiceEnd,
      modifier = modifier.orEmpty(),
      programCode = programCode.orEmpty(),
      patientPaid = patientPaid,
      quantity = quantity,
      unitPrice = unitPrice,
      factor = Decimal.of(factor, _factor),
      tax = tax,
      net = net,
      udi = udi.orEmpty(),
      subDetail = subDetail.orEmpty(),
    )
  }

  companion object {
    /**
     * Mirrors toModel: empty lists are set to null here and come back as empty lists from toModel.
     */
    fun fromModel(model: Claim.Item.Detail): ClaimItemDetailSurrogate {
      // factor reaches a Double through its string form, so a value that prints as "2.50" becomes
      // 2.5, while _factor keeps the Element part.
      return ClaimItemDetailSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        traceNumber = model.traceNumber.takeIf { it.isNotEmpty() },
        revenue = model.revenue,
        category = model.category,
        productOrService = model.productOrService,
        productOrServiceEnd = model.productOrServiceEnd,
        modifier = model.modifier.takeIf { it.isNotEmpty() },
        programCode = model.programCode.takeIf { it.isNotEmpty() },
        patientPaid = model.patientPaid,
        quantity = model.quantity,
        unitPrice = model.unitPrice,
        factor = model.factor?.value?.toString()?.toDouble(),
        _factor = model.factor?.toElement(),
        tax = model.tax,
        net = model.net,
        udi = model.udi.takeIf { it.isNotEmpty() },
        subDetail = model.subDetail.takeIf { it.isNotEmpty() },
      )
    }
  }
}

/*
 * Converts a claim sub-detail between the Claim.Item.Detail.SubDetail model and a flat
 * serializable surrogate. Each primitive field with element data is split into a value field and
 * an underscore-prefixed Element, and toModel and fromModel join and split these pairs. Lists are
 * nullable here but non-null in the model, so conversion maps null to empty and empty to null.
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
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * All properties default to null, so kotlinx.serialization treats each key as optional. The listed
 * single-valued codeable, money and quantity fields and factor use the named custom serializers.
 */
@Serializable
internal data class ClaimItemDetailSubDetailSurrogate(
  val id: String? = null,
  val extension: List<Extension>? = null,
  val modifierExtension: List<Extension>? = null,
  val sequence: Int? = null,
  val _sequence: Element? = null,
  val traceNumber: List<Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val revenue: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val productOrService: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  val productOrServiceEnd: CodeableConcept? = null,
  val modifier: List<CodeableConcept>? = null,
  val programCode: List<CodeableConcept>? = null,
  @Serializable(with = MoneySerializer::class)
  val patientPaid: Money? = null,
  @Serializable(with = QuantitySerializer::class)
  val quantity: Quantity? = null,
  @Serializable(with = MoneySerializer::class)
  val unitPrice: Money? = null,
  @Serializable(with = DoubleSerializer::class)
  val factor: Double? = null,
  val _factor: Element? = null,
  @Serializable(with = MoneySerializer::class)
  val tax: Money? = null,
  @Serializable(with = MoneySerializer::class)
  val net: Money? = null,
  val udi: List<Reference>? = null,
) {
  /**
   * Only sequence is required. The !! makes this throw NullPointerException whenever
   * PositiveInt.of returns null. Factor stays nullable through Decimal.of.
   */
  fun toModel(): Claim.Item.Detail.SubDetail {
    // Absent lists become empty lists, so the model never holds null collections.
    return Claim.Item.Detail.SubDetail(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      traceNumber = traceNumber ?: listOf(),
      revenue = revenue,
      category = category,
      productOrService = productOrService,
      productOrServiceEnd = productOrServiceEnd,
      modifier = modifier ?: listOf(),
      programCode = programCode ?: listOf(),
      patientPaid = patientPaid,
      quantity = quantity,
      unitPrice = unitPrice,
      factor = Decimal.of(factor, _factor),
      tax = tax,
      net = net,
      udi = udi ?: listOf(),
    )
  }

  companion object {
    /**
     * Reverses toModel by turning empty lists into null and splitting sequence and factor into
     * value and Element.
     */
    fun fromModel(model: Claim.Item.Detail.SubDetail): ClaimItemDetailSubDetailSurrogate {
      return ClaimItemDetailSubDetailSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        traceNumber = model.traceNumber.ifEmpty { null },
        revenue = model.revenue,
        category = model.category,
        productOrService = model.productOrService,
        productOrServiceEnd = model.productOrServiceEnd,
        modifier = model.modifier.ifEmpty { null },
        programCode = model.programCode.ifEmpty { null },
        patientPaid = model.patientPaid,
        quantity = model.quantity,
        unitPrice = model.unitPrice,
        factor = model.factor?.value?.toString()?.toDouble(),
        _factor = model.factor?.toElement(),
        tax = model.tax,
        net = model.net,
        udi = model.udi.ifEmpty { null },
      )
    }
  }
}

/*
 * Holds a charge item definition price component in a flat, serializable form and converts it to
 * and from the model class. Each primitive field is split into a plain value and an
 * underscore-prefixed Element carrying its id and extensions. toModel joins each pair back
 * together, and fromModel splits them apart. The file-level serializers apply to every field of
 * those types in this file.
 */
@file:UseSerializers(
  CodeableConceptSerializer::class,
  DoubleSerializer::class,
  ExtensionSerializer::class,
  MoneySerializer::class,
)

package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ChargeItemDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
public data class ChargeItemDefinitionPropertyGroupPriceComponentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var code: CodeableConcept? = null,
  var factor: Double? = null,
  var _factor: Element? = null,
  var amount: Money? = null,
) {
  /**
   * Absent extension lists become empty lists. type must be set, or the !! throws. Its code is
   * looked up through fromCode and paired with _type.
   */
  public fun toModel(): ChargeItemDefinition.PropertyGroup.PriceComponent {
    return ChargeItemDefinition.PropertyGroup.PriceComponent(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type!!.let { Enumeration.of(ChargeItemDefinition.InvoicePriceComponentType.fromCode(it), _type) },
      code = code,
      factor = Decimal.of(factor, _factor),
      amount = amount,
    )
  }

  public companion object {
    /**
     * Empty lists become null, the reverse of toModel. factor passes through its string form to a
     * Double, so a decimal of 1.5 comes out as 1.5.
     */
    public fun fromModel(model: ChargeItemDefinition.PropertyGroup.PriceComponent):
        ChargeItemDefinitionPropertyGroupPriceComponentSurrogate =
        ChargeItemDefinitionPropertyGroupPriceComponentSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type.value?.code,
      _type = model.type.toElement(),
      code = model.code,
      factor = model.factor?.value?.let { it.toString().toDouble() },
      _factor = model.factor?.toElement(),
      amount = model.amount,
    )
  }
}

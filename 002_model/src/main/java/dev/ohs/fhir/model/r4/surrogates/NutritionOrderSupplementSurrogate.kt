/*
 * Converts a nutrition order supplement between the model type NutritionOrder.Supplement and a
 * flat serializable form. Each string field is held as a raw value plus an underscore-prefixed
 * Element. toModel joins each pair with String.of, and fromModel splits them apart again. The two
 * directions are mirror images, so changing one field means changing both.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.NutritionOrder
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Nested types get explicit serializers, applied to each list element or to the single property.
 */
@Serializable
public data class NutritionOrderSupplementSurrogate(
public var id: kotlin.String? = null,
public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
@Serializable(with = CodeableConceptSerializer::class)
public var type: CodeableConcept? = null,
public var productName: kotlin.String? = null,
public var _productName: Element? = null,
public var schedule: List<@Serializable(with = TimingSerializer::class) Timing>? = null,
@Serializable(with = QuantitySerializer::class)
public var quantity: Quantity? = null,
public var instruction: kotlin.String? = null,
public var _instruction: Element? = null,
) {
/**
 * Null lists become empty lists through orEmpty, so the model never holds a null list.
 */
public fun toModel(): NutritionOrder.Supplement {
        return NutritionOrder.Supplement(
id = id,
extension = extension.orEmpty(),
modifierExtension = modifierExtension.orEmpty(),
type = type,
productName =String.of(productName, _productName),
schedule =schedule.orEmpty(),
quantity = quantity,
instruction = String.of(instruction, _instruction)
)
    }

companion object {
        /**
         * ifEmpty { null } turns an empty list into null. A null productName or instruction leaves
         * both its value and its underscore Element null.
         */
        public fun fromModel(model: NutritionOrder.Supplement): NutritionOrderSupplementSurrogate {
            return NutritionOrderSupplementSurrogate(
id = model.id,
extension = model.extension.ifEmpty { null },
modifierExtension = model.modifierExtension.ifEmpty { null },
type = model.type,
productName = model.productName?.value,
_productName = model.productName?.toElement(),
schedule =model.schedule.ifEmpty { null },
quantity = model.quantity,
instruction = model.instruction?.value,
_instruction = model.instruction?.toElement()
)
        }
    }
}

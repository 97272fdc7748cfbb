/*
 * Maps a nutrition order supplement between the domain model and a flat serializable shape. Each
 * string field is split into its raw value and an underscore-prefixed Element, and fromModel and
 * toModel reverse each other's mapping. Lists are null when empty in the surrogate, while the
 * model always gets a list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.NutritionOrder
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Timing
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property absent from serialized input is left null.
 */
@Serializable
internal
data class
NutritionOrderSupplementSurrogate
(
    var id : String? = null,
    var extension : List<Extension>? = null,
    var modifierExtension : List<Extension>? = null,
    var type : CodeableConcept? = null,
    var productName : String? = null,
    var _productName : Element? = null,
    var schedule : List<Timing>? = null,
    var quantity : Quantity? = null,
    var instruction : String? = null,
    var _instruction : Element? = null,
) {
    // Null lists become empty lists, and each string value is recombined with its matching Element
    // through String.of.
    fun toModel(): NutritionOrder.Supplement {
        return NutritionOrder.Supplement(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            type = type,
            productName = dev.ohs.fhir.model.r4b.String.of(productName, _productName),
            schedule = schedule ?: emptyList(),
            quantity = quantity,
            instruction = dev.ohs.fhir.model.r4b.String.of(instruction, _instruction),
        )
    }

    companion object {
        /**
         * Empty lists become null so they can be left out. A null productName or instruction
         * leaves both its value and its Element null.
         */
        fun fromModel(model: NutritionOrder.Supplement): NutritionOrderSupplementSurrogate {
            return NutritionOrderSupplementSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                type = model.type,
                productName = model.productName?.value,
                _productName = model.productName?.toElement(),
                schedule = model.schedule.ifEmpty { null },
                quantity = model.quantity,
                instruction = model.instruction?.value,
                _instruction = model.instruction?.toElement(),
            )
        }
    }
}

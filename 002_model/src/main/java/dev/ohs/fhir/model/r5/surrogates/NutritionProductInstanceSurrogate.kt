/*
 * Converts between a flat serializable form of a nutrition product instance and the
 * NutritionProduct.Instance model. Each primitive keeps its value in a plain field and its element
 * data in the matching underscore field. toModel joins each pair, and fromModel splits them apart
 * again. Lists that are null become empty going in, and empty lists become null coming out.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.NutritionProduct
import dev.ohs.fhir.model.r5.Quantity
import kotlinx.serialization.Serializable

@Serializable
data class NutritionProductInstanceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var quantity: Quantity? = null,
  var identifier: List<Identifier>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var lotNumber: String? = null,
  var _lotNumber: Element? = null,
  var expiry: String? = null,
  var _expiry: Element? = null,
  var useBy: String? = null,
  var _useBy: Element? = null,
  var biologicalSourceEvent: Identifier? = null,
) {
  /**
   * Null lists become emptyList(), so the model always receives non-null lists. The expiry and
   * useBy text is parsed by FhirDateTime.fromString before it is paired with its element.
   */
  fun toModel(): NutritionProduct.Instance {
    return NutritionProduct.Instance(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      quantity = quantity,
      identifier = identifier ?: emptyList(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      lotNumber = dev.ohs.fhir.model.r5.String.of(lotNumber, _lotNumber),
      expiry = DateTime.of(FhirDateTime.fromString(expiry), _expiry),
      useBy = DateTime.of(FhirDateTime.fromString(useBy), _useBy),
      biologicalSourceEvent = biologicalSourceEvent,
    )
  }

  companion object {
    /**
     * takeIf turns an empty list into null, so toModel gives an empty list back. Dates are written
     * with the toString of their value, which is the same text that toModel parses.
     */
    fun fromModel(model: NutritionProduct.Instance): NutritionProductInstanceSurrogate {
      return NutritionProductInstanceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        quantity = model.quantity,
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        lotNumber = model.lotNumber?.value,
        _lotNumber = model.lotNumber?.toElement(),
        expiry = model.expiry?.value?.toString(),
        _expiry = model.expiry?.toElement(),
        useBy = model.useBy?.value?.toString(),
        _useBy = model.useBy?.toElement(),
        biologicalSourceEvent = model.biologicalSourceEvent,
      )
    }
  }
}

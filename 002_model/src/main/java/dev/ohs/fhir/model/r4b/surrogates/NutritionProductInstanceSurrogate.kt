/*
 * Holds a nutrition product instance in a flat, serializable shape and converts it to and from the
 * `Instance` model. Each primitive is stored as two fields: a raw value, and an
 * underscore-prefixed `Element` holding that primitive's element data. `toModel` joins each pair
 * back into one typed value, and `fromModel` splits it apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.NutritionProduct.Instance
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Lists and primitives are nullable here, while the model uses lists.
 */
@Serializable
internal data class NutritionProductInstanceSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = QuantitySerializer::class) var quantity: Quantity? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var lotNumber: kotlin.String? = null,
  var _lotNumber: Element? = null,
  var expiry: kotlin.String? = null,
  var _expiry: Element? = null,
  var useBy: kotlin.String? = null,
  var _useBy: Element? = null,
) {
  /**
   * Null lists become empty lists. The two date fields are parsed with `FhirDateTime.fromString`
   * before being paired with their elements.
   */
  fun toModel(): Instance {
    return Instance(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      quantity = quantity,
      identifier = identifier.orEmpty(),
      lotNumber = String.of(lotNumber, _lotNumber),
      expiry = DateTime.of(FhirDateTime.fromString(expiry), _expiry),
      useBy = DateTime.of(FhirDateTime.fromString(useBy), _useBy),
    )
  }

  internal companion object {
    /**
     * Empty lists are stored as null. For example, an instance with no identifiers yields
     * `identifier = null`. Dates are written back as text through `toString`.
     */
    fun fromModel(model: Instance): NutritionProductInstanceSurrogate {
      return NutritionProductInstanceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        quantity = model.quantity,
        identifier = model.identifier.ifEmpty { null },
        lotNumber = model.lotNumber?.value,
        _lotNumber = model.lotNumber?.toElement(),
        expiry = model.expiry?.value?.toString(),
        _expiry = model.expiry?.toElement(),
        useBy = model.useBy?.value?.toString(),
        _useBy = model.useBy?.toElement(),
      )
    }
  }
}

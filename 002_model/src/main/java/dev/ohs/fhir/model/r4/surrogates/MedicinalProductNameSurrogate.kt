package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProduct
import dev.ohs.fhir.model.r4.String.Companion.of
import kotlinx.serialization.Serializable

/**
 * Supports serialization for [MedicinalProduct.Name].
 *
 * Contains information about the name of the medicinal product, comprising the primary name of the medicine as well as
 * any full, short or other variants of the name.
 */
@Serializable
internal data class MedicinalProductNameSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var productName: String? = null, // R! Name of the product
  var _productName: Element? = null, // R! Extension container element for productName
  var namePart: List<MedicinalProduct.Name.NamePart>? = null, // Coding words or phrases of the name
  var countryLanguage:
    List<MedicinalProduct.Name.CountryLanguage>? =
    null, // Country and jurisdiction where the name applies
) {
  /**
   * Null lists from the wire become empty lists, so the model never holds null collections.
   * productName is required: if both productName and _productName are absent, of(...) yields null
   * and the !! throws, rejecting the input.
   */
  fun toModel(): MedicinalProduct.Name =
    MedicinalProduct.Name(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      productName = of(productName, _productName)!!,
      namePart = namePart ?: listOf(),
      countryLanguage = countryLanguage ?: listOf(),
    )

  companion object {
    // Empty lists map to null so they are omitted when serialized, keeping output symmetric with
    // toModel, which restores them as empty. The product name is split into its value and its
    // extension container element.
    fun fromModel(model: MedicinalProduct.Name): MedicinalProductNameSurrogate =
      MedicinalProductNameSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        productName = model.productName.value,
        _productName = model.productName.toElement(),
        namePart = model.namePart.takeUnless { it.isEmpty() },
        countryLanguage = model.countryLanguage.takeUnless { it.isEmpty() },
      )
  }
}

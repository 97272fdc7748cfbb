package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import kotlinx.serialization.Serializable

/**
 * The official name by which the medicinal product is known in the country in which it is being
 * authorized.
 *
 * A country may have multiple products with the exact same name, each of which has its own
 * authorization. These products may then be made available through parallel trading (i.e.
 * imported). In such cases, the numeric product number or the marketing authorisation are necessary
 * for unique identification. Where the name (and formulation) of a product does not vary, then the
 * product number is likely different, due to partitioning of the market and differing marketing
 * authorisation holders across countries. This structure provides for the identifiers of the
 * medicinal product meaning the sum of the name, the country(s), the language(s) and the
 * formulation, as it is registered. Where there are different languages used for the name in the
 * same country, or multiple English names by country, the regulated user may choose to render one
 * of these names as the "preferred" name for that country for their purposes (this flag has no
 * impact on the integrity or accuracy of the data). If a regulated user populates this structure
 * and displays the product to a consumer or prescriber it then they should apply this logic to
 * ensure that the appropriate name is displayed and that there is not confusion as to whether
 * multiple products have the same name. In other words, the autonym should be used and the duplicate
 * names should be displayed in the languages in which they are authorised. See also the modelling
 * notes in the metadata tab about other ways of managing this area.
 */
@Serializable
internal data class MedicinalProductDefinitionNameSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var productName: String? = null,
  var _productName: Element? = null,
  var type: CodeableConcept? = null,
  var namePart: List<MedicinalProductDefinition.Name.NamePart>? = null,
  var countryLanguage: List<MedicinalProductDefinition.Name.CountryLanguage>? = null,
) {
  /**
   * Rebuilds the model from the surrogate. A null list becomes an empty list, so the model never
   * holds null lists. The !! throws NullPointerException whenever String.of yields null for
   * productName and _productName, so this field is required here.
   */
  fun toModel(): MedicinalProductDefinition.Name {
    return MedicinalProductDefinition.Name(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      productName = dev.ohs.fhir.model.r4b.String.of(productName, _productName)!!,
      type = type,
      namePart = namePart ?: listOf(),
      countryLanguage = countryLanguage ?: listOf(),
    )
  }

  /**
   * Following the FHIR JSON form, productName carries the primitive value and _productName carries
   * its element data (id, extensions).
   */
  companion object {
    /**
     * Empty lists become null, so an empty list and an absent one give the same surrogate; toModel
     * turns both back into empty lists.
     */
    fun fromModel(model: MedicinalProductDefinition.Name) =
      MedicinalProductDefinitionNameSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        productName = model.productName.value,
        _productName = model.productName.toElement(),
        type = model.type,
        namePart = model.namePart.ifEmpty { null },
        countryLanguage = model.countryLanguage.ifEmpty { null },
      )
  }
}

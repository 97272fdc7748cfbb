/*
 * Converts a BiologicallyDerivedProduct between its typed model and a flat serializable form. In
 * the flat form, each primitive is split into a raw value field and an underscore-prefixed Element
 * field. toModel recombines each pair into a typed primitive and turns absent lists into empty
 * ones. fromModel does the reverse, splitting each primitive and turning empty lists into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Integer
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any key missing from the input decodes as
 * null.
 */
@Serializable
data class BiologicallyDerivedProductSurrogate(
  var id: String? = null,
  var meta: Meta? = null,

  var implicitRules: String? = null,
  var _implicitRules: Element? = null,

  var language: String? = null,
  var _language: Element? = null,

  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,

  var identifier: List<Identifier>? = null,

  var productCategory: String? = null,
  var _productCategory: Element? = null,

  var productCode: CodeableConcept? = null,

  var status: String? = null,
  var _status: Element? = null,

  var request: List<Reference>? = null,

  var quantity: Int? = null,
  var _quantity: Element? = null,

  var parent: List<Reference>? = null,

  var collection: BiologicallyDerivedProduct.Collection? = null,
  var processing: List<BiologicallyDerivedProduct.Processing>? = null,
  var manipulation: BiologicallyDerivedProduct.Manipulation? = null,
  var storage: List<BiologicallyDerivedProduct.Storage>? = null,
) {
  /**
   * Each value/Element pair is merged by the matching of factory, for example quantity 3 with a
   * null _quantity gives Integer.of(3, null). Null lists become emptyList(), so the model never
   * holds a null collection.
   */
  fun toModel(): BiologicallyDerivedProduct =
    BiologicallyDerivedProduct(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      productCategory =
        productCategory?.let {
          // The Enumeration is built only when a productCategory code string exists, so a
          // _productCategory Element without a code yields null. The string is resolved through
          // fromCode.
          Enumeration.of(
            BiologicallyDerivedProduct.BiologicallyDerivedProductCategory.fromCode(it),
            _productCategory,
          )
        },
      productCode = productCode,
      status =
        status?.let {
          // This follows the same rule as productCategory: with no status code, the status is null
          // even when _status is set.
          Enumeration.of(
            BiologicallyDerivedProduct.BiologicallyDerivedProductStatus.fromCode(it),
            _status,
          )
        },
      request = request ?: emptyList(),
      quantity = Integer.of(quantity, _quantity),
      parent = parent ?: emptyList(),
      collection = collection,
      processing = processing ?: emptyList(),
      manipulation = manipulation,
      storage = storage ?: emptyList(),
    )

  companion object {
    // Inside with(model), the bare names refer to the model's properties. An empty list becomes
    // null through takeIf, so request = [] is stored as null, and toModel turns it back into [].
    fun fromModel(model: BiologicallyDerivedProduct): BiologicallyDerivedProductSurrogate =
      with(model) {
        // Enumerations are stored as their code string, and their Element goes into the underscore
        // field, so toModel can rebuild them with fromCode.
        BiologicallyDerivedProductSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = text,
          contained = contained.takeIf { it.isNotEmpty() },
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identifier = identifier.takeIf { it.isNotEmpty() },
          productCategory = productCategory?.value?.code,
          _productCategory = productCategory?.toElement(),
          productCode = productCode,
          status = status?.value?.code,
          _status = status?.toElement(),
          request = request.takeIf { it.isNotEmpty() },
          quantity = quantity?.value,
          _quantity = quantity?.toElement(),
          parent = parent.takeIf { it.isNotEmpty() },
          collection = collection,
          processing = processing.takeIf { it.isNotEmpty() },
          manipulation = manipulation,
          storage = storage.takeIf { it.isNotEmpty() },
        )
      }
  }
}

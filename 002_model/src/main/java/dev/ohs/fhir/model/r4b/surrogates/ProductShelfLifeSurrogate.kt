/*
 * Converts ProductShelfLife to and from a serializable surrogate whose fields each name their own
 * serializer. fromModel turns empty lists into null and toModel turns null lists back into empty
 * ones, so a round trip keeps an empty list empty. type and period have no defaults, so
 * kotlinx.serialization treats them as required when decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.ProductShelfLife
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * ProductShelfLife Type:  The shelf-life and storage information for a medicinal product item or
 * container can be described using this class.
 */
@Serializable
internal data class ProductShelfLifeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = QuantitySerializer::class) var period: Quantity,
  var specialPrecautionsForStorage: List<@Serializable(with = CodeableConceptSerializer::class)
  CodeableConcept>? = null,
) {

  /**
   * Passes arguments by position, so their order must match the ProductShelfLife constructor; a
   * null list, such as a missing modifierExtension, becomes an empty list.
   */
  fun toModel() =
    ProductShelfLife(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      identifier,
      type,
      period,
      specialPrecautionsForStorage.orEmpty()
    )

  companion object {
    // Copies each field by name; a list with zero entries is stored as null, while a non-empty
    // list is kept as it is.
    fun fromModel(model: ProductShelfLife) =
      ProductShelfLifeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        type = model.type,
        period = model.period,
        specialPrecautionsForStorage =
          model.specialPrecautionsForStorage.ifEmpty { null },
      )
  }
}

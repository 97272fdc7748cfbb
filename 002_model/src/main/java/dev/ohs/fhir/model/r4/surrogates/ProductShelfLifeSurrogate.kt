/*
 * Converts between the ProductShelfLife model and a serializable mirror of its fields. toModel
 * turns absent lists into empty ones, and fromModel turns empty lists back into null, so an empty
 * list and a missing one come out the same after a round trip. type and period have no defaults,
 * so decoding needs both.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.ProductShelfLife
import dev.ohs.fhir.model.r4.Quantity
import kotlinx.serialization.Serializable

@Serializable
internal data class ProductShelfLifeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: Identifier? = null,
  var type: CodeableConcept,
  var period: Quantity,
  var specialPrecautionsForStorage: List<CodeableConcept>? = null
) {
  fun toModel(): ProductShelfLife {
    return ProductShelfLife(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier,
      type = type,
      period = period,
      specialPrecautionsForStorage = specialPrecautionsForStorage ?: emptyList()
    )
  }

  companion object {
    /**
     * Each empty list becomes null, matching that field's default; every other field is passed
     * through unchanged.
     */
    fun fromModel(model: ProductShelfLife): ProductShelfLifeSurrogate {
      return ProductShelfLifeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        type = model.type,
        period = model.period,
        specialPrecautionsForStorage = model.specialPrecautionsForStorage.ifEmpty { null }
      )
    }
  }
}

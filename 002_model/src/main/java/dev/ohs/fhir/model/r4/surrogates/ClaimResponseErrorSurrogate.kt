/*
 * Converts a ClaimResponse.Error to and from a flat serializable shape that mirrors FHIR JSON. In
 * that shape, each primitive sequence number is split into a plain Int field and an
 * underscore-prefixed Element field. Serialization reads and writes this class, while toModel and
 * fromModel translate in each direction, so a field added to one must be handled in both.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The code parameter is the only one without a default, so decoding input that lacks it fails.
 */
@Serializable
internal data class ClaimResponseErrorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var itemSequence: Int? = null,
  var _itemSequence: Element? = null,
  var detailSequence: Int? = null,
  var _detailSequence: Element? = null,
  var subDetailSequence: Int? = null,
  var _subDetailSequence: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
) {

  /**
   * Builds the model by turning absent lists into empty lists and joining each sequence value with
   * its matching underscore element.
   */
  fun toModel() =
    ClaimResponse.Error(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      itemSequence = PositiveInt.of(value = itemSequence, element = _itemSequence),
      detailSequence = PositiveInt.of(value = detailSequence, element = _detailSequence),
      subDetailSequence = PositiveInt.of(value = subDetailSequence, element = _subDetailSequence),
      code = code
    )

  companion object {
    fun fromModel(model: ClaimResponse.Error): ClaimResponseErrorSurrogate {
      // Empty lists are stored as null, which reverses orEmpty in toModel, and a null sequence
      // leaves both its value and element fields null.
      return ClaimResponseErrorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        itemSequence = model.itemSequence?.value,
        _itemSequence = model.itemSequence?.toElement(),
        detailSequence = model.detailSequence?.value,
        _detailSequence = model.detailSequence?.toElement(),
        subDetailSequence = model.subDetailSequence?.value,
        _subDetailSequence = model.subDetailSequence?.toElement(),
        code = model.code
      )
    }
  }
}

/*
 * Holds a flat, serializable copy of a Specimen.Container so its data can be encoded and decoded.
 * fromModel fills this copy from the model, and toModel builds a new model from it. The
 * description is split into a plain value and a separate `_description` Element, and the two are
 * joined again when going back to the model. A list that is absent here maps to an empty list in
 * the model, and an empty model list maps to null here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Specimen
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.SpecimenContainerAdditiveSerializer

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the serializer named on each field for nested FHIR types. Every
 * field defaults to null, so a key missing from the input is decoded as null.
 */
@Serializable
data class SpecimenContainerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var capacity: Quantity? = null,
  @Serializable(with = QuantitySerializer::class)
  var specimenQuantity: Quantity? = null,
  @Serializable(with = SpecimenContainerAdditiveSerializer::class)
  var additive: `Specimen`.Container.Additive? = null,
) {
  fun toModel(): `Specimen`.Container {
    // Null lists become emptyList(), so the model never holds a null list. String.of combines the
    // description's value with its Element.
    return `Specimen`.Container(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      type = type,
      capacity = capacity,
      specimenQuantity = specimenQuantity,
      additive = additive,
    )
  }

  companion object {
    fun fromModel(model: `Specimen`.Container): SpecimenContainerSurrogate {
      // ifEmpty { null } turns an empty list into null, which toModel maps back to an empty list.
      // If model.description is null, both description and _description become null.
      return SpecimenContainerSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        type = model.type,
        capacity = model.capacity,
        specimenQuantity = model.specimenQuantity,
        additive = model.additive,
      )
    }
  }
}

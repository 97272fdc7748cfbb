/*
 * Converts a gene element of a substance reference between the domain model and a form that
 * kotlinx.serialization can encode, with each nested value handled by its own serializer. toModel
 * turns missing lists into empty ones, and fromModel turns empty lists back into null, so a
 * missing list and an empty list encode the same way.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding still succeeds when any key is missing
 * from the input.
 */
@Serializable
data class SubstanceReferenceInformationGeneElementSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = IdentifierSerializer::class)
  var element: Identifier? = null,
  var source: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null
) {
  /**
   * Example: a surrogate with source = null yields a model whose source is an empty list.
   */
  fun toModel(): SubstanceReferenceInformation.GeneElement = SubstanceReferenceInformation.GeneElement(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type = type,
    element = element,
    source = source.orEmpty()
  )

  companion object

  {
    // Empty lists become null, so when the model has no extensions, the surrogate's extension is
    // null.
    fun fromModel(model: SubstanceReferenceInformation.GeneElement): SubstanceReferenceInformationGeneElementSurrogate =
      SubstanceReferenceInformationGeneElementSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        element = model.element,
        source = model.source.ifEmpty { null }
      )
  }
}

/*
 * Converts a SubstanceDefinition structure representation between the model type and a flat,
 * serializable shape. The FHIR primitive `representation` is split into a raw value and a separate
 * `_representation` Element, following the FHIR JSON underscore convention. Lists are nullable
 * here but non-null in the model, so the two directions convert between null and empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any field may be absent from the input; the complex-typed
 * fields name their serializers explicitly.
 */
@Serializable
public data class SubstanceDefinitionStructureRepresentationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)
  Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  public var representation: String? = null,
  public var _representation: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var format: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var document: Reference? = null
) {
  /**
   * Joins `representation` and `_representation` back into one primitive through String.of, and
   * turns null lists into empty lists.
   */
  public fun toModel(): SubstanceDefinition.Structure.Representation =
    SubstanceDefinition.Structure.Representation(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      representation = dev.ohs.fhir.model.r4b.String.of(representation, _representation),
      format = format,
      document = document,
    )

  public companion object {
    // Inverse of toModel: an empty `extension` becomes null, and toModel turns that null back into
    // an empty list, so the list survives a round trip.
    public fun fromModel(model: SubstanceDefinition.Structure.Representation):
        SubstanceDefinitionStructureRepresentationSurrogate =
      SubstanceDefinitionStructureRepresentationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        representation = model.representation?.value,
        _representation = model.representation?.toElement(),
        format = model.format,
        document = model.document,
      )
  }
}

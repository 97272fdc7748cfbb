/*
 * Holds a MolecularSequence StructureVariant in a flat shape that kotlinx.serialization can encode
 * and decode, handing nested types to their own serializers. Following FHIR JSON, each primitive
 * is split into a raw value plus an underscore Element that carries that primitive's id and
 * extensions. Decoding fills the surrogate and then calls toModel; encoding goes through fromModel
 * first.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MolecularSequence.StructureVariant
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MolecularSequenceStructureVariantInnerSerializer
import dev.ohs.fhir.model.r4.serializers.MolecularSequenceStructureVariantOuterSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is absent.
 */
@Serializable
internal data class MolecularSequenceStructureVariantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var variantType: CodeableConcept? = null,
  var exact: Boolean? = null,
  var _exact: Element? = null,
  var length: Int? = null,
  var _length: Element? = null,
  @Serializable(with = MolecularSequenceStructureVariantOuterSerializer::class) var outer: StructureVariant.Outer? = null,
  @Serializable(with = MolecularSequenceStructureVariantInnerSerializer::class) var inner: StructureVariant.Inner? = null,
) {

  fun toModel(): StructureVariant {
    // Boolean.of and Integer.of merge each raw value with its underscore Element, and orEmpty
    // turns a missing extension list into an empty one.
    return StructureVariant(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      variantType = variantType,
      exact = dev.ohs.fhir.model.r4.Boolean.of(exact, _exact),
      length = dev.ohs.fhir.model.r4.Integer.of(length, _length),
      outer = outer,
      inner = inner,
    )
  }

  companion object {
    /**
     * Does the reverse of toModel: each primitive is split by value and toElement(), and empty
     * lists become null, so a round trip turns empty into null and back into empty.
     */
    fun fromModel(model: StructureVariant): MolecularSequenceStructureVariantSurrogate {
      return MolecularSequenceStructureVariantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        variantType = model.variantType,
        exact = model.exact?.value,
        _exact = model.exact?.toElement(),
        length = model.length?.value,
        _length = model.length?.toElement(),
        outer = model.outer,
        inner = model.inner,
      )
    }
  }
}

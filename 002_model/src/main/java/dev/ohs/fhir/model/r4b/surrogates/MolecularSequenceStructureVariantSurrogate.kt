/*
 * Holds the flat, serializable form of a molecular sequence structure variant and converts it to
 * and from the model type. Primitive fields travel as two parts: the plain value (exact, length)
 * and a matching underscore field carrying that value's element data. toModel joins each pair back
 * into one model value, and fromModel splits them apart again. Lists are stored as null when
 * empty, and read back as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.MolecularSequenceStructureVariantInnerSerializer
import dev.ohs.fhir.model.r4b.serializers.MolecularSequenceStructureVariantOuterSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key absent from the input decodes to null. The nested
 * concept, outer and inner values are handled by their named serializers rather than by the
 * default ones.
 */
@Serializable
internal data class MolecularSequenceStructureVariantSurrogate(
  /** Unique id for the element within a resource. */
  var id: String? = null,

  /** Additional content defined by implementations. */
  var extension: List<Extension>? = null,

  /** Extensions that cannot be ignored. */
  var modifierExtension: List<Extension>? = null,

  /** Information about chromosome structure variation. */
  @Serializable(with = CodeableConceptSerializer::class)
  var variantType: CodeableConcept? = null,

  /** Structural variant exact or approximate. */
  var exact: Boolean? = null,

  /** Extensions for exact */
  var _exact: Element? = null,

  /** Length of variant. */
  var length: Int? = null,

  /** Extensions for length */
  var _length: Element? = null,

  @Serializable(with = MolecularSequenceStructureVariantOuterSerializer::class)
  var outer: MolecularSequence.StructureVariant.Outer? = null,

  @Serializable(with = MolecularSequenceStructureVariantInnerSerializer::class)
  var inner: MolecularSequence.StructureVariant.Inner? = null,
) {

  /** Convert [MolecularSequenceStructureVariantSurrogate] to [MolecularSequence.StructureVariant] */
  fun toModel(): MolecularSequence.StructureVariant {
    // orEmpty turns null lists into empty lists, and each value is passed together with its
    // underscore partner to of.
    return MolecularSequence.StructureVariant(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      variantType = this.variantType,
      exact = dev.ohs.fhir.model.r4b.Boolean.of(this.exact, this._exact),
      length = dev.ohs.fhir.model.r4b.Integer.of(this.length, this._length),
      outer = this.outer,
      inner = this.inner,
    )
  }

  /**
   * Builds a surrogate from a model object without needing an existing instance.
   */
  companion object {

    /**
     * Convert [MolecularSequence.StructureVariant] to [MolecularSequenceStructureVariantSurrogate]
     */
    fun fromModel(model: MolecularSequence.StructureVariant): MolecularSequenceStructureVariantSurrogate {
      // ifEmpty { null } maps an empty extension list to null, and toModel maps it back to an
      // empty list. A null exact or length gives null for both the value and its underscore field
      // through the safe calls.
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

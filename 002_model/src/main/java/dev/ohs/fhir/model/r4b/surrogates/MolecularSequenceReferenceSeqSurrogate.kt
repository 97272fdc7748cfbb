/*
 * Converts a MolecularSequence.ReferenceSeq to and from a flat serializable form, and back again.
 * Each primitive field is split into a bare value plus an underscore-prefixed Element holding that
 * primitive's own metadata. toModel joins each pair back into a typed primitive or Enumeration,
 * and fromModel splits them apart again. Empty extension lists are stored as null here, and
 * toModel turns null back into an empty list, so empty and absent lists produce the same model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * CodeableConcept, Reference and Extension values are delegated to their own serializers, while
 * primitives stay as plain String or Int values beside their Element companions.
 */
@Serializable
data class MolecularSequenceReferenceSeqSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var chromosome: CodeableConcept? = null,
  var genomeBuild: String? = null,
  var _genomeBuild: Element? = null,
  var orientation: String? = null,
  var _orientation: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var referenceSeqId: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var referenceSeqPointer: Reference? = null,
  var referenceSeqString: String? = null,
  var _referenceSeqString: Element? = null,
  var strand: String? = null,
  var _strand: Element? = null,
  var windowStart: Int? = null,
  var _windowStart: Element? = null,
  var windowEnd: Int? = null,
  var _windowEnd: Element? = null,
) {
  /**
   * Builds the model directly from the surrogate's fields, with no validation beyond what the
   * called factories and fromCode perform.
   */
  fun toModel(): MolecularSequence.ReferenceSeq {
    // Fields are qualified with the surrogate's label so they read as the surrogate's own
    // properties rather than the constructor's parameter names.
    return MolecularSequence.ReferenceSeq(
      id = this@MolecularSequenceReferenceSeqSurrogate.id,
      extension = this@MolecularSequenceReferenceSeqSurrogate.extension.orEmpty(),
      modifierExtension = this@MolecularSequenceReferenceSeqSurrogate.modifierExtension.orEmpty(),
      chromosome = this@MolecularSequenceReferenceSeqSurrogate.chromosome,
      genomeBuild =
        dev.ohs.fhir.model.r4b.String.of(
          this@MolecularSequenceReferenceSeqSurrogate.genomeBuild,
          this@MolecularSequenceReferenceSeqSurrogate._genomeBuild
        ),
      orientation =
        this@MolecularSequenceReferenceSeqSurrogate.orientation?.let {
          // The Enumeration is created only when the orientation code is non-null, so an
          // _orientation Element with no code is dropped and the model's orientation is null.
          Enumeration.of(
            MolecularSequence.OrientationType.fromCode(it),
            this@MolecularSequenceReferenceSeqSurrogate._orientation
          )
        },
      referenceSeqId = this@MolecularSequenceReferenceSeqSurrogate.referenceSeqId,
      referenceSeqPointer = this@MolecularSequenceReferenceSeqSurrogate.referenceSeqPointer,
      referenceSeqString =
        dev.ohs.fhir.model.r4b.String.of(
          this@MolecularSequenceReferenceSeqSurrogate.referenceSeqString,
          this@MolecularSequenceReferenceSeqSurrogate._referenceSeqString
        ),
      strand =
        this@MolecularSequenceReferenceSeqSurrogate.strand?.let {
          // Strand follows the same rule as orientation: without a strand code, any _strand
          // Element is discarded.
          Enumeration.of(
            MolecularSequence.StrandType.fromCode(it),
            this@MolecularSequenceReferenceSeqSurrogate._strand
          )
        },
      windowStart =
        dev.ohs.fhir.model.r4b.Integer.of(
          this@MolecularSequenceReferenceSeqSurrogate.windowStart,
          this@MolecularSequenceReferenceSeqSurrogate._windowStart
        ),
      windowEnd =
        dev.ohs.fhir.model.r4b.Integer.of(
          this@MolecularSequenceReferenceSeqSurrogate.windowEnd,
          this@MolecularSequenceReferenceSeqSurrogate._windowEnd
        ),
    )
  }

  /**
   * Holds the reverse conversion, so building a surrogate does not require an existing instance.
   */
  companion object {
    /**
     * Splits each primitive into value and toElement(); for example, a windowStart holding 10
     * yields windowStart = 10 and _windowStart from its Element. An Enumeration whose value is
     * null keeps its Element but writes a null code, and toModel then drops that Element.
     */
    fun fromModel(model: MolecularSequence.ReferenceSeq): MolecularSequenceReferenceSeqSurrogate {
      return MolecularSequenceReferenceSeqSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        chromosome = model.chromosome,
        genomeBuild = model.genomeBuild?.value,
        _genomeBuild = model.genomeBuild?.let { it.toElement() },
        orientation = model.orientation?.let { it.value?.code },
        _orientation = model.orientation?.let { it.toElement() },
        referenceSeqId = model.referenceSeqId,
        referenceSeqPointer = model.referenceSeqPointer,
        referenceSeqString = model.referenceSeqString?.value,
        _referenceSeqString = model.referenceSeqString?.let { it.toElement() },
        strand = model.strand?.let { it.value?.code },
        _strand = model.strand?.let { it.toElement() },
        windowStart = model.windowStart?.value,
        _windowStart = model.windowStart?.let { it.toElement() },
        windowEnd = model.windowEnd?.value,
        _windowEnd = model.windowEnd?.let { it.toElement() },
      )
    }
  }
}

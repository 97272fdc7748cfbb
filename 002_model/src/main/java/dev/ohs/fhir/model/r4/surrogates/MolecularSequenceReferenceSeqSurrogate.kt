/*
 * Converts a molecular-sequence reference-sequence element between its model type and a flat
 * serializable form. In the flat form, each primitive is split into a plain value and a sibling
 * Element field with an underscore prefix. toModel joins each pair back into one model value, and
 * fromModel splits them apart again. Lists that are absent in the flat form become empty lists in
 * the model, and empty model lists become null again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MolecularSequence
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any field missing from the input stays null.
 */
@Serializable
public data class MolecularSequenceReferenceSeqSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) public var chromosome: CodeableConcept? =
    null,
  public var genomeBuild: String? = null,
  public var _genomeBuild: Element? = null,
  public var orientation: String? = null,
  public var _orientation: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var referenceSeqId:
    CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) public var referenceSeqPointer: Reference? =
    null,
  public var referenceSeqString: String? = null,
  public var _referenceSeqString: Element? = null,
  public var strand: String? = null,
  public var _strand: Element? = null,
  public var windowStart: Int? = null,
  public var _windowStart: Element? = null,
  public var windowEnd: Int? = null,
  public var _windowEnd: Element? = null,
) {
  /**
   * Extension lists that are null come back as empty lists, so model code never sees null there.
   * Each primitive is rebuilt from its value together with its underscore Element.
   */
  public fun toModel(): MolecularSequence.ReferenceSeq =
    MolecularSequence.ReferenceSeq(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      chromosome = chromosome,
      genomeBuild = dev.ohs.fhir.model.r4.String.of(genomeBuild, _genomeBuild),
      orientation =
        orientation?.let {
          // The code is turned into an enum constant only when orientation is non-null. An
          // _orientation that has no code is therefore not carried into the model, and strand
          // works the same way.
          Enumeration.of(MolecularSequence.OrientationType.fromCode(it), _orientation)
        },
      referenceSeqId = referenceSeqId,
      referenceSeqPointer = referenceSeqPointer,
      referenceSeqString = dev.ohs.fhir.model.r4.String.of(referenceSeqString, _referenceSeqString),
      strand = strand?.let { Enumeration.of(MolecularSequence.StrandType.fromCode(it), _strand) },
      windowStart = dev.ohs.fhir.model.r4.Integer.of(windowStart, _windowStart),
      windowEnd = dev.ohs.fhir.model.r4.Integer.of(windowEnd, _windowEnd),
    )

  public companion object {
    // Empty lists are stored as null. For example, an empty extension list becomes null here, and
    // toModel turns it back into an empty list. For each primitive, the value and its toElement()
    // part go into separate fields.
    public fun fromModel(model: MolecularSequence.ReferenceSeq):
      MolecularSequenceReferenceSeqSurrogate =
      MolecularSequenceReferenceSeqSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        chromosome = model.chromosome,
        genomeBuild = model.genomeBuild?.value,
        _genomeBuild = model.genomeBuild?.toElement(),
        orientation = model.orientation?.value?.code,
        _orientation = model.orientation?.toElement(),
        referenceSeqId = model.referenceSeqId,
        referenceSeqPointer = model.referenceSeqPointer,
        referenceSeqString = model.referenceSeqString?.value,
        _referenceSeqString = model.referenceSeqString?.toElement(),
        strand = model.strand?.value?.code,
        _strand = model.strand?.toElement(),
        windowStart = model.windowStart?.value,
        _windowStart = model.windowStart?.toElement(),
        windowEnd = model.windowEnd?.value,
        _windowEnd = model.windowEnd?.toElement(),
      )
  }
}

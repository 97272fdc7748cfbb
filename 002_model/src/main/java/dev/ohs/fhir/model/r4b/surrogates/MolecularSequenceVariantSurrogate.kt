/*
 * Converts a MolecularSequence.Variant to and from a flat serializable form. In that form each
 * primitive field is split into a raw value plus an underscore-prefixed Element holding its id and
 * extensions. toModel merges each pair back into a typed wrapper, and fromModel in the companion
 * splits the wrappers apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so an instance can be built with only the
 * fields actually present.
 */
@Serializable
public data class MolecularSequenceVariantSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var start: Int? = null,
  public var _start: Element? = null,
  public var end: Int? = null,
  public var _end: Element? = null,
  public var observedAllele: String? = null,
  public var _observedAllele: Element? = null,
  public var referenceAllele: String? = null,
  public var _referenceAllele: Element? = null,
  public var cigar: String? = null,
  public var _cigar: Element? = null,
  public var variantPointer: Reference? = null
) {
  public fun toModel(): MolecularSequence.Variant {
    // Null extension lists become empty lists, and each value/Element pair is merged by Integer.of
    // or String.of, so start=5 with _start=null is passed as Integer.of(5, null).
    return MolecularSequence.Variant(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      start = dev.ohs.fhir.model.r4b.Integer.of(start, _start),
      end = dev.ohs.fhir.model.r4b.Integer.of(end, _end),
      observedAllele = dev.ohs.fhir.model.r4b.String.of(observedAllele, _observedAllele),
      referenceAllele = dev.ohs.fhir.model.r4b.String.of(referenceAllele, _referenceAllele),
      cigar = dev.ohs.fhir.model.r4b.String.of(cigar, _cigar),
      variantPointer = variantPointer,
    )
  }

  public companion object {
    public fun fromModel(model: MolecularSequence.Variant): MolecularSequenceVariantSurrogate {
      // Empty extension lists are stored as null, so an empty list round-trips as empty to null to
      // empty; a null wrapper such as start gives null for both start and _start.
      return MolecularSequenceVariantSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        start = model.start?.value,
        _start = model.start?.toElement(),
        end = model.end?.value,
        _end = model.end?.toElement(),
        observedAllele = model.observedAllele?.value,
        _observedAllele = model.observedAllele?.toElement(),
        referenceAllele = model.referenceAllele?.value,
        _referenceAllele = model.referenceAllele?.toElement(),
        cigar = model.cigar?.value,
        _cigar = model.cigar?.toElement(),
        variantPointer = model.variantPointer,
      )
    }
  }
}

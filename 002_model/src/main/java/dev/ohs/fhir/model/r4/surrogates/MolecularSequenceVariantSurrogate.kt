/*
 * Converts a MolecularSequence.Variant to and from a flat serializable form in which each
 * primitive is split into a raw value field and an underscore-prefixed Element field. fromModel
 * fills both halves from each model primitive, and toModel joins each pair again through
 * Integer.of or String.of.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MolecularSequence
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so any subset of fields may be missing from
 * serialized input.
 */
@Serializable
data class MolecularSequenceVariantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var start: Int? = null,
  var _start: Element? = null,
  var end: Int? = null,
  var _end: Element? = null,
  var observedAllele: String? = null,
  var _observedAllele: Element? = null,
  var referenceAllele: String? = null,
  var _referenceAllele: Element? = null,
  var cigar: String? = null,
  var _cigar: Element? = null,
  var variantPointer: Reference? = null
) {
  fun toModel(): MolecularSequence.Variant {
    // Missing extension lists become empty lists here, so the model gets a list rather than null;
    // variantPointer is passed through unchanged.
    return MolecularSequence.Variant(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      start = dev.ohs.fhir.model.r4.Integer.of(start, _start),
      end = dev.ohs.fhir.model.r4.Integer.of(end, _end),
      observedAllele = dev.ohs.fhir.model.r4.String.of(observedAllele, _observedAllele),
      referenceAllele = dev.ohs.fhir.model.r4.String.of(referenceAllele, _referenceAllele),
      cigar = dev.ohs.fhir.model.r4.String.of(cigar, _cigar),
      variantPointer = variantPointer
    )
  }

  companion object {
    fun fromModel(model: MolecularSequence.Variant): MolecularSequenceVariantSurrogate {
      // Empty extension lists are stored as null, the reverse of toModel, and a null model
      // primitive leaves both its value field and its Element field null.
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
        variantPointer = model.variantPointer
      )
    }
  }
}

/*
 * Maps the MolecularSequence relative starting-sequence choice value to and from a flat
 * serializable form with one nullable field per alternative. The string alternative is split into
 * its raw text and a separate Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.MolecularSequence
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class MolecularSequenceRelativeStartingSequenceSequenceSurrogate(
  public var sequenceCodeableConcept: CodeableConcept? = null,
  public var sequenceString: kotlin.String? = null,
  public var _sequenceString: Element? = null,
  public var sequenceReference: Reference? = null,
) {
  public fun toModel(): MolecularSequence.Relative.StartingSequence.Sequence {
    // All three candidates go to from, and the not-null assertion throws a NullPointerException if
    // from returns null.
    return MolecularSequence.`Relative`.`StartingSequence`.Sequence.from(
      sequenceCodeableConcept,
      `dev`.`ohs`.`fhir`.`model`.`r5`.`String`.Companion.of(sequenceString, _sequenceString),
      sequenceReference,
    )!!
  }

  public companion object {
    /**
     * Each field reads its own as-accessor, so a field stays null whenever that accessor returns
     * null.
     */
    public fun fromModel(model: MolecularSequence.Relative.StartingSequence.Sequence):
        MolecularSequenceRelativeStartingSequenceSequenceSurrogate =
        MolecularSequenceRelativeStartingSequenceSequenceSurrogate(
      sequenceCodeableConcept = model.asCodeableConcept()?.value,
      sequenceString = model.asString()?.value?.value,
      _sequenceString = model.asString()?.value?.toElement(),
      sequenceReference = model.asReference()?.value,
    )
  }
}

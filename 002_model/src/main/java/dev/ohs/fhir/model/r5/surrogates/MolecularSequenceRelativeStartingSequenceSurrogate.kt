/*
 * Converts between the model type MolecularSequence.Relative.StartingSequence and a flat
 * serializable form of it. Each primitive field appears twice: a plain value, plus an
 * underscore-prefixed Element that holds that value's own id and extensions. toModel merges each
 * pair back into one model object, and fromModel splits them apart again. Absent and empty
 * extension lists are treated as the same thing in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Integer
import dev.ohs.fhir.model.r5.MolecularSequence
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MolecularSequenceRelativeStartingSequenceSequenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MolecularSequenceRelativeStartingSequenceSurrogate(
  var id: String? = null,

  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  var genomeAssembly: CodeableConcept? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  var chromosome: CodeableConcept? = null,

  @Serializable(with = MolecularSequenceRelativeStartingSequenceSequenceSerializer::class)
  var sequence: MolecularSequence.Relative.StartingSequence.Sequence? = null,

  var windowStart: Int? = null,

  var _windowStart: Element? = null,

  var windowEnd: Int? = null,

  var _windowEnd: Element? = null,

  var orientation: String? = null,

  var _orientation: Element? = null,

  var strand: String? = null,

  var _strand: Element? = null,
) {
  /**
   * Null extension lists become empty lists. Integer.of rebuilds each window bound from its value
   * and its Element. Orientation and strand are built only when their code string is present, so
   * an _orientation or _strand without a code is not carried into the model.
   */
  fun toModel(): MolecularSequence.Relative.StartingSequence {
    return MolecularSequence.Relative.StartingSequence(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      genomeAssembly = genomeAssembly,
      chromosome = chromosome,
      sequence = sequence,
      windowStart = Integer.of(windowStart, _windowStart),
      windowEnd = Integer.of(windowEnd, _windowEnd),
      orientation =
        orientation?.let {
          // fromCode maps the stored code string back to its OrientationType constant before it is
          // wrapped together with its Element.
          Enumeration.of(MolecularSequence.OrientationType.fromCode(it), _orientation)
        },
      strand =
        strand?.let { Enumeration.of(MolecularSequence.StrandType.fromCode(it), _strand) },
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null. For example, a windowStart with value 5 yields
     * windowStart = 5 and _windowStart = its toElement() result. Orientation and strand are
     * written as their code strings.
     */
    fun fromModel(model: MolecularSequence.Relative.StartingSequence):
        MolecularSequenceRelativeStartingSequenceSurrogate {
      return MolecularSequenceRelativeStartingSequenceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        genomeAssembly = model.genomeAssembly,
        chromosome = model.chromosome,
        sequence = model.sequence,
        windowStart = model.windowStart?.value,
        _windowStart = model.windowStart?.toElement(),
        windowEnd = model.windowEnd?.value,
        _windowEnd = model.windowEnd?.toElement(),
        orientation = model.orientation?.value?.code,
        _orientation = model.orientation?.toElement(),
        strand = model.strand?.value?.code,
        _strand = model.strand?.toElement(),
      )
    }
  }
}

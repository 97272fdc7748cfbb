/*
 * Holds a medication monograph in a form kotlinx.serialization can encode and decode, and converts
 * it to and from MedicationKnowledge.Monograph. Element types use the project's own serializers.
 * The two converters reverse each other's list handling: empty model lists become null here, and
 * null lists become empty in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional when
 * decoding.
 */
@Serializable
internal data class MedicationKnowledgeMonographSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(
      with = ExtensionSerializer::class,
    )
    Extension,
  >? = null,
  var modifierExtension: List<
    @Serializable(
      with = ExtensionSerializer::class,
    )
    Extension,
  >? = null,
  @Serializable(
    with = CodeableConceptSerializer::class,
  )
  var type: CodeableConcept? = null,
  @Serializable(
    with = ReferenceSerializer::class,
  )
  var source: Reference? = null,
) {
  /**
   * Missing lists come back as empty lists rather than null, so a decoded null extension yields
   * emptyList() on the model.
   */
  fun toModel(): MedicationKnowledge.Monograph = with(this) {
    MedicationKnowledge.Monograph(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      source = source,
    )
  }

  companion object {
    /**
     * An empty list is stored as null, so a model with no extensions round-trips from empty to
     * null and back to empty.
     */
    fun fromModel(model: MedicationKnowledge.Monograph): MedicationKnowledgeMonographSurrogate = with(model) {
      MedicationKnowledgeMonographSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        type = type,
        source = source,
      )
    }
  }
}

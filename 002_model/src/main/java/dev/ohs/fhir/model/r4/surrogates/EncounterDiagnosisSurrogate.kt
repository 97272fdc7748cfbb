/*
 * Converts between Encounter.Diagnosis and a flat serializable form. fromModel splits the
 * PositiveInt rank into a plain Int and its Element part (_rank), and toModel rejoins them through
 * PositiveInt.of.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Encounter
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class EncounterDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var condition: Reference,
  var use: CodeableConcept? = null,
  var rank: Int? = null,
  var _rank: Element? = null
) {

  /**
   * Null extension lists come back as empty lists, so an empty list survives a fromModel then
   * toModel round trip.
   */
  public fun toModel(): Encounter.Diagnosis =
    Encounter.Diagnosis(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      condition,
      use,
      PositiveInt.of(rank, _rank)
    )

  public companion object {
    // When the model has no rank, both rank and _rank stay null.
    public fun fromModel(model: Encounter.Diagnosis): EncounterDiagnosisSurrogate {
      val id = model.id
      val extension = model.extension
      val modifierExtension = model.modifierExtension
      // Empty extension lists are stored as null so they are left out of the serialized form
      return EncounterDiagnosisSurrogate(
        id,
        if (extension.isNotEmpty()) extension else null,
        if (modifierExtension.isNotEmpty()) modifierExtension else null,
        model.condition,
        model.use,
        model.rank?.value,
        model.rank?.toElement()
      )
    }
  }
}

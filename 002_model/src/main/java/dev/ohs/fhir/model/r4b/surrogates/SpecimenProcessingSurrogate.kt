/*
 * Converts a Specimen.Processing between the model and a flat serializable form that keeps the
 * description as a raw string plus a separate Element. toModel rebuilds the model and fromModel
 * reverses it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Specimen
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenProcessingSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var procedure: CodeableConcept? = null,
  var additive: List<Reference>? = null,
  var time: Specimen.Processing.Time? = null,
) {
  /**
   * Null lists become empty lists here, so an empty additive list goes to null in fromModel and
   * comes back empty.
   */
  fun toModel(): Specimen.Processing {
    // String.of rejoins the description's value and its Element.
    return Specimen.Processing(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      procedure = procedure,
      additive = additive.orEmpty(),
      time = time
    )
  }

  companion object {
    /**
     * A null model.description leaves both description and _description null, and any empty list
     * is stored as null.
     */
    fun fromModel(model: Specimen.Processing): SpecimenProcessingSurrogate {
      return SpecimenProcessingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        procedure = model.procedure,
        additive = model.additive.takeIf { it.isNotEmpty() },
        time = model.time
      )
    }
  }
}

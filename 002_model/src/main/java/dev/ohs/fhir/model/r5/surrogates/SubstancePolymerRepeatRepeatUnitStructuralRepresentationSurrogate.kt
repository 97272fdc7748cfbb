/*
 * Converts a nested SubstancePolymer structural representation between its model class and a flat
 * serializable form, in both directions. toModel joins the split representation fields into one
 * value and turns absent extension lists into empty ones, while fromModel reverses both steps.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstancePolymer
import kotlinx.serialization.Serializable

@Serializable
data class SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var representation: String? = null,
  var _representation: Element? = null,
  var format: CodeableConcept? = null,
  var attachment: Attachment? = null,
) {
  fun toModel(): SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation {
    return SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      representation = dev.ohs.fhir.model.r5.String.of(representation, _representation),
      format = format,
      attachment = attachment,
    )
  }

  companion object {
    fun fromModel(
      model: SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation,
    ): SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate {
      return SubstancePolymerRepeatRepeatUnitStructuralRepresentationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        representation = model.representation?.value,
        _representation = model.representation?.toElement(),
        format = model.format,
        attachment = model.attachment,
      )
    }
  }
}

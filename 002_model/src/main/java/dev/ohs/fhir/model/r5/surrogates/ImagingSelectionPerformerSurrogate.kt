/*
 * Holds the serializable form of an ImagingSelection performer and converts it to and from the
 * model class, so that list fields that are absent on one side become empty or null on the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImagingSelection
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImagingSelectionPerformerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var function: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var actor: Reference? = null,
) {
  /**
   * A missing extension or modifierExtension list becomes an empty list, so the model always
   * receives a list. The id, function and actor fields pass through as they are.
   */
  public fun toModel(): ImagingSelection.Performer {
    return ImagingSelection.Performer(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      function,
      actor,
    )
  }

  public companion object {
    /**
     * Turns an empty extension list into null, the reverse of toModel. An empty model list
     * therefore round-trips back to an empty list.
     */
    public fun fromModel(model: ImagingSelection.Performer): ImagingSelectionPerformerSurrogate {
      return ImagingSelectionPerformerSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.function,
        model.actor,
      )
    }
  }
}

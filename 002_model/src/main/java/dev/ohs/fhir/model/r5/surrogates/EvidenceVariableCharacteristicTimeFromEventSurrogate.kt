/*
 * Maps an evidence-variable time-from-event characteristic to and from a serializable surrogate
 * that mirrors its JSON shape. The markdown description is carried as a plain string in
 * `description` plus its id and extensions in `_description`. List fields are nullable here but
 * non-null in the model. `toModel` and `fromModel` convert between the two forms, and `event`,
 * `quantity` and `range` are passed through unchanged, relying on their annotated serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCharacteristicTimeFromEventEventSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicTimeFromEventSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var event:
    @Serializable(with = EvidenceVariableCharacteristicTimeFromEventEventSerializer::class)
    EvidenceVariable.Characteristic.TimeFromEvent.Event? =
    null,
  var quantity: @Serializable(with = QuantitySerializer::class) Quantity? = null,
  var range: @Serializable(with = RangeSerializer::class) Range? = null,
) {
  /**
   * Absent lists become empty lists, and `Markdown.of` joins the string and its element back into
   * one description.
   */
  fun toModel(): EvidenceVariable.Characteristic.TimeFromEvent =
    EvidenceVariable.Characteristic.TimeFromEvent(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      description = Markdown.of(value = description, element = _description),
      note = note ?: emptyList(),
      event = event,
      quantity = quantity,
      range = range,
    )

  companion object {
    // Empty lists become null, so a model with no notes yields `note == null`, and `toModel` turns
    // that back into an empty list. A null description leaves both `description` and
    // `_description` null.
    fun fromModel(
      model: EvidenceVariable.Characteristic.TimeFromEvent
    ): EvidenceVariableCharacteristicTimeFromEventSurrogate =
      with(model) {
        EvidenceVariableCharacteristicTimeFromEventSurrogate(
          id = this.id,
          extension = this.extension.takeIf { it.isNotEmpty() },
          modifierExtension = this.modifierExtension.takeIf { it.isNotEmpty() },
          description = this.description?.value,
          _description = this.description?.toElement(),
          note = this.note.takeIf { it.isNotEmpty() },
          event = this.event,
          quantity = this.quantity,
          range = this.range,
        )
      }
  }
}

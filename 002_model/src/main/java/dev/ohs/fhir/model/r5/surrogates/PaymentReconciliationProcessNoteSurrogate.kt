/*
 * Converts a payment reconciliation process note between its model object and a flat serializable
 * form, where each primitive's value and its element data sit in paired fields such as text and
 * _text. toModel rebuilds the note, and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PaymentReconciliation
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.NoteType
import kotlinx.serialization.Serializable

@Serializable
data class PaymentReconciliationProcessNoteSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: kotlin.String? = null,
  var _type: Element? = null,
  var text: kotlin.String? = null,
  var _text: Element? = null,
) {
  fun toModel(): PaymentReconciliation.ProcessNote =
    PaymentReconciliation.ProcessNote(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type =
        type?.let {
          // This runs only when a code is present, so an _type without a code gives no type at
          // all; the code is resolved through NoteType.fromCode.
          Enumeration.of(
            value = NoteType.fromCode(code = it),
            element = _type,
          )
        },
      text = String.of(value = text, element = _text),
    )

  companion object {
    fun fromModel(model: PaymentReconciliation.ProcessNote): PaymentReconciliationProcessNoteSurrogate =
      PaymentReconciliationProcessNoteSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
      )
  }
}

/*
 * Converts a payment reconciliation process note between its serialized shape and its model type.
 * Each primitive travels as a plain value plus an underscore-prefixed Element holding that value's
 * id and extensions. toModel joins each pair and fromModel splits it again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PaymentReconciliation
import dev.ohs.fhir.model.r4b.terminologies.NoteType
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentReconciliationProcessNoteSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The type is dropped whenever no code is present, so a
   * _type element without a code is lost.
   */
  fun toModel(): PaymentReconciliation.ProcessNote {
    return PaymentReconciliation.ProcessNote(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type?.let { Enumeration.of(value = NoteType.fromCode(it), element = _type) },
      text = dev.ohs.fhir.model.r4b.String.of(value = text, element = _text),
    )
  }

  companion object {
    /**
     * Empty lists become null, the reverse of orEmpty in toModel, so a round trip leaves the lists
     * unchanged.
     */
    fun fromModel(model: PaymentReconciliation.ProcessNote): PaymentReconciliationProcessNoteSurrogate {
      return PaymentReconciliationProcessNoteSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
      )
    }
  }
}

/*
 * Converts Coverage.PaymentBy to and from a serializable shape that splits the responsibility
 * string into a raw value and an underscore-prefixed Element holding its other data; the two
 * methods undo each other's list handling.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class CoveragePaymentBySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var party: Reference,
  var responsibility: String? = null,
  var _responsibility: Element? = null,
) {
  /**
   * Null extension lists become empty, and String.of joins the value and element back into one
   * responsibility.
   */
  fun toModel(): Coverage.PaymentBy =
    Coverage.PaymentBy(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      party = party,
      responsibility =
        dev.ohs.fhir.model.r5.String.of(
          value = responsibility,
          element = _responsibility,
        ),
    )

  companion object {
    // Empty lists become null, and a null responsibility leaves both responsibility fields null.
    fun fromModel(model: Coverage.PaymentBy): CoveragePaymentBySurrogate =
      CoveragePaymentBySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        party = model.party,
        responsibility = model.responsibility?.value,
        _responsibility = model.responsibility?.toElement(),
      )
  }
}

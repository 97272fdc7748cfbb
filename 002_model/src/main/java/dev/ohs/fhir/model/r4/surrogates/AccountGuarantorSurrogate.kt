/*
 * Converts an Account.Guarantor to and from a flat serializable form in which the onHold value and
 * its element data sit in two separate fields. toModel joins them back through Boolean.of and
 * turns missing extension lists into empty ones; fromModel does the reverse.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Account
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class AccountGuarantorSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var party: Reference,
  var onHold: Boolean? = null,
  var _onHold: Element? = null,
  var period: Period? = null,
) {

  /**
   * party is the only required field here, so it passes straight through with no null handling.
   */
  fun toModel(): Account.Guarantor =
    Account.Guarantor(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      party = party,
      onHold = dev.ohs.fhir.model.r4.Boolean.of(onHold, _onHold),
      period = period,
    )

  companion object {
    fun fromModel(model: Account.Guarantor): AccountGuarantorSurrogate =
      with(model) {
        // Empty extension lists become null, and a null onHold leaves both onHold and _onHold
        // null.
        AccountGuarantorSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          party = party,
          onHold = onHold?.value,
          _onHold = onHold?.toElement(),
          period = period,
        )
      }
  }
}

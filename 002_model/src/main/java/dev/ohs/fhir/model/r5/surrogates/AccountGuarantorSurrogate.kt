/*
 * Maps an account guarantor between its domain model and a flat serializable form, with toModel
 * and fromModel converting in each direction.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/** Serialization surrogate for [Account.Guarantor]. */
@Serializable
data class AccountGuarantorSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  // Responsible entity
  var party: Reference,
  // Credit or other hold applied
  var onHold: Boolean? = null,
  var _onHold: Element? = null,
  // Guarantee account during
  var period: Period? = null
) {
  /**
   * Null extension lists become empty lists, and onHold plus its _onHold element are combined into
   * one Boolean through Boolean.of.
   */
  fun toModel(): Account.Guarantor {
    return Account.Guarantor(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      party,
      dev.ohs.fhir.model.r5.Boolean.of(onHold, _onHold),
      period
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, and onHold is split into its raw value and its
     * element, both null when onHold is absent.
     */
    fun fromModel(model: Account.Guarantor): AccountGuarantorSurrogate {
      return AccountGuarantorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        party = model.party,
        onHold = model.onHold?.value,
        _onHold = model.onHold?.toElement(),
        period = model.period
      )
    }
  }
}

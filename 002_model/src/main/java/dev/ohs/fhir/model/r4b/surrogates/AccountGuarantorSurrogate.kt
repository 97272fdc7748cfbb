/*
 * Maps an account guarantor between its model type and a flat serializable shape, in which the
 * primitive onHold is split into a plain value field and an underscore-prefixed element field
 * holding its id and extensions. toModel and fromModel are paired: empty model lists become null
 * here, and null lists become empty lists on the way back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Account
import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AccountGuarantorSurrogate(
  @SerialName("id") var id: kotlin.String? = null,
  @SerialName("extension") var extension: kotlin.collections.List<Extension>? = null,
  @SerialName("modifierExtension")
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  @SerialName("party") var party: Reference,
  @SerialName("onHold") var onHold: kotlin.Boolean? = null,
  @SerialName("_onHold") var _onHold: Element? = null,
  @SerialName("period") var period: Period? = null,
) {
  /**
   * Boolean.of rejoins the value and its _onHold element into one model primitive.
   */
  fun toModel(): Account.Guarantor {
    return Account.Guarantor(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      party = party,
      onHold = Boolean.of(onHold, _onHold),
      period = period,
    )
  }

  companion object {
    /**
     * A null onHold leaves both onHold and _onHold null.
     */
    fun fromModel(model: Account.Guarantor): AccountGuarantorSurrogate {
      return AccountGuarantorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        party = model.party,
        onHold = model.onHold?.value,
        _onHold = model.onHold?.toElement(),
        period = model.period,
      )
    }
  }
}

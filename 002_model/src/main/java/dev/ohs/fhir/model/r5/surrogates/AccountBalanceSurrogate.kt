/*
 * Converts an account balance between the domain model and a flat serializable form in which the
 * boolean estimate is carried as two fields, its raw value and its element data. toModel rebuilds
 * the model from the flat fields, and fromModel splits the model back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Money
import kotlinx.serialization.Serializable

@Serializable
public data class AccountBalanceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var aggregate: CodeableConcept? = null,
  var term: CodeableConcept? = null,
  var estimate: Boolean? = null,
  var _estimate: Element? = null,
  var amount: Money,
) {
  /**
   * Null extension lists become empty lists, and estimate is rebuilt by passing both the raw value
   * and _estimate to Boolean.of.
   */
  public fun toModel(): Account.Balance {
    return Account.Balance(
      id = this@AccountBalanceSurrogate.id,
      `extension` = this@AccountBalanceSurrogate.extension.orEmpty(),
      modifierExtension = this@AccountBalanceSurrogate.modifierExtension.orEmpty(),
      aggregate = this@AccountBalanceSurrogate.aggregate,
      term = this@AccountBalanceSurrogate.term,
      estimate = dev.ohs.fhir.model.r5.Boolean.of(this@AccountBalanceSurrogate.estimate,
          this@AccountBalanceSurrogate._estimate),
      amount = this@AccountBalanceSurrogate.amount,
    )
  }

  public companion object {
    /**
     * Empty extension lists are stored as null, so after a round trip a null list and an empty
     * list both come back as empty. When estimate is absent, both estimate and _estimate are null.
     */
    public fun fromModel(model: Account.Balance): AccountBalanceSurrogate {
      return AccountBalanceSurrogate(
        id = model.id,
        `extension` = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        aggregate = model.aggregate,
        term = model.term,
        estimate = model.estimate?.value,
        _estimate = model.estimate?.toElement(),
        amount = model.amount,
      )
    }
  }
}

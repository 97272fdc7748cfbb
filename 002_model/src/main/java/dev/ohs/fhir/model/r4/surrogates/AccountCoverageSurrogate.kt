/*
 * Converts Account.Coverage to and from a flat serializable form, in which priority is split into
 * a raw Int and a companion _priority Element, and empty extension lists are stored as null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Account
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
data class AccountCoverageSurrogate(
  var id: String? =null,
  var `extension`: List<Extension>? =null,
  var modifierExtension: List<Extension>? =null,
  var coverage: Reference,
  var priority: Int? =null,
  var _priority: Element? =null,

  ) {
  /**
   * Null extension lists become empty lists, and priority is rebuilt by passing the number and its
   * Element together to PositiveInt.of.
   */
  fun toModel(): Account.Coverage  {
    return Account.Coverage(
      id=id,
      `extension` =`extension` ?: emptyList(),
      modifierExtension =modifierExtension ?: emptyList(),
      coverage=coverage,
      priority= PositiveInt.of(priority, _priority),
      )
  }

  companion object {
    /**
     * takeIf turns empty lists into null, which toModel maps back to empty lists.
     */
    fun fromModel(model: Account.Coverage): AccountCoverageSurrogate  {
      return AccountCoverageSurrogate(
        id=model.id,
        `extension` =model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension =model.modifierExtension.takeIf { it.isNotEmpty() },
        coverage=model.coverage,
        priority=model.priority?.value,
        _priority=model.priority?.toElement(),
      )
    }
  }


}

/*
 * Mirrors Account.Coverage as a flat serializable record, holding the priority number and its
 * Element metadata in the separate fields priority and _priority.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class AccountCoverageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var coverage: Reference,
  var priority: Int? = null,
  var _priority: Element? = null,
) {

  /**
   * Null extension lists become empty lists, and the priority is rebuilt from both its number and
   * its Element through PositiveInt.of.
   */
  fun toModel() =
    Account.Coverage(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      coverage = coverage,
      priority = PositiveInt.of(value = priority, element = _priority),
    )

  companion object {
    // Empty lists become null, so a round trip through toModel still yields empty lists.
    fun fromModel(model: Account.Coverage) =
      AccountCoverageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        coverage = model.coverage,
        priority = model.priority?.value,
        _priority = model.priority?.toElement(),
      )
  }
}

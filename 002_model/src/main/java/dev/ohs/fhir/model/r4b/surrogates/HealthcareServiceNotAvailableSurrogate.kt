/*
 * Maps HealthcareService.NotAvailable to and from a flat serializable shape, where the
 * description's value and its element data travel as separate description and _description fields.
 * Empty extension lists become null, and toModel turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HealthcareService
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.String
import kotlinx.serialization.Serializable

@Serializable
public data class HealthcareServiceNotAvailableSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var during: Period? = null,
) {
  /**
   * Null extension lists come back as empty lists, and the !! throws NullPointerException if
   * String.of yields null.
   */
  fun toModel(): HealthcareService.NotAvailable = HealthcareService.NotAvailable(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    description = String.of(description, _description)!!,
    during = during,
  )

  companion object {
    // ifEmpty stores an empty extension list as null, the reverse of toModel's null-to-empty rule.
    fun fromModel(model: HealthcareService.NotAvailable): HealthcareServiceNotAvailableSurrogate =
        HealthcareServiceNotAvailableSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      description = model.description.value,
      _description = model.description.toElement(),
      during = model.during,
    )
  }
}

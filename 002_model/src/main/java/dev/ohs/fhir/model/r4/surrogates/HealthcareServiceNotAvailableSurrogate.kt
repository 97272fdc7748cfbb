/*
 * Converts HealthcareService.NotAvailable to and from a flat serializable form in which the
 * description's value and its element data travel as separate description and _description fields.
 * Empty extension lists become null when flattened, and null becomes empty when rebuilt.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.HealthcareService
import dev.ohs.fhir.model.r4.Period
import kotlinx.serialization.Serializable

@Serializable
public data class HealthcareServiceNotAvailableSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var during: Period? = null,
) {
  /**
   * The !! throws a NullPointerException whenever String.of returns null for the description pair.
   */
  public fun toModel() =
    HealthcareService.NotAvailable(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description)!!,
      during = during,
    )

  public companion object {
    // Splits the description into its raw value and its element part.
    public fun fromModel(model: HealthcareService.NotAvailable) =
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

/*
 * Converts PractitionerRole.NotAvailable to and from a flat form that kotlinx.serialization can
 * handle. The description primitive is split into its value (description) and its element data
 * (_description); toModel recombines them and fromModel splits them apart. Lists that are empty in
 * the model are null here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.PractitionerRole
import kotlinx.serialization.Serializable

@Serializable
public data class PractitionerRoleNotAvailableSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var during: Period? = null
) {
  public fun toModel(): PractitionerRole.NotAvailable {
    return PractitionerRole.NotAvailable(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description)!!,
      during = during
    )
  }

  public companion object {
    public fun fromModel(model: PractitionerRole.NotAvailable):
        PractitionerRoleNotAvailableSurrogate {
      return PractitionerRoleNotAvailableSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description.value,
        _description = model.description.toElement(),
        during = model.during
      )
    }
  }
}

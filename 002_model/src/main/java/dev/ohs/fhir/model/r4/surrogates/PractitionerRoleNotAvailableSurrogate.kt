/*
 * Converts a PractitionerRole.NotAvailable to and from a flat serializable form. The description
 * is split into its plain value and a separate _description Element, and toModel joins the two
 * again. Extension lists are empty in the model but may be null here.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.PractitionerRole
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PractitionerRoleNotAvailableSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = PeriodSerializer::class) var during: Period? = null
) {
  /**
   * Null extension lists become empty lists. The !! makes a null result from String.of throw, so
   * description is required here.
   */
  fun toModel() =
    PractitionerRole.NotAvailable(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      dev.ohs.fhir.model.r4.String.of(description, _description)!!,
      during)

  companion object {
    // Empty extension lists are stored as null. toModel turns them back into empty lists, so a
    // round trip keeps them equal.
    fun fromModel(model: PractitionerRole.NotAvailable) =
      PractitionerRoleNotAvailableSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = model.description.value,
        _description = model.description.toElement(),
        during = model.during,
      )
  }
}

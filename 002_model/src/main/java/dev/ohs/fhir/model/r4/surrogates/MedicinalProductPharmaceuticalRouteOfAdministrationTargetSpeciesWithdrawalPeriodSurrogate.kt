/*
 * Converts a withdrawal-period entry between its model form and a flat serializable shape, in
 * which the supporting-information string is split into a raw value field and an
 * underscore-prefixed field holding its element data. fromModel flattens a model into this shape,
 * and toModel rebuilds the model, turning null extension lists back into empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical
import dev.ohs.fhir.model.r4.Quantity
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var tissue: CodeableConcept,
  var value: Quantity,
  var supportingInformation: String? = null,
  var _supportingInformation: Element? = null,
) {
  /**
   * Rebuilds supportingInformation by passing both the raw string and its element data to
   * String.of, while tissue and value, which are required here, pass through unchanged.
   */
  fun toModel():
    MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies.WithdrawalPeriod {
    return MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies.WithdrawalPeriod(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      tissue = tissue,
      value = value,
      supportingInformation =
        dev.ohs.fhir.model.r4.String.of(
          value = supportingInformation,
          element = _supportingInformation,
        ),
    )
  }

  companion object {
    fun fromModel(
      model:
        MedicinalProductPharmaceutical.RouteOfAdministration.TargetSpecies.WithdrawalPeriod
    ): MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate {
      return MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate(
        id = model.id,
        // Empty lists are stored as null so they are left out when encoded
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        tissue = model.tissue,
        value = model.value,
        supportingInformation = model.supportingInformation?.value,
        _supportingInformation = model.supportingInformation?.toElement(),
      )
    }
  }
}

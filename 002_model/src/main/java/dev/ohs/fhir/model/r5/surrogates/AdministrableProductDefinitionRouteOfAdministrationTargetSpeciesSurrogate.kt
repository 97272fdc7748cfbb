/*
 * Converts a target-species entry between its model class and a serializable surrogate whose list
 * fields may be null, mapping lists both ways while id and code pass through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdministrableProductDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var withdrawalPeriod: List<AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod>? =
    null,
) {
  /**
   * Replaces each null list with an empty list, so the model never receives null lists; for
   * example, a surrogate whose withdrawalPeriod is null yields a model with an empty
   * withdrawalPeriod.
   */
  fun toModel(): AdministrableProductDefinition.RouteOfAdministration.TargetSpecies {
    val id = id
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val code = code
    val withdrawalPeriod = withdrawalPeriod ?: emptyList()

    return AdministrableProductDefinition.RouteOfAdministration.TargetSpecies(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      code = code,
      withdrawalPeriod = withdrawalPeriod,
    )
  }

  companion object {
    /**
     * Turns each empty model list into null, the reverse of toModel, so an empty list and an
     * absent list both come back as the same empty model list.
     */
    fun fromModel(
      model: AdministrableProductDefinition.RouteOfAdministration.TargetSpecies
    ): AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSurrogate {
      return AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        withdrawalPeriod = model.withdrawalPeriod.ifEmpty { null },
      )
    }
  }
}

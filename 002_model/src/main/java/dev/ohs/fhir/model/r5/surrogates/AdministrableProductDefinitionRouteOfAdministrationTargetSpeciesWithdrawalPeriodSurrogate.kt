/*
 * Converts a withdrawal period of a target species under a route of administration between its
 * serialized surrogate form and the model class, in both directions. The surrogate's fields are
 * read and written by kotlinx.serialization, and toModel and fromModel map between the two forms.
 * The supportingInformation value is split into a raw string and a separate Element for its
 * metadata, then rejoined by String.of.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdministrableProductDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * tissue and value have no defaults, so decoding fails when either is absent.
 */
@Serializable
internal data class AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var tissue: CodeableConcept,
  @Serializable(QuantitySerializer::class)
  var value: Quantity,
  var supportingInformation: String? = null,
  var _supportingInformation: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel(): AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod =
    AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      tissue = tissue,
      value = value,
      supportingInformation =
        dev.ohs.fhir.model.r5.String.of(supportingInformation, _supportingInformation),
    )

  companion object {
    // Empty lists become null, matching the field defaults, and toModel turns them back into empty
    // lists.
    fun fromModel(
      model: AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod,
    ): AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate =
      AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        tissue = model.tissue,
        value = model.value,
        supportingInformation = model.supportingInformation?.value,
        _supportingInformation = model.supportingInformation?.toElement(),
      )
  }
}

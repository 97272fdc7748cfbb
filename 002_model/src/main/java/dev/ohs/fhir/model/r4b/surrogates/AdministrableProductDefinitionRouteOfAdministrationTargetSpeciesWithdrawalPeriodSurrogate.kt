/*
 * Converts a FHIR WithdrawalPeriod backbone element between its model class and a flat,
 * kotlinx-serializable form. On decoding, the serializer fills this surrogate and toModel builds
 * the model; on encoding, fromModel builds the surrogate for the serializer to write. The string
 * field supportingInformation travels as two fields: its primitive value and a separate
 * _supportingInformation element carrying its id and extensions. tissue and value are required, so
 * decoding without them fails.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdministrableProductDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate of
 * [AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod].
 *
 * @param id [Element.id].
 * @param extension [Element.extension].
 * @param modifierExtension [BackboneElement.modifierExtension].
 * @param tissue Coded expression for the type of tissue for which the withdrawal period applies,
 * e.g. meat, milk.
 * @param value A value for the time.
 * @param supportingInformation Extra information about the withdrawal period.
 * @param _supportingInformation [supportingInformation].
 */
@Serializable
public data class AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var tissue: CodeableConcept,
  @Serializable(with = QuantitySerializer::class)
  public var `value`: Quantity,
  public var supportingInformation: String? = null,
  public var _supportingInformation: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists. String.of
   * recombines the primitive value with its companion element. tissue and value are passed through
   * unchanged.
   */
  public fun toModel():
      AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod =
      AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod(
          id = this.id,
          extension = this.extension ?: listOf(),
          modifierExtension = this.modifierExtension ?: listOf(),
          tissue = this.tissue,
          `value` = this.`value`,
          supportingInformation =
              dev.ohs.fhir.model.r4b.String.of(this.supportingInformation, this._supportingInformation),
      )

  public companion object {
    public
        // Mirrors toModel: empty lists become null, and supportingInformation is split into its
        // value and element parts. For example, a model with extension = [] gives a surrogate with
        // extension = null, and toModel turns that back into [].
        fun fromModel(model: AdministrableProductDefinition.RouteOfAdministration.TargetSpecies.WithdrawalPeriod):
        AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate =
        AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty {
              // ifEmpty returns the original list whenever it has entries.
              null
            },
            modifierExtension = model.modifierExtension.ifEmpty {
              null
            },
            tissue = model.tissue,
            `value` = model.`value`,
            supportingInformation = model.supportingInformation?.value,
            _supportingInformation = model.supportingInformation?.toElement(),
        )
  }
}

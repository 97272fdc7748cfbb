/*
 * Converts a nucleic acid subunit sugar between its model class and a flat serializable form that
 * kotlinx.serialization can encode. Each string field is split into a raw value and an
 * underscore-prefixed Element sibling. toModel rebuilds the model from the flat form, and
 * fromModel flattens the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.SubstanceNucleicAcid
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceNucleicAcidSubunitSugarSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class)
  public var identifier: Identifier? = null,
  public var name: kotlin.String? = null,
  public var _name: Element? = null,
  public var residueSite: kotlin.String? = null,
  public var _residueSite: Element? = null,
) {
  /**
   * Missing extension lists become empty lists. String.of joins each value with its underscore
   * Element, so metadata carried on a string field survives the round trip.
   */
  public fun toModel(): SubstanceNucleicAcid.Subunit.Sugar = SubstanceNucleicAcid.Subunit.Sugar(
      id = this.id,
      extension = this.extension?: emptyList(),
      modifierExtension = this.modifierExtension?: emptyList(),
      identifier = this.identifier,
      name = dev.ohs.fhir.model.r5.String.of(this.name, this._name),
      residueSite = dev.ohs.fhir.model.r5.String.of(this.residueSite, this._residueSite),
  )

  public companion object {
    // Empty extension lists become null, the inverse of toModel's defaulting. An empty list and an
    // absent one therefore map to the same flat form.
    public fun fromModel(model: SubstanceNucleicAcid.Subunit.Sugar): SubstanceNucleicAcidSubunitSugarSurrogate = SubstanceNucleicAcidSubunitSugarSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        name = model.name?.value,
        _name = model.name?.toElement(),
        residueSite = model.residueSite?.value,
        _residueSite = model.residueSite?.toElement(),
    )
  }
}

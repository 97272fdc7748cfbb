/*
 * Converts a nucleic-acid subunit sugar between its model class and this serializable shape, which
 * holds each string primitive as a plain value plus a separate underscore-prefixed Element.
 * toModel joins those pairs back together, and fromModel splits them apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.SubstanceNucleicAcid
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceNucleicAcidSubunitSugarSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null,
  var residueSite: String? = null,
  var _residueSite: Element? = null
) {

  /**
   * Missing extension lists become empty lists, so a null list here round-trips back to null
   * through fromModel's ifEmpty. Each name and residueSite value is rebuilt from its value and
   * element pair by String.of.
   */
  fun toModel(): SubstanceNucleicAcid.Subunit.Sugar =
    SubstanceNucleicAcid.Subunit.Sugar(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier,
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      residueSite = dev.ohs.fhir.model.r4.String.of(residueSite, _residueSite)
    )

  companion object {
    // Empty lists are stored as null instead of an empty list. A null primitive gives a null value
    // and a null element.
    fun fromModel(model: SubstanceNucleicAcid.Subunit.Sugar) =
      SubstanceNucleicAcidSubunitSugarSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier,
        name = model.name?.value,
        _name = model.name?.toElement(),
        residueSite = model.residueSite?.value,
        _residueSite = model.residueSite?.toElement()
      )
  }
}

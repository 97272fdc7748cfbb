/*
 * Converts a nucleic acid subunit linkage between its model type and a flat serializable form. In
 * the flat form, each string field is split into a raw value and an underscore-prefixed Element.
 * toModel rebuilds the model from that pair, and fromModel produces the pair again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.SubstanceNucleicAcid
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceNucleicAcidSubunitLinkageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var connectivity: String? = null,
  var _connectivity: Element? = null,
  var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null,
  var residueSite: String? = null,
  var _residueSite: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never receives a null list.
   */
  fun toModel(): SubstanceNucleicAcid.Subunit.Linkage {
    return SubstanceNucleicAcid.Subunit.Linkage(
      id = this@SubstanceNucleicAcidSubunitLinkageSurrogate.id,
      extension = this@SubstanceNucleicAcidSubunitLinkageSurrogate.extension.orEmpty(),
      modifierExtension =
        this@SubstanceNucleicAcidSubunitLinkageSurrogate.modifierExtension.orEmpty(),
      connectivity =
        dev.ohs.fhir.model.r5.String.of(
          this@SubstanceNucleicAcidSubunitLinkageSurrogate.connectivity,
          this@SubstanceNucleicAcidSubunitLinkageSurrogate._connectivity,
        ),
      identifier = this@SubstanceNucleicAcidSubunitLinkageSurrogate.identifier,
      name =
        dev.ohs.fhir.model.r5.String.of(
          this@SubstanceNucleicAcidSubunitLinkageSurrogate.name,
          this@SubstanceNucleicAcidSubunitLinkageSurrogate._name,
        ),
      residueSite =
        dev.ohs.fhir.model.r5.String.of(
          this@SubstanceNucleicAcidSubunitLinkageSurrogate.residueSite,
          this@SubstanceNucleicAcidSubunitLinkageSurrogate._residueSite,
        ),
    )
  }

  companion object {
    /**
     * Builds the flat form; only the extension lists are normalized, while the other fields are
     * copied or split as they are.
     */
    fun fromModel(
      model: SubstanceNucleicAcid.Subunit.Linkage,
    ): SubstanceNucleicAcidSubunitLinkageSurrogate {
      return SubstanceNucleicAcidSubunitLinkageSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        connectivity = model.connectivity?.value,
        _connectivity = model.connectivity?.toElement(),
        identifier = model.identifier,
        name = model.name?.value,
        _name = model.name?.toElement(),
        residueSite = model.residueSite?.value,
        _residueSite = model.residueSite?.toElement(),
      )
    }
  }
}

/*
 * Converts a nucleic acid subunit linkage between its model class and a flat serializable shape.
 * Each string primitive is split into a plain value field and an underscore-prefixed Element
 * field. fromModel builds the surrogate from the model, and toModel rebuilds the model by joining
 * each pair again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.SubstanceNucleicAcid
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceNucleicAcidSubunitLinkageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var connectivity: String? = null,
  var _connectivity: Element? = null, // String. Extension container element for connectivity
  var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null, // String. Extension container element for name
  var residueSite: String? = null,
  var _residueSite: Element? = null, // String. Extension container element for residueSite
) {
  companion object {
    fun fromModel(model: SubstanceNucleicAcid.Subunit.Linkage): SubstanceNucleicAcidSubunitLinkageSurrogate {
      return SubstanceNucleicAcidSubunitLinkageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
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

  fun toModel(): SubstanceNucleicAcid.Subunit.Linkage {
    return SubstanceNucleicAcid.Subunit.Linkage(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      connectivity = dev.ohs.fhir.model.r4.String.of(connectivity, _connectivity),
      identifier = identifier,
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      residueSite = dev.ohs.fhir.model.r4.String.of(residueSite, _residueSite),
    )
  }
}

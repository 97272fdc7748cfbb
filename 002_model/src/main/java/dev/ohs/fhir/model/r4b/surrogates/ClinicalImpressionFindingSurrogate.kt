/*
 * Converts a ClinicalImpression finding between its model form and a flat serializable shape. The
 * primitive basis is split into a plain value field and a separate _basis Element. toModel
 * rebuilds the model from the flat fields, and fromModel flattens a model into them. Absent
 * extension lists become empty on the way in, and empty ones become null on the way out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalImpression
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClinicalImpressionFindingSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var itemReference: Reference? = null,
  var basis: String? = null,
  var _basis: Element? = null,
) {
  /**
   * Null extension lists become empty lists. Basis is rebuilt from both its value and its _basis
   * element.
   */
  fun toModel(): ClinicalImpression.Finding =
    ClinicalImpression.Finding(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      itemCodeableConcept = itemCodeableConcept,
      itemReference = itemReference,
      basis = dev.ohs.fhir.model.r4b.String.of(basis, _basis),
    )

  companion object {
    // An empty extension list and an absent one both end up as a null field. A null basis leaves
    // both basis and _basis null.
    fun fromModel(model: ClinicalImpression.Finding): ClinicalImpressionFindingSurrogate =
      ClinicalImpressionFindingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        itemCodeableConcept = model.itemCodeableConcept,
        itemReference = model.itemReference,
        basis = model.basis?.value,
        _basis = model.basis?.toElement(),
      )
  }
}

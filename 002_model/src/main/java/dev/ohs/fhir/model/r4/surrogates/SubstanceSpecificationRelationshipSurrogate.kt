/*
 * Converts a FHIR SubstanceSpecification.Relationship to and from a flat serializable form. The
 * isDefining primitive is split into a plain value and a companion Element holding its id and
 * extensions, following the FHIR JSON underscore convention. Serialization works on this
 * surrogate, toModel rebuilds the model class, and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean.Companion.of
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceSpecification
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSpecificationRelationshipSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var substance: SubstanceSpecification.Relationship.Substance? = null,
  var relationship: CodeableConcept? = null,
  var isDefining: Boolean? = null,
  var _isDefining: Element? = null,
  var amount: SubstanceSpecification.Relationship.Amount? = null,
  var amountRatioLowLimit: Ratio? = null,
  var amountType: CodeableConcept? = null,
  var source: List<Reference>? = null,
) {
  /**
   * Null lists become empty lists, and isDefining is rebuilt by passing both the value and its
   * companion Element to Boolean.of.
   */
  fun toModel() =
    SubstanceSpecification.Relationship(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      substance = substance,
      relationship = relationship,
      isDefining = of(isDefining, _isDefining),
      amount = amount,
      amountRatioLowLimit = amountRatioLowLimit,
      amountType = amountType,
      source = source.orEmpty(),
    )

  companion object {
    // Empty lists become null, which is the reverse of toModel. When isDefining is absent, both
    // isDefining and _isDefining stay null.
    fun fromModel(model: SubstanceSpecification.Relationship) =
      SubstanceSpecificationRelationshipSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        substance = model.substance,
        relationship = model.relationship,
        isDefining = model.isDefining?.value,
        _isDefining = model.isDefining?.toElement(),
        amount = model.amount,
        amountRatioLowLimit = model.amountRatioLowLimit,
        amountType = model.amountType,
        source = model.source.ifEmpty { null },
      )
  }
}

package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceSourceMaterial
import kotlinx.serialization.Serializable

/** Source materials shall capture information on the taxonomic and anatomical origins as well as the fraction of a material that can result in or can be modified to form a substance. This set of data elements shall be used to define polymer substances isolated from biological matrices. Taxonomic and anatomical origins shall be described using a controlled vocabulary as required. This information is captured for naturally derived polymers ( . starch) and structurally diverse substances. For Organisms belonging to the Kingdom Plantae the Substance level defines the fresh material of a single species or infraspecies, the Herbal Drug and the Herbal preparation. For Herbal preparations, the fraction information will be captured at the Substance information level and additional information for herbal extracts will be captured at the Specified Substance Group 1 information level. See for further explanation the Substance Class: Structurally Diverse and the herbal annex */
@Serializable
data class SubstanceSourceMaterialFractionDescriptionSurrogate(
  /** Unique id for the element within a resource (for internal references). This may be any string value that does not contain spaces. */
  var id: kotlin.String? = null,

  /** May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
  var extension: List<Extension>? = null,

  /** May be used to represent additional information that is not part of the basic definition of the element, and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer is allowed to define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
  var modifierExtension: List<Extension>? = null,

  /** This element is capturing information about the fraction of a plant part, or human plasma for fractionation. */
  var fraction: kotlin.String? = null,

  var _fraction: Element? = null,

  /** The specific type of the material constituting the component. For Herbal preparations the particulars of the extracts (liquid/dry) is described in Specified Substance Group 1. */
  var materialType: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them. The fraction
   * is rebuilt from two fields: the plain string value and the _fraction Element carrying that
   * value's id and extensions. They are kept apart here because the JSON form stores them under
   * separate keys.
   */
  fun toModel(): SubstanceSourceMaterial.FractionDescription =
    dev.ohs.fhir.model.r4.SubstanceSourceMaterial.FractionDescription(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      fraction =
        dev.ohs.fhir.model.r4.String.of(
          value = fraction,
          element = _fraction,
        ),
      materialType = materialType,
    )

  /**
   * Holds the conversion from the model back into this serializable shape.
   */
  companion object {
    // Reverses toModel. Empty lists become null, so an empty list and an absent one convert to the
    // same surrogate, and a null-to-empty-to-null round trip returns null. The fraction primitive
    // is split back into its plain value and its Element part, which holds the id and extensions
    // and is written under the underscore-prefixed sibling name.
    fun fromModel(model: SubstanceSourceMaterial.FractionDescription):
        SubstanceSourceMaterialFractionDescriptionSurrogate =
      SubstanceSourceMaterialFractionDescriptionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        fraction = model.fraction?.value,
        _fraction = model.fraction?.toElement(),
        materialType = model.materialType,
      )
  }
}

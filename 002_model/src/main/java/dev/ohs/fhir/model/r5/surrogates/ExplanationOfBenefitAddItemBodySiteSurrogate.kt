/*
 * Mirrors an ExplanationOfBenefit add-item body site as a serializable class and converts it to
 * and from the model. Empty lists in the model become null here, and null lists become empty again
 * in toModel, so a round trip keeps the same content.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null. Each list element
 * is encoded with the serializer named on it.
 */
@Serializable
data class ExplanationOfBenefitAddItemBodySiteSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var site: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  var subSite: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  companion object {
    /**
     * If extension is empty and site holds one entry, the result has extension null and that one
     * site.
     */
    fun fromModel(model: ExplanationOfBenefit.AddItem.BodySite): ExplanationOfBenefitAddItemBodySiteSurrogate {
      return ExplanationOfBenefitAddItemBodySiteSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        site = model.site.ifEmpty { null },
        subSite = model.subSite.ifEmpty { null },
      )
    }
  }

  /**
   * orEmpty turns each absent list back into an empty one, and id is passed through as is, null
   * included.
   */
  fun toModel(): ExplanationOfBenefit.AddItem.BodySite {
    return ExplanationOfBenefit.AddItem.BodySite(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      site = site.orEmpty(),
      subSite = subSite.orEmpty(),
    )
  }
}

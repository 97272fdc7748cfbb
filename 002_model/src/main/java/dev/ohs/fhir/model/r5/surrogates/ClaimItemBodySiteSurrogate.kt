/*
 * Converts a claim item's body-site entry between the model class and a serializable form whose
 * list fields are nullable and bound to their element serializers, so an empty list and an absent
 * list both map to one state.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClaimItemBodySiteSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var site: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  var subSite: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * Each null list becomes an empty list, so the model never holds null lists; id passes through
   * unchanged, null included.
   */
  fun toModel(): Claim.Item.BodySite {
    return Claim.Item.BodySite(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      site = this.site ?: emptyList(),
      subSite = this.subSite ?: emptyList(),
    )
  }

  companion object {
    /**
     * Each empty list becomes null, so a surrogate holding an empty list returns here as null
     * after a round trip.
     */
    fun fromModel(model: Claim.Item.BodySite): ClaimItemBodySiteSurrogate {
      return ClaimItemBodySiteSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        site = model.site.ifEmpty { null },
        subSite = model.subSite.ifEmpty { null },
      )
    }
  }
}

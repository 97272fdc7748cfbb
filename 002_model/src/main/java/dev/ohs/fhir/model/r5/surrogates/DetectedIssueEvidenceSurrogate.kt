/*
 * Converts DetectedIssue.Evidence to and from a flat form that kotlinx.serialization can encode.
 * In this form, each list field is nullable, while the model holds non-null lists. fromModel and
 * toModel map between the two shapes, treating null and empty as the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DetectedIssue
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element is encoded with the serializer for its model type, since the model classes are
 * not annotated for serialization here.
 */
@Serializable
public data class DetectedIssueEvidenceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var detail: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null
) {
  /**
   * A missing list, stored as null, becomes an empty list here. The id is passed through as is,
   * including null.
   */
  public fun toModel(): DetectedIssue.Evidence {
    return DetectedIssue.Evidence(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code ?: emptyList(),
      detail = detail ?: emptyList()
    )
  }
  
  public companion object {
    /**
     * An empty list is stored as null, so after a round trip an empty list and a missing one both
     * come back as empty.
     */
    public fun fromModel(model: DetectedIssue.Evidence): DetectedIssueEvidenceSurrogate {
      return DetectedIssueEvidenceSurrogate(
			  id = model.id,
			  extension = model.extension.takeIf { it.isNotEmpty() },
			  modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
			  code = model.code.takeIf { it.isNotEmpty() },
			  detail = model.detail.takeIf { it.isNotEmpty() }
		  )
    }
  }
}

/*
 * Converts DetectedIssue.Evidence to and from a serializable form whose list fields are nullable,
 * so an empty list and an absent list map onto each other in both directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DetectedIssue
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every list field defaults to null, so a field missing from the serialized input decodes as null
 * rather than as an empty list.
 */
@Serializable
public data class DetectedIssueEvidenceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var code: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var detail: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {

  /**
   * Turns each null list into an empty one with orEmpty, while id passes through unchanged, null
   * included.
   */
  public fun toModel(): DetectedIssue.Evidence =     DetectedIssue.Evidence(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    code = code.orEmpty(),
    detail = detail.orEmpty(),
  )

  public companion object {
    // Replaces each empty list with null, so converting model to surrogate and back yields empty
    // lists again.
    public fun fromModel(model: DetectedIssue.Evidence): DetectedIssueEvidenceSurrogate =     DetectedIssueEvidenceSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      code = model.code.takeIf { it.isNotEmpty() },
      detail = model.detail.takeIf { it.isNotEmpty() },
    )
  }
}

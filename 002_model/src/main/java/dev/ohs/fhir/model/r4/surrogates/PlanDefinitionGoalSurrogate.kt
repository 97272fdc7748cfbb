/*
 * Converts between the PlanDefinition.Goal model and a flat form that kotlinx.serialization can
 * encode and decode. Each field names the serializer for its type. toModel turns lists that are
 * absent into empty lists, and fromModel turns empty lists back into null. Because of this
 * pairing, a round trip keeps empty lists empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.RelatedArtifact
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PlanDefinitionGoalTargetSerializer
import dev.ohs.fhir.model.r4.serializers.RelatedArtifactSerializer
import kotlinx.serialization.Serializable

/**
 * description has no default, so decoding input that lacks it fails, while every other field
 * defaults to null when missing.
 */
@Serializable
internal data class PlanDefinitionGoalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var description: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class) var priority: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var start: CodeableConcept? = null,
  var addresses: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var documentation: List<@Serializable(RelatedArtifactSerializer::class) RelatedArtifact>? = null,
  var target: List<@Serializable(PlanDefinitionGoalTargetSerializer::class) PlanDefinition.Goal.Target>? = null
) {
  fun toModel(): PlanDefinition.Goal {
    // Null lists become emptyList(), so the model never holds a null list, while the nullable
    // single fields such as category pass through unchanged; for example, a missing target decodes
    // to null and ends as an empty list.
    return PlanDefinition.Goal(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      category = category,
      description = description,
      priority = priority,
      start = start,
      addresses = addresses ?: emptyList(),
      documentation = documentation ?: emptyList(),
      target = target ?: emptyList()
    )
  }

  companion object {
    // Empty lists are stored as null so they are left out when serialized.
    fun fromModel(model: PlanDefinition.Goal): PlanDefinitionGoalSurrogate {
      // ifEmpty keeps a non-empty list as is and yields null otherwise, so addresses with two
      // entries stays, while an empty documentation list becomes null.
      return PlanDefinitionGoalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        description = model.description,
        priority = model.priority,
        start = model.start,
        addresses = model.addresses.ifEmpty { null },
        documentation = model.documentation.ifEmpty { null },
        target = model.target.ifEmpty { null }
      )
    }
  }
}

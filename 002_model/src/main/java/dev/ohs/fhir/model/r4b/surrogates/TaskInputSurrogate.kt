/*
 * Converts Task.Input to and from a flat form that kotlinx.serialization can encode. fromModel
 * builds the surrogate before encoding, and toModel rebuilds the model after decoding. The
 * extension lists switch between null and empty at each of these two steps, while type and value
 * pass through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Task
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TaskInputValueSerializer
import kotlinx.serialization.Serializable

/**
 * type and value have no defaults, so decoding fails when either one is missing from the input.
 */
@Serializable
data class TaskInputSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = TaskInputValueSerializer::class) var value: Task.Input.Value,
) {
  /**
   * A null extension list becomes an empty list, so the model never holds null. For example, a
   * decoded extension of null yields Task.Input with emptyList().
   */
  fun toModel(): Task.Input {
    return Task.Input(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )
  }

  companion object {
    fun fromModel(model: Task.Input): TaskInputSurrogate {
      // Empty lists are stored as null so they are left out when encoding
      return TaskInputSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
    }
  }
}

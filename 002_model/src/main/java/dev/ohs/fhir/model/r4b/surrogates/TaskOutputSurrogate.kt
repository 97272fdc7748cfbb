/*
 * Maps Task.Output to and from a flat form that kotlinx.serialization can encode, with extensions,
 * type and value each handled by their own serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Task
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TaskOutputValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TaskOutputSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = TaskOutputValueSerializer::class) var value: Task.Output.Value,
) {
  /**
   * Builds the model, turning absent extension lists into empty lists; id, type and value pass
   * through as they are.
   */
  fun toModel() =
    Task.Output(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type,
      value = this.value,
    )

  companion object {
    // Does the reverse of toModel: empty lists become null, so a null list and an empty one both
    // come back as null here.
    fun fromModel(model: Task.Output) =
      TaskOutputSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
  }
}

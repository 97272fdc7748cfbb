/*
 * Mirrors Task.Input as a class kotlinx.serialization can encode, with custom serializers for
 * extensions, type and value; fromModel and toModel convert between the two forms.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Task
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.TaskInputValueSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TaskInputSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)
  Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept,
  @Serializable(with = TaskInputValueSerializer::class) public var value: Task.Input.Value,
) {
  /**
   * Missing extension lists become empty lists, so the model never holds null lists; type and
   * value pass through unchanged.
   */
  public fun toModel(): Task.Input = Task.Input(id, extension ?: emptyList(), modifierExtension ?: emptyList(),
      type, value )

  public companion object {
    // Empty lists become null, which equals the field defaults, so converting back with toModel
    // yields the same empty lists.
    public fun fromModel(model: Task.Input): TaskInputSurrogate = with(model) {
      TaskInputSurrogate(id, extension.ifEmpty { null }, modifierExtension.ifEmpty { null }, type,
          value)
    }
  }
}

/*
 * Mirrors Task.Output as a kotlinx.serialization surrogate, with custom serializers for
 * extensions, the type concept and the value. fromModel turns a model into this form for encoding,
 * and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TaskOutputValueSerializer
import kotlinx.serialization.Serializable

/**
 * Type and value have no defaults, so decoding fails when either is absent, while id and both
 * extension lists may be omitted.
 */
@Serializable
public data class TaskOutputSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept,
  @Serializable(with = TaskOutputValueSerializer::class) public var value: Task.Output.Value,
) {

  /**
   * Missing extension lists become empty lists, so an empty list that fromModel stored as null
   * comes back empty.
   */
  public fun toModel(): Task.Output {
    return Task.Output(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      value = value,
    )
  }

  public companion object {
    public fun fromModel(model: Task.Output): TaskOutputSurrogate {
      // Empty lists are stored as null so they are left out when serialized
      return TaskOutputSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
      )
    }
  }
}

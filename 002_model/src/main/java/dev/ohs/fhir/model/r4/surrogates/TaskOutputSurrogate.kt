/*
 * Converts Task.Output to and from a serializable form in which empty extension lists are stored
 * as null, so the two conversions give back equivalent content.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Task
import kotlinx.serialization.Serializable

@Serializable
public data class TaskOutputSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var type: CodeableConcept,
    public var value: Task.Output.Value
) {
  public fun toModel(): Task.Output =
      Task.Output(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          type = type,
          value = value
      )

  public companion object {
    public fun fromModel(model: Task.Output): TaskOutputSurrogate =
        with(model) {
          TaskOutputSurrogate(
              id = id,
              extension = extension.takeIf { it.isNotEmpty() },
              modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
              type = type,
              value = value
          )
        }
  }
}

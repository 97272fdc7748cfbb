/*
 * Converts an example scenario process step between its model form and the surrogate that the
 * serializer writes and reads, in both directions. fromModel flattens the step: it turns empty
 * lists into null and splits pause into a plain value and its element part. toModel reverses this:
 * it turns null lists back into empty ones and joins the two pause fields again. The two calls
 * share no state.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExampleScenarioProcessStepOperationSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable intermediate form of [ExampleScenario.Process.Step], with the primitive `pause` split
 * into its value and its element part.
 */
@Serializable
data class ExampleScenarioProcessStepSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var process: List<ExampleScenario.Process>? = null,
  var pause: Boolean? = null,
  var _pause: Element? = null,
  @Serializable(with = ExampleScenarioProcessStepOperationSerializer::class)
  var operation: ExampleScenario.Process.Step.Operation? = null,
  var alternative: List<ExampleScenario.Process.Step.Alternative>? = null
) {
  /**
   * Null lists become empty lists here, and pause is rebuilt from both pause and _pause, so both
   * halves of the primitive reach Boolean.of together.
   */
  fun toModel(): ExampleScenario.Process.Step {
    return ExampleScenario.Process.Step(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      process = process.orEmpty(),
      pause = dev.ohs.fhir.model.r4.Boolean.of(value = pause, element = _pause),
      operation = operation,
      alternative = alternative.orEmpty()
    )
  }

  companion object {
    /**
     * Empty lists map to null, so a step with no extensions gives extension = null, and a null
     * pause leaves both pause and _pause null.
     */
    fun fromModel(model: ExampleScenario.Process.Step): ExampleScenarioProcessStepSurrogate {
      // Inside with(model), each value on the right of = reads the model's property of that name.
      return with(model) {
        ExampleScenarioProcessStepSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          process = process.ifEmpty { null },
          pause = pause?.value,
          _pause = pause?.toElement(),
          operation = operation,
          alternative = alternative.ifEmpty { null }
        )
      }
    }
  }
}

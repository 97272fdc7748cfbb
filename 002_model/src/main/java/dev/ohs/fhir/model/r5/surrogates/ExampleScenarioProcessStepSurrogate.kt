/*
 * Flat serializable form of an ExampleScenario process step, in which the primitive fields number,
 * workflow and pause are each split into a raw value and an underscore-prefixed Element. toModel
 * rebuilds the model step by combining each pair through the matching type's of factory, and
 * fromModel splits them apart again. Process, operation and alternative are not converted here but
 * handed to their own serializers. Lists are null here when empty and become empty lists in the
 * model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioProcessSerializer
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioProcessStepAlternativeSerializer
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioProcessStepOperationSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any field absent from the input is simply left null.
 */
@Serializable
data class ExampleScenarioProcessStepSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var number: String? = null,
  var _number: Element? = null,
  @Serializable(with = ExampleScenarioProcessSerializer::class)
  var process: ExampleScenario.Process? = null,
  var workflow: String? = null,
  var _workflow: Element? = null,
  @Serializable(with = ExampleScenarioProcessStepOperationSerializer::class)
  var operation: ExampleScenario.Process.Step.Operation? = null,
  var alternative:
    List<
      @Serializable(with = ExampleScenarioProcessStepAlternativeSerializer::class)
      ExampleScenario.Process.Step.Alternative
    >? =
    null,
  var pause: Boolean? = null,
  var _pause: Element? = null,
) {
  /**
   * Null lists become empty through orEmpty, and both halves of each primitive pair are passed to
   * of, so pause = true with _pause = null still reaches Boolean.of.
   */
  fun toModel(): ExampleScenario.Process.Step = ExampleScenario.Process.Step(
    id = id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    number = dev.ohs.fhir.model.r5.String.of(number, _number),
    process = process,
    workflow = Canonical.of(workflow, _workflow),
    operation = operation,
    alternative = this.alternative.orEmpty(),
    pause = dev.ohs.fhir.model.r5.Boolean.of(pause, _pause)
  )

  companion object {
    // ifEmpty { null } stores empty lists as null, the reverse of toModel's orEmpty; a null
    // number, workflow or pause leaves both its value and its Element null through the safe calls.
    fun fromModel(model: ExampleScenario.Process.Step): ExampleScenarioProcessStepSurrogate =
      ExampleScenarioProcessStepSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        number = model.number?.value,
        _number = model.number?.toElement(),
        process = model.process,
        workflow = model.workflow?.value,
        _workflow = model.workflow?.toElement(),
        operation = model.operation,
        alternative = model.alternative.ifEmpty { null },
        pause = model.pause?.value,
        _pause = model.pause?.toElement()
      )
  }
}

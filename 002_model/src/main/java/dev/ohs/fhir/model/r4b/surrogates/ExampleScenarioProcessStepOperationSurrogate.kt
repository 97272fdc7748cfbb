/*
 * Holds an ExampleScenario process step operation in a flat form for kotlinx serialization, with
 * each primitive split into a raw value and a companion Element under the same name prefixed with
 * an underscore. toModel rebuilds the model object by recombining each pair, and the companion's
 * fromModel splits a model back into pairs, so the two convert in opposite directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExampleScenario
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the input decodes as null
 * instead of failing.
 */
@Serializable
public data class ExampleScenarioProcessStepOperationSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var number: kotlin.String? = null,
  var _number: Element? = null,
  var type: kotlin.String? = null,
  var _type: Element? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var initiator: kotlin.String? = null,
  var _initiator: Element? = null,
  var receiver: kotlin.String? = null,
  var _receiver: Element? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var initiatorActive: kotlin.Boolean? = null,
  var _initiatorActive: Element? = null,
  var receiverActive: kotlin.Boolean? = null,
  var _receiverActive: Element? = null,
  var request: ExampleScenario.Instance.ContainedInstance? = null,
  var response: ExampleScenario.Instance.ContainedInstance? = null,
) {
  /**
   * Null extension lists become empty lists. Number is the only field asserted non-null: if
   * String.of returns null for the number pair, the !! throws NullPointerException. Every other
   * pair is passed through as its of call returns it, and request and response are handed over
   * unchanged.
   */
  public fun toModel(): ExampleScenario.Process.Step.Operation = ExampleScenario.Process.Step.Operation(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    number = dev.ohs.fhir.model.r4b.String.of(number, _number)!!,
    type = dev.ohs.fhir.model.r4b.String.of(type, _type),
    name = dev.ohs.fhir.model.r4b.String.of(name, _name),
    initiator = dev.ohs.fhir.model.r4b.String.of(initiator, _initiator),
    receiver = dev.ohs.fhir.model.r4b.String.of(receiver, _receiver),
    description = Markdown.of(description, _description),
    initiatorActive = dev.ohs.fhir.model.r4b.Boolean.of(initiatorActive, _initiatorActive),
    receiverActive = dev.ohs.fhir.model.r4b.Boolean.of(receiverActive, _receiverActive),
    request = request,
    response = response,
  ) 

  public companion object {
    // Empty extension lists are stored as null, mirroring toModel's null-to-empty step. Number is
    // read without a null check because the model holds it as non-null, while optional fields
    // yield null for both value and Element when absent.
    public fun fromModel(model: ExampleScenario.Process.Step.Operation): ExampleScenarioProcessStepOperationSurrogate = ExampleScenarioProcessStepOperationSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      number = model.number.value,
      _number = model.number.toElement(),
      type = model.type?.value,
      _type = model.type?.toElement(),
      name = model.name?.value,
      _name = model.name?.toElement(),
      initiator = model.initiator?.value,
      _initiator = model.initiator?.toElement(),
      receiver = model.receiver?.value,
      _receiver = model.receiver?.toElement(),
      description = model.description?.value,
      _description = model.description?.toElement(),
      initiatorActive = model.initiatorActive?.value,
      _initiatorActive = model.initiatorActive?.toElement(),
      receiverActive = model.receiverActive?.value,
      _receiverActive = model.receiverActive?.toElement(),
      request = model.request,
      response = model.response,
    ) 
  }
}

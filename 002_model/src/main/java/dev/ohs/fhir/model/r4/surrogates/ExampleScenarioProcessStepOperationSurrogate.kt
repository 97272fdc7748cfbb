/*
 * Converts an ExampleScenario process step operation between the model type and a flat
 * serializable shape. toModel rebuilds each typed primitive from its plain value and its `_`
 * element. fromModel splits each primitive back into those two fields. Extension lists map between
 * null here and empty in the model, so an empty list round-trips as empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [dev.ohs.fhir.model.r4.ExampleScenario.Process.Step.Operation].
 *
 * Each primitive field is kept as its plain value plus an `_`-prefixed [dev.ohs.fhir.model.r4.Element]
 * holding the primitive's id and extensions.
 */
@Serializable
internal data class ExampleScenarioProcessStepOperationSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension>? = null,
  var modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension>? = null,
  var number: kotlin.String? = null,
  var _number: dev.ohs.fhir.model.r4.Element? = null,
  var type: kotlin.String? = null,
  var _type: dev.ohs.fhir.model.r4.Element? = null,
  var name: kotlin.String? = null,
  var _name: dev.ohs.fhir.model.r4.Element? = null,
  var initiator: kotlin.String? = null,
  var _initiator: dev.ohs.fhir.model.r4.Element? = null,
  var receiver: kotlin.String? = null,
  var _receiver: dev.ohs.fhir.model.r4.Element? = null,
  var description: kotlin.String? = null,
  var _description: dev.ohs.fhir.model.r4.Element? = null,
  var initiatorActive: kotlin.Boolean? = null,
  var _initiatorActive: dev.ohs.fhir.model.r4.Element? = null,
  var receiverActive: kotlin.Boolean? = null,
  var _receiverActive: dev.ohs.fhir.model.r4.Element? = null,
  var request: dev.ohs.fhir.model.r4.ExampleScenario.Instance.ContainedInstance? = null,
  var response: dev.ohs.fhir.model.r4.ExampleScenario.Instance.ContainedInstance? = null
) {
  /**
   * The number field goes through `!!`, so this throws a NullPointerException whenever `String.of`
   * returns null for the number pair. Every other primitive stays nullable. The description field
   * is rebuilt with `Markdown.of`, not `String.of`. Request, response and id pass through
   * unchanged.
   */
  fun toModel(): dev.ohs.fhir.model.r4.ExampleScenario.Process.Step.Operation = dev.ohs.fhir.model.r4.ExampleScenario.Process.Step.Operation(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    number = dev.ohs.fhir.model.r4.String.of(number, _number)!!,
    type = dev.ohs.fhir.model.r4.String.of(type, _type),
    name = dev.ohs.fhir.model.r4.String.of(name, _name),
    initiator = dev.ohs.fhir.model.r4.String.of(initiator, _initiator),
    receiver = dev.ohs.fhir.model.r4.String.of(receiver, _receiver),
    description = dev.ohs.fhir.model.r4.Markdown.of(description, _description),
    initiatorActive = dev.ohs.fhir.model.r4.Boolean.of(initiatorActive, _initiatorActive),
    receiverActive = dev.ohs.fhir.model.r4.Boolean.of(receiverActive, _receiverActive),
    request = request,
    response = response
  )

  companion object {
    // Inside `with(model)`, unprefixed names read the model's properties, not this surrogate's
    // constructor parameters.
    fun fromModel(model: dev.ohs.fhir.model.r4.ExampleScenario.Process.Step.Operation):
        ExampleScenarioProcessStepOperationSurrogate = with(model) {
      // The number field is read without a safe call because the model declares it non-null. Each
      // optional primitive uses `?.`, so an absent primitive leaves both its value and its `_`
      // element null. An empty extension or modifierExtension list becomes null here, and
      // `orEmpty()` in toModel turns it back into an empty list.
      ExampleScenarioProcessStepOperationSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        number = number.value,
        _number = number.toElement(),
        type = type?.value,
        _type = type?.toElement(),
        name = name?.value,
        _name = name?.toElement(),
        initiator = initiator?.value,
        _initiator = initiator?.toElement(),
        receiver = receiver?.value,
        _receiver = receiver?.toElement(),
        description = description?.value,
        _description = description?.toElement(),
        initiatorActive = initiatorActive?.value,
        _initiatorActive = initiatorActive?.toElement(),
        receiverActive = receiverActive?.value,
        _receiverActive = receiverActive?.toElement(),
        request = request,
        response = response
      )
    }
  }
}

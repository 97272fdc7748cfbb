/*
 * Converts a FHIR R5 example-scenario operation step to and from a flat, kotlinx-serializable
 * shape. Each primitive is split into a raw value field and an underscore-prefixed Element field.
 * toModel merges each pair back through the type's of factory, and fromModel splits them again
 * with value and toElement. Lists and optional values move between the two forms unchanged, except
 * that empty lists become null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioInstanceContainedInstanceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any subset of fields can be decoded. Each underscore field
 * carries the Element side of the primitive with the same name.
 */
@Serializable
data class ExampleScenarioProcessStepOperationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) var type: Coding? = null,
  var title: String? = null,
  var _title: Element? = null,
  var initiator: String? = null,
  var _initiator: Element? = null,
  var receiver: String? = null,
  var _receiver: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var initiatorActive: Boolean? = null,
  var _initiatorActive: Element? = null,
  var receiverActive: Boolean? = null,
  var _receiverActive: Element? = null,
  @Serializable(with = ExampleScenarioInstanceContainedInstanceSerializer::class)
  var request: ExampleScenario.Instance.ContainedInstance? = null,
  @Serializable(with = ExampleScenarioInstanceContainedInstanceSerializer::class)
  var response: ExampleScenario.Instance.ContainedInstance? = null
) {
  /**
   * Null extension lists become empty lists. The title pair is required: the !! throws
   * NullPointerException whenever String.of returns null for title and _title. The other pairs may
   * stay null.
   */
  fun toModel(): ExampleScenario.Process.Step.Operation {
    return ExampleScenario.Process.Step.Operation(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      type,
      dev.ohs.fhir.model.r5.String.of(title, _title)!!,
      dev.ohs.fhir.model.r5.String.of(initiator, _initiator),
      dev.ohs.fhir.model.r5.String.of(receiver, _receiver),
      Markdown.of(description, _description),
      dev.ohs.fhir.model.r5.Boolean.of(initiatorActive, _initiatorActive),
      dev.ohs.fhir.model.r5.Boolean.of(receiverActive, _receiverActive),
      request,
      response
    )
  }

  companion object {
    fun fromModel(
      model: ExampleScenario.Process.Step.Operation
    ): ExampleScenarioProcessStepOperationSurrogate {
      // ifEmpty { null } gives an empty list and an absent one the same null form, and toModel
      // turns both back into empty lists. title is read without ?. because the model holds it as
      // non-null.
      return ExampleScenarioProcessStepOperationSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.type,
        model.title.value,
        model.title.toElement(),
        model.initiator?.value,
        model.initiator?.toElement(),
        model.receiver?.value,
        model.receiver?.toElement(),
        model.description?.value,
        model.description?.toElement(),
        model.initiatorActive?.value,
        model.initiatorActive?.toElement(),
        model.receiverActive?.value,
        model.receiverActive?.toElement(),
        model.request,
        model.response
      )
    }
  }
}

/*
 * Converts an ExampleScenario.Process to and from a flat serializable shape in which each
 * primitive's value and its Element sit in separate fields, such as title and _title. fromModel
 * splits each primitive into those two parts, and toModel joins them back. Lists left empty in the
 * model are stored as null here, and null lists come back as empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExampleScenarioProcessStepSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [ExampleScenario.Process], with primitive values and their elements kept apart.
 */
@Serializable
public data class ExampleScenarioProcessSurrogate (
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var preConditions: String? = null,
  var _preConditions: Element? = null,
  var postConditions: String? = null,
  var _postConditions: Element? = null,
  var step: List<@Serializable(with = ExampleScenarioProcessStepSerializer::class) ExampleScenario.Process.Step>? = null
) {
  /**
   * Null lists become empty lists. Title is required: if String.of returns null, the !! throws a
   * NullPointerException. The three optional Markdown fields simply keep whatever Markdown.of
   * returns.
   */
  public fun toModel(): ExampleScenario.Process = ExampleScenario.Process(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    title = dev.ohs.fhir.model.r4.String.of(title, _title)!!,
    description = Markdown.of(description, _description),
    preConditions = Markdown.of(preConditions, _preConditions),
    postConditions = Markdown.of(postConditions, _postConditions),
    step = step ?: emptyList()
  )
  
  /**
   * Holds the model-to-surrogate direction, so a surrogate can be built without an instance.
   */
  public companion object {
    // Empty lists become null, matching the defaults, so passing the result through toModel gives
    // back empty lists. Title is read without a null check. When an optional field is absent, both
    // its value and its Element become null.
    public fun fromModel(model: ExampleScenario.Process): ExampleScenarioProcessSurrogate = ExampleScenarioProcessSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      title = model.title.value,
      _title = model.title.toElement(),
      description = model.description?.value,
      _description = model.description?.toElement(),
      preConditions = model.preConditions?.value,
      _preConditions = model.preConditions?.toElement(),
      postConditions = model.postConditions?.value,
      _postConditions = model.postConditions?.toElement(),
      step = model.step.takeIf { it.isNotEmpty() }
    )
  }
}

/*
 * Converts between the ExampleScenario.Process model and a flat serializable form in which each
 * primitive is split into a value field and an underscore-prefixed Element field. toModel rejoins
 * each pair with the type's of function, and fromModel splits them apart again using value and
 * toElement. Lists go from null to empty on the way in and from empty to null on the way out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExampleScenario
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExampleScenarioProcessStepSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Extension and step items are encoded with their own serializers, named on each list's element
 * type.
 */
@Serializable
data class ExampleScenarioProcessSurrogate(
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
  var step:
    List<
      @Serializable(with = ExampleScenarioProcessStepSerializer::class) ExampleScenario.Process.Step
    >? =
    null,
) {
  fun toModel(): ExampleScenario.Process {
    // The title is required: !! throws NullPointerException if String.of returns null. The
    // description and both condition fields stay nullable Markdown.
    return ExampleScenario.Process(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      title = dev.ohs.fhir.model.r4b.String.of(title, _title)!!,
      description = Markdown.of(description, _description),
      preConditions = Markdown.of(preConditions, _preConditions),
      postConditions = Markdown.of(postConditions, _postConditions),
      step = step.orEmpty(),
    )
  }

  companion object {
    /**
     * takeIf turns empty lists into null, and toModel maps them back to empty lists. An absent
     * optional Markdown field gives null for both its value and its element.
     */
    fun fromModel(model: ExampleScenario.Process): ExampleScenarioProcessSurrogate {
      return ExampleScenarioProcessSurrogate(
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
        step = model.step.takeIf { it.isNotEmpty() },
      )
    }
  }
}

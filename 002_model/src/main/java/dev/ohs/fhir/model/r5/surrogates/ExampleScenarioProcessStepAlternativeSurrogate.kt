/*
 * Converts an alternative branch of an example scenario process step to and from a flat
 * serializable form, in which each primitive is split into its plain value and a separate element
 * field. toModel rebuilds the model and turns absent lists into empty ones; fromModel does the
 * reverse.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import kotlinx.serialization.Serializable

/**
 * A special surrogate class to allow custom serializer to serialize [ExampleScenario.Process.Step.Alternative].
 */
@Serializable
data class ExampleScenarioProcessStepAlternativeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var step: List<ExampleScenario.Process.Step>? = null
) {
  /**
   * Converts surrogate back to [ExampleScenario.Process.Step.Alternative] model.
   */
  fun toModel(): ExampleScenario.Process.Step.Alternative {
    // The !! throws a NullPointerException if String.of returns null, so title must be present for
    // conversion to succeed.
    val title = dev.ohs.fhir.model.r5.String.of(title,  _title)!!
    // Description stays nullable, so it is optional here.
    val description = Markdown.of(description, _description)

    return ExampleScenario.Process.Step.Alternative(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      title = title,
      description = description,
      step = step ?: listOf()
    )
  }

  companion object {
    /**
     * Converts [ExampleScenario.Process.Step.Alternative] model to a surrogate.
     */
    fun fromModel(model: ExampleScenario.Process.Step.Alternative): ExampleScenarioProcessStepAlternativeSurrogate {
      val id = model.id
      // Empty lists become null here, and toModel maps null back to an empty list, so an empty
      // list survives a round trip.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val title = model.title.value
      // The title's value and its element part go into the separate title and _title fields.
      val _title = model.title.toElement()
      val description = model.description?.value
      val _description = model.description?.toElement()
      val step = model.step.takeIf { it.isNotEmpty() }

      return ExampleScenarioProcessStepAlternativeSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        title = title,
        _title = _title,
        description = description,
        _description = _description,
        step = step
      )
    }
  }
}

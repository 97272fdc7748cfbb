/*
 * Converts between the serialized shape of an example scenario alternative and its model type. The
 * surrogate stores each primitive's value and its Element sibling (_title, _description) as
 * separate nullable fields. toModel merges each pair and turns absent lists into empty ones, and
 * fromModel splits them and stores empty lists as null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import kotlinx.serialization.Serializable

@Serializable
data class ExampleScenarioProcessStepAlternativeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var step: List<ExampleScenario.Process.Step>? = null,
) {
  /**
   * The !! throws if String.of gives null for the title pair, so an input without a title fails
   * here.
   */
  fun toModel() =
    ExampleScenario.Process.Step.Alternative(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      title = dev.ohs.fhir.model.r4.String.of(this.title, this._title)!!,
      description = Markdown.of(this.description, this._description),
      step = this.step.orEmpty(),
    )

  companion object {
    // A missing description leaves both description and _description null, while title is always
    // written from the model.
    fun fromModel(model: ExampleScenario.Process.Step.Alternative) =
      ExampleScenarioProcessStepAlternativeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        title = model.title.value,
        _title = model.title.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        step = model.step.takeIf { it.isNotEmpty() },
      )
  }
}

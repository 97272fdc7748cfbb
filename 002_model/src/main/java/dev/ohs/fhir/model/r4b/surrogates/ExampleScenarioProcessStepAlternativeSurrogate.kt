/*
 * Converts between the serializable form of an ExampleScenario process step alternative and its
 * model class. Each primitive travels as a plain value plus an underscore-prefixed Element;
 * toModel joins each pair into one model value, and fromModel splits it back out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExampleScenario
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExampleScenarioProcessStepSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExampleScenarioProcessStepAlternativeSurrogate(
  val id: String? = null,

  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  val title: String? = null,
  val _title: Element? = null,

  val description: String? = null,
  val _description: Element? = null,

  val step:
    List<@Serializable(with = ExampleScenarioProcessStepSerializer::class) ExampleScenario.Process.Step>? =
    null,
) {
  /**
   * Null lists become empty lists. The `!!` throws if String.of yields null for the title pair, so
   * every decoded alternative must carry a title.
   */
  fun toModel(): ExampleScenario.Process.Step.Alternative {
    return ExampleScenario.Process.Step.Alternative(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      title = dev.ohs.fhir.model.r4b.String.of(title, _title)!!,
      description = Markdown.of(description, _description),
      step = step ?: emptyList(),
    )
  }

  companion object {
    /**
     * takeIf turns empty lists back into null, so an empty list and a missing one look the same
     * once serialized. A null description leaves both description fields null.
     */
    fun fromModel(model: ExampleScenario.Process.Step.Alternative):
        ExampleScenarioProcessStepAlternativeSurrogate {
      return ExampleScenarioProcessStepAlternativeSurrogate(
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
}

/*
 * Converts an example scenario process step between its model type and a flat form that
 * kotlinx.serialization can encode. toModel and fromModel map in opposite directions. Lists that
 * are null on the surrogate become empty lists in the model. Empty model lists become null on the
 * surrogate. The pause primitive is held as two fields, a raw Boolean and an Element, which
 * Boolean_.of joins back together.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean as Boolean_
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExampleScenario
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExampleScenarioProcessSerializer
import dev.ohs.fhir.model.r4b.serializers.ExampleScenarioProcessStepAlternativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ExampleScenarioProcessStepOperationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null, and the nested
 * model types are read and written through the serializers named on each field.
 */
@Serializable
public data class ExampleScenarioProcessStepSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var process: List<@Serializable(with = ExampleScenarioProcessSerializer::class) ExampleScenario.Process>? =
      null,
  public var pause: Boolean? = null,
  public var _pause: Element? = null,
  public var operation:
      @Serializable(with = ExampleScenarioProcessStepOperationSerializer::class)
      ExampleScenario.Process.Step.Operation? = null,
  public var alternative:
      List<
          @Serializable(with = ExampleScenarioProcessStepAlternativeSerializer::class)
          ExampleScenario.Process.Step.Alternative
      >? = null,
) {
  /**
   * Treats a null list as empty, so alternative = null yields an empty alternative list in the
   * step.
   */
  public fun toModel(): ExampleScenario.Process.Step = ExampleScenario.Process.Step(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    process = process ?: emptyList(),
    pause = Boolean_.of(pause, _pause),
    operation = operation,
    alternative = alternative ?: emptyList(),
  )

  public companion object {
    // Maps each empty list to null, so a surrogate decoded with extension = [] returns from a
    // model round trip with extension = null, not [].
    public fun fromModel(model: ExampleScenario.Process.Step): ExampleScenarioProcessStepSurrogate =
        ExampleScenarioProcessStepSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          process = model.process.takeIf { it.isNotEmpty() },
          pause = model.pause?.value,
          _pause = model.pause?.toElement(),
          operation = model.operation,
          alternative = model.alternative.takeIf { it.isNotEmpty() },
        )
  }
}

/*
 * Converts an example scenario instance between its model type and a flat serializable form in
 * which each primitive is stored as a raw value plus an underscore-prefixed Element sibling.
 * toModel merges each value and Element pair back into one model primitive, and fromModel splits
 * them apart again. Missing lists become empty lists when read, and empty lists become null when
 * written, so they stay absent from the output.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExampleScenarioInstanceContainedInstanceSerializer
import dev.ohs.fhir.model.r4.serializers.ExampleScenarioInstanceVersionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * List elements are encoded with the dedicated extension, version and contained-instance
 * serializers named in the element annotations.
 */
@Serializable
internal data class ExampleScenarioInstanceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var resourceId: String? = null,
  var _resourceId: Element? = null,
  var resourceType: String? = null,
  var _resourceType: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var version:
    List<@Serializable(with = ExampleScenarioInstanceVersionSerializer::class) ExampleScenario.Instance.Version>? =
    null,
  var containedInstance:
    List<
        @Serializable(with = ExampleScenarioInstanceContainedInstanceSerializer::class)
        ExampleScenario.Instance.ContainedInstance,
        >? =
    null,
) {
  /**
   * Fails with a NullPointerException if resourceType is null, even when _resourceType is present,
   * or if String.of returns null for the resourceId pair. The optional name and description pairs
   * pass through without that check.
   */
  fun toModel(): ExampleScenario.Instance {
    return ExampleScenario.Instance(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      resourceId = dev.ohs.fhir.model.r4.String.of(resourceId, _resourceId)!!,
      resourceType =
        Enumeration.of(
          this.resourceType!!.let { ExampleScenario.ResourceType.fromCode(it) },
          _resourceType,
        ),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      description = Markdown.of(description, _description),
      version = version ?: listOf(),
      containedInstance = containedInstance ?: listOf(),
    )
  }

  companion object {
    /**
     * takeIf turns empty lists into null, so an input with no version entries round-trips as null,
     * then an empty list, then null again.
     */
    fun fromModel(model: ExampleScenario.Instance): ExampleScenarioInstanceSurrogate =
      ExampleScenarioInstanceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        resourceId = model.resourceId.value,
        _resourceId = model.resourceId.toElement(),
        resourceType = model.resourceType.value?.code,
        _resourceType = model.resourceType.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        version = model.version.takeIf { it.isNotEmpty() },
        containedInstance = model.containedInstance.takeIf { it.isNotEmpty() },
      )
  }
}

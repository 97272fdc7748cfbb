/*
 * Converts an ExampleScenario.Instance to and from a flat surrogate that kotlinx.serialization can
 * encode. fromModel splits each primitive-typed field into a raw value and an element part, and
 * turns empty lists into null. toModel reverses this: it rebuilds each primitive from its two
 * parts through String.of or Markdown.of, and turns null lists back into empty lists. The two
 * methods are meant to be used as a pair.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioInstanceContainedInstanceSerializer
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioInstanceStructureProfileSerializer
import dev.ohs.fhir.model.r5.serializers.ExampleScenarioInstanceVersionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Flat serializable form of [ExampleScenario.Instance], with each primitive split into its value and
 * its `_`-prefixed element part.
 */
@Serializable
data class ExampleScenarioInstanceSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val key: String? = null,
  val _key: Element? = null,
  @Serializable(with = CodingSerializer::class) val structureType: Coding,
  val structureVersion: String? = null,
  val _structureVersion: Element? = null,
  @Serializable(with = ExampleScenarioInstanceStructureProfileSerializer::class)
  val structureProfile: ExampleScenario.Instance.StructureProfile? = null,
  val title: String? = null,
  val _title: Element? = null,
  val description: String? = null,
  val _description: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  val content: Reference? = null,
  val version:
    List<@Serializable(with = ExampleScenarioInstanceVersionSerializer::class) ExampleScenario.Instance.Version>? =
    null,
  val containedInstance:
    List<
      @Serializable(with = ExampleScenarioInstanceContainedInstanceSerializer::class)
      ExampleScenario.Instance.ContainedInstance
    >? =
    null,
) {
  companion object {
    /**
     * Builds the surrogate field by field from the model. Coding, Reference, structureProfile and
     * list elements are passed through as they are; only the primitive wrappers are split into
     * parts.
     */
    fun fromModel(model: ExampleScenario.Instance): ExampleScenarioInstanceSurrogate {
      // An empty list becomes null, so an empty list and an absent one look the same in the
      // surrogate. toModel maps null back to emptyList(), so an empty list in the model comes back
      // empty after a round trip.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val version = model.version.takeIf { it.isNotEmpty() }
      val containedInstance = model.containedInstance.takeIf { it.isNotEmpty() }
      // key and title are read without safe calls, so the model must hold them. structureVersion
      // and description use ?., so when they are absent both the value and the element part become
      // null.
      return ExampleScenarioInstanceSurrogate(
        id = model.id,
        extension = extension,
        modifierExtension = modifierExtension,
        key = model.key.value,
        _key = model.key.toElement(),
        structureType = model.structureType,
        structureVersion = model.structureVersion?.value,
        _structureVersion = model.structureVersion?.toElement(),
        structureProfile = model.structureProfile,
        title = model.title.value,
        _title = model.title.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        content = model.content,
        version = version,
        containedInstance = containedInstance,
      )
    }
  }

  /**
   * Rebuilds the model, merging each value with its matching underscore element through the type's
   * of factory.
   */
  fun toModel(): ExampleScenario.Instance {
    // key and title are required. If String.of returns null for either pair, the !! throws a
    // NullPointerException instead of building an instance without them.
    return ExampleScenario.Instance(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      key = dev.ohs.fhir.model.r5.String.of(key, _key)!!,
      structureType = structureType,
      structureVersion = dev.ohs.fhir.model.r5.String.of(structureVersion, _structureVersion),
      structureProfile = structureProfile,
      title = dev.ohs.fhir.model.r5.String.of(title, _title)!!,
      description = Markdown.of(description, _description),
      content = content,
      version = version ?: emptyList(),
      containedInstance = containedInstance ?: emptyList(),
    )
  }
}

/*
 * Holds the serializable form of an ExampleScenario instance version, with each primitive split
 * into a plain value field and an underscore-prefixed Element field. toModel builds the model
 * object from it, and fromModel flattens a model object back into it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ExampleScenarioInstanceVersionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var versionId: String? = null,
  var _versionId: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
) {
  /**
   * Both versionId and description are required in the model, so the !! throws whenever of returns
   * null for either pair.
   */
  fun toModel() =
    ExampleScenario.Instance.Version(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      versionId = dev.ohs.fhir.model.r4.String.of(versionId, _versionId)!!,
      description = Markdown.of(description, _description)!!,
    )

  companion object {
    // Empty extension lists become null here, which toModel turns back into empty lists, so a
    // round trip keeps them equal.
    fun fromModel(model: ExampleScenario.Instance.Version) =
      ExampleScenarioInstanceVersionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        versionId = model.versionId.value,
        _versionId = model.versionId.toElement(),
        description = model.description.value,
        _description = model.description.toElement(),
      )
  }
}

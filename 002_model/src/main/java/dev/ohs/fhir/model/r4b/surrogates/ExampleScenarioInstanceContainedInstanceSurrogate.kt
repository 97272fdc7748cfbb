/*
 * Converts one contained-instance element between its domain model and a flat serializable form,
 * where each primitive's value and its companion Element sit in paired fields
 * (resourceId/_resourceId). toModel joins each pair, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExampleScenario
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
public data class ExampleScenarioInstanceContainedInstanceSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var resourceId: String? = null,
  public var _resourceId: Element? = null,
  public var versionId: String? = null,
  public var _versionId: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The !! throws if String.of yields null for
   * resourceId, so that field is required while versionId may stay null.
   */
  public fun toModel(): ExampleScenario.Instance.ContainedInstance {
    return ExampleScenario.Instance.ContainedInstance(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      resourceId = dev.ohs.fhir.model.r4b.String.of(resourceId, _resourceId)!!,
      versionId = dev.ohs.fhir.model.r4b.String.of(versionId, _versionId)
    )
  }

  public companion object {
    public fun fromModel(model: ExampleScenario.Instance.ContainedInstance):
      ExampleScenarioInstanceContainedInstanceSurrogate {
      return with(model) {
        ExampleScenarioInstanceContainedInstanceSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          resourceId = resourceId.value,
          _resourceId = resourceId.toElement(),
          versionId = versionId?.value,
          _versionId = versionId?.toElement()
        )
      }
    }
  }
}

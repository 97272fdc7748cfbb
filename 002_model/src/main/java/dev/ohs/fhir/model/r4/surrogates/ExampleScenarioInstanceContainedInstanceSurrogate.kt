/*
 * Converts an ExampleScenario contained-instance model to and from a flat serializable form. Each
 * string is split into a plain value and an underscore-prefixed Element holding its metadata.
 * toModel recombines each pair with String.of, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
public data class ExampleScenarioInstanceContainedInstanceSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var resourceId: kotlin.String? = null,
  public var _resourceId: Element? = null,
  public var versionId: kotlin.String? = null,
  public var _versionId: Element? = null,
  ) {

  /**
   * Null extension lists become empty lists. The !! throws NullPointerException if String.of
   * yields null for resourceId, while versionId may stay null.
   */
  public fun toModel(): ExampleScenario.Instance.ContainedInstance = ExampleScenario.Instance.ContainedInstance(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    resourceId = dev.ohs.fhir.model.r4.String.of(this.resourceId, this._resourceId)!!,
    versionId = dev.ohs.fhir.model.r4.String.of(this.versionId, this._versionId),
  )

  public companion object {
    // Empty extension lists are stored as null, the reverse of toModel's defaulting. A missing
    // versionId leaves both of its fields null.
    public fun fromModel(model: ExampleScenario.Instance.ContainedInstance): ExampleScenarioInstanceContainedInstanceSurrogate = ExampleScenarioInstanceContainedInstanceSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      resourceId = model.resourceId.value,
      _resourceId = model.resourceId.toElement(),
      versionId = model.versionId?.value,
      _versionId = model.versionId?.toElement(),
    )
  }
}

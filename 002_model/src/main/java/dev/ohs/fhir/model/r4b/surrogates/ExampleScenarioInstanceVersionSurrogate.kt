/*
 * Converts an ExampleScenario instance Version to and from a flat serializable form, in which each
 * primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * rebuilds the typed primitives from these pairs, and fromModel splits them back out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExampleScenario.Instance.Version
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import kotlinx.serialization.Serializable

/**
 * If the instance has multiple versions.
 */
@Serializable
public data class ExampleScenarioInstanceVersionSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var versionId: String? = null,
  public var _versionId: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The !! on versionId and description throws a
   * NullPointerException whenever String.of or Markdown.of returns null for its value and Element
   * pair.
   */
  public fun toModel(): Version = Version(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    versionId = dev.ohs.fhir.model.r4b.String.of(this.versionId, this._versionId)!!,
    description = Markdown.of(this.description, this._description)!!,
  )

  public companion object {
    // Empty extension lists are stored as null, and toModel turns them back into empty lists.
    public fun fromModel(model: Version): ExampleScenarioInstanceVersionSurrogate =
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

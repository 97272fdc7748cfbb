/*
 * Holds a TestScript.Destination in a flat serializable form where the index is split into a plain
 * Int and its element data under _index; fromModel flattens the model into this form and toModel
 * rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only profile has no default, so it is required when this class is built or decoded.
 */
@Serializable
public data class TestScriptDestinationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var index: Int? = null,
  public var _index: Element? = null,
  @Serializable(with = CodingSerializer::class)
  public var profile: Coding,
) {
  /**
   * Null extension lists become empty lists, and Integer.of joins index with _index; the !! throws
   * NullPointerException if Integer.of returns null.
   */
  public fun toModel(): TestScript.Destination = TestScript.Destination(
    id = this.id,
    extension = this.extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    index = Integer.of(value = this.index, element = this._index)!!,
    profile = profile,
  )

  public companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists.
    public fun fromModel(model: TestScript.Destination): TestScriptDestinationSurrogate =
        TestScriptDestinationSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          index = model.index.value,
          _index = model.index.toElement(),
          profile = model.profile,
        )
  }
}

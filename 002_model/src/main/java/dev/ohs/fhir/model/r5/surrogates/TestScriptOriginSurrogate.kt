/*
 * Converts TestScript.Origin to and from a serializable form that splits each primitive into a raw
 * value and an underscore-prefixed Element. toModel merges each pair back into one typed value;
 * fromModel splits them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Integer
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only profile lacks a default, so every instance needs one.
 */
@Serializable
public data class TestScriptOriginSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var index: Int? = null,
  public var _index: Element? = null,
  public var profile: @Serializable(with = CodingSerializer::class) Coding,
  public var url: String? = null,
  public var _url: Element? = null,
) {
  /**
   * The !! throws if Integer.of yields null, so index is required while url may stay null.
   */
  public fun toModel(): TestScript.Origin {
    return TestScript.Origin(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      index = Integer.of(index, _index)!!,
      profile = profile,
      url = Url.of(url, _url)
    )
  }

  public companion object {
    /**
     * Empty extension lists become null; toModel's orEmpty turns null back into an empty list, so
     * round trips keep them empty.
     */
    public fun fromModel(model: TestScript.Origin): TestScriptOriginSurrogate {
      return TestScriptOriginSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        index = model.index.value,
        _index = model.index.toElement(),
        profile = model.profile,
        url = model.url?.value,
        _url = model.url?.toElement()
      )
    }
  }
}

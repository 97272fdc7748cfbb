/*
 * Converts an element-definition example between its serialized shape and the model object. The
 * label is carried as a raw string plus a separate `_label` Element: `toModel` joins the two and
 * `fromModel` splits them apart again. The extension list is stored as null when it is empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ElementDefinitionExampleValueSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ElementDefinitionExampleSurrogate(
  public var id: String? = null,
  public var extension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var label: String? = null,
  public var _label: Element? = null,
  @Serializable(with = ElementDefinitionExampleValueSerializer::class)
  public var `value`: ElementDefinition.Example.Value,
) {
  /**
   * The `!!` throws a NullPointerException whenever `String.of` returns null, so conversion stops
   * here instead of building an Example with no label.
   */
  public fun toModel(): ElementDefinition.Example =
    ElementDefinition.Example(
      id = id,
      extension = extension ?: emptyList(),
      label =
        dev.ohs.fhir.model.r5.String.of(
          value = label,
          element = _label,
        )!!,
      `value` = `value`,
    )

  public companion object {
    // `ifEmpty { null }` turns an empty extension list into null, and `toModel` turns null back
    // into an empty list, so an empty list survives the round trip.
    public fun fromModel(model: ElementDefinition.Example): ElementDefinitionExampleSurrogate =
      ElementDefinitionExampleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        label = model.label.value,
        _label = model.label.toElement(),
        `value` = model.`value`,
      )
  }
}

/*
 * Holds an element-definition example in its serialized shape, with the label's value and its
 * `_label` element kept as separate fields. `toModel` joins them into the model type, and
 * `fromModel` splits them back apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ElementDefinitionExampleValueSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ElementDefinitionExampleSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var label: String? = null,
  var _label: Element? = null,
  @Serializable(with = ElementDefinitionExampleValueSerializer::class)
  var value: ElementDefinition.Example.Value,
) {
  /**
   * A null extension list becomes empty. The `!!` throws if `String.of` yields null for the label
   * pair.
   */
  fun toModel(): ElementDefinition.Example {
    return ElementDefinition.Example(
      id = this.id,
      extension = this.extension ?: emptyList(),
      label = dev.ohs.fhir.model.r4.String.of(this.label, this._label)!!,
      value = this.value,
    )
  }

  companion object {
    /**
     * An empty extension list is stored as null, which reverses `toModel`'s mapping.
     */
    fun fromModel(model: ElementDefinition.Example): ElementDefinitionExampleSurrogate {
      return ElementDefinitionExampleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        label = model.label.value,
        _label = model.label.toElement(),
        value = model.value,
      )
    }
  }
}

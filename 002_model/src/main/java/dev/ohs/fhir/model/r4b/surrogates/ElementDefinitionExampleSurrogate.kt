/*
 * Converts between the ElementDefinition.Example model and a flat serializable shape that stores
 * the label's value and its metadata in paired fields, label and _label. fromModel splits the
 * label into those two fields and turns an empty extension list into null. toModel joins the two
 * fields back into one label and turns a null extension list back into an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ElementDefinitionExampleValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ElementDefinitionExampleSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var label: String? = null,
  var _label: Element? = null,
  @Serializable(ElementDefinitionExampleValueSerializer::class)
  var `value`: ElementDefinition.Example.Value,
) {
  fun toModel(): ElementDefinition.Example =
    ElementDefinition.Example(
      id = this.id,
      `extension` = this.extension ?: listOf(),
      label = dev.ohs.fhir.model.r4b.String.of(this.label, this._label)!!,
      `value` = this.`value`,
    )

  companion object {
    fun fromModel(
      model: ElementDefinition.Example,
    ): ElementDefinitionExampleSurrogate =
      ElementDefinitionExampleSurrogate(
        id = model.id,
        `extension` = model.`extension`.takeIf { it.isNotEmpty() },
        label = model.label.value,
        _label = model.label.toElement(),
        `value` = model.`value`,
      )
  }
}

/*
 * Converts an element definition's additional binding between its model class and a flat
 * serializable shape. In that shape each primitive is split into a raw value field and an
 * underscore-prefixed Element field. toModel rebuilds typed primitives from each pair, and
 * fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.UsageContextSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ElementDefinitionBindingAdditionalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
  var shortDoco: String? = null,
  var _shortDoco: Element? = null,
  var usage: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var any: Boolean? = null,
  var _any: Element? = null,
) {
  /**
   * Null extension or usage lists become empty lists. The two `!!` make a missing purpose code, or
   * a null result from Canonical.of for valueSet, throw NullPointerException rather than yield a
   * model without those fields.
   */
  fun toModel(): ElementDefinition.Binding.Additional {
    return ElementDefinition.Binding.Additional(
      id = this.id,
      extension = this.extension ?: listOf(),
      purpose =
        Enumeration.of(
          ElementDefinition.AdditionalBindingPurposeVS.fromCode(purpose!!),
          this._purpose,
        ),
      valueSet = Canonical.of(this.valueSet, this._valueSet)!!,
      documentation = Markdown.of(this.documentation, this._documentation),
      shortDoco = dev.ohs.fhir.model.r5.String.of(this.shortDoco, this._shortDoco),
      usage = this.usage ?: listOf(),
      any = dev.ohs.fhir.model.r5.Boolean.of(this.any, this._any),
    )
  }

  companion object {
    /**
     * Empty extension and usage lists are stored as null, the reverse of toModel's null-to-empty
     * step. A purpose with no value gives a null code, while _purpose is still filled from the
     * enumeration.
     */
    fun fromModel(
      model: ElementDefinition.Binding.Additional,
    ): ElementDefinitionBindingAdditionalSurrogate {
      return ElementDefinitionBindingAdditionalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        purpose = model.purpose.value?.code,
        _purpose = model.purpose.toElement(),
        valueSet = model.valueSet.value,
        _valueSet = model.valueSet.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
        shortDoco = model.shortDoco?.value,
        _shortDoco = model.shortDoco?.toElement(),
        usage = model.usage.ifEmpty { null },
        any = model.any?.value,
        _any = model.any?.toElement(),
      )
    }
  }
}

/*
 * Converts an operation parameter's binding between the domain model and a flat serializable form,
 * in which each primitive value is split into a raw string and an underscore-prefixed Element for
 * its metadata. toModel rebuilds the model from decoded fields, and fromModel flattens a model for
 * encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.OperationDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.BindingStrength
import kotlinx.serialization.Serializable

@Serializable
data class OperationDefinitionParameterBindingSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var strength: String? = null,
  var _strength: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
) {

  /**
   * The !! operators make strength and valueSet required, so a missing strength or a null result
   * from Canonical.of throws a NullPointerException.
   */
  fun toModel(): OperationDefinition.Parameter.Binding {
    return OperationDefinition.Parameter.Binding(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        strength = this.strength!!.let { Enumeration.of(BindingStrength.fromCode(it), this._strength) },
        valueSet = Canonical.of(this.valueSet, this._valueSet)!!
    )
  }

  companion object {
    fun fromModel(model: OperationDefinition.Parameter.Binding): OperationDefinitionParameterBindingSurrogate {
      // Empty extension lists are stored as null, the inverse of toModel's emptyList default.
      return OperationDefinitionParameterBindingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        strength = model.strength.value?.code,
        _strength = model.strength.toElement(),
        valueSet = model.valueSet.value,
        _valueSet = model.valueSet.toElement()
      )
    }
  }
}

/*
 * Converts an operation parameter's binding between its serialized shape and the model type. In
 * the serialized shape, each primitive value sits beside an underscore-prefixed Element field
 * holding that value's own id and extensions. toModel merges each value and its Element into one
 * model field, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.OperationDefinition
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.BindingStrength
import kotlinx.serialization.Serializable

@Serializable
public data class OperationDefinitionParameterBindingSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  public var strength: kotlin.String? = null,
  public var _strength: Element? = null,
  public var valueSet: kotlin.String? = null,
  public var _valueSet: Element? = null
) {
  /**
   * The strength code must be present: its !! throws on a null code before any lookup. The
   * valueSet result is also forced with !!, so a null from Canonical.of throws as well. Missing
   * extension lists become empty lists.
   */
  public fun toModel(): OperationDefinition.Parameter.Binding {
    return OperationDefinition.Parameter.Binding(
        id = this@OperationDefinitionParameterBindingSurrogate.id,
        extension = this@OperationDefinitionParameterBindingSurrogate.extension ?: listOf(),
        modifierExtension = this@OperationDefinitionParameterBindingSurrogate.modifierExtension ?:
            listOf(),
        strength = Enumeration.of(
            BindingStrength.fromCode(this@OperationDefinitionParameterBindingSurrogate.strength!!),
            _strength),
        valueSet = Canonical.of(this@OperationDefinitionParameterBindingSurrogate.valueSet,
            this@OperationDefinitionParameterBindingSurrogate._valueSet)!!
    )
  }

  public companion object {
    /**
     * Empty extension lists become null, the reverse of toModel's null-to-empty default, so a
     * round trip keeps them empty.
     */
    public fun fromModel(model: OperationDefinition.Parameter.Binding):
        OperationDefinitionParameterBindingSurrogate = OperationDefinitionParameterBindingSurrogate(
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

/*
 * Converts an OperationDefinition parameter binding between the model and a flat serializable
 * form, and back again. Each primitive field is carried as a value string plus an
 * underscore-prefixed Element holding its id and extensions. toModel merges each pair, and
 * fromModel splits them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.OperationDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.BindingStrength
import kotlinx.serialization.Serializable

@Serializable
internal data class OperationDefinitionParameterBindingSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val strength: String? = null,
  val _strength: Element? = null,
  val valueSet: String? = null,
  val _valueSet: Element? = null,
) {

  /**
   * A missing strength makes strength!! throw a NullPointerException, and valueSet's !! throws if
   * Canonical.of returns null.
   */
  fun toModel(): OperationDefinition.Parameter.Binding {
    return OperationDefinition.Parameter.Binding(
      id = this.id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      strength = Enumeration.of(BindingStrength.fromCode(strength!!), _strength),
      valueSet = Canonical.of(valueSet, _valueSet)!!,
    )
  }

  companion object {
    /**
     * Empty extension lists become null here and are restored as empty lists by orEmpty in
     * toModel, so both forms round-trip.
     */
    fun fromModel(model: OperationDefinition.Parameter.Binding): OperationDefinitionParameterBindingSurrogate {
      return OperationDefinitionParameterBindingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        strength = model.strength.value?.code,
        _strength = model.strength.toElement(),
        valueSet = model.valueSet.value,
        _valueSet = model.valueSet.toElement(),
      )
    }
  }
}

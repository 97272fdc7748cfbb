/*
 * Serializable flat form of a ConceptMap group element target dependsOn entry, where each
 * primitive is split into its raw value plus a sibling underscore-prefixed Element, following the
 * FHIR JSON convention. Decoding fills this class, and toModel builds the typed model from it.
 * fromModel splits a model back into this shape for encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ConceptMapGroupElementTargetDependsOnSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var property: String? = null,
  var _property: Element? = null,
  var system: String? = null,
  var _system: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
) {
  /**
   * Rejoins each value with its underscore Element through of. For property and value, a null from
   * of makes the !! throw a NullPointerException. system and display may stay null, and missing
   * extension lists become empty lists.
   */
  fun toModel(): ConceptMap.Group.Element.Target.DependsOn {
    return ConceptMap.Group.Element.Target.DependsOn(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      property = Uri.of(value = this.property, element = this._property)!!,
      system = Canonical.of(value = this.system, element = this._system),
      value = dev.ohs.fhir.model.r4b.String.of(value = this.value, element = this._value)!!,
      display = dev.ohs.fhir.model.r4b.String.of(value = this.display, element = this._display),
    )
  }

  companion object {
    fun fromModel(
      model: ConceptMap.Group.Element.Target.DependsOn
    ): ConceptMapGroupElementTargetDependsOnSurrogate {
      // Empty extension lists are stored as null, which toModel turns back into empty lists, so a
      // round trip keeps them equal.
      return ConceptMapGroupElementTargetDependsOnSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        property = model.property.value,
        _property = model.property.toElement(),
        system = model.system?.value,
        _system = model.system?.toElement(),
        value = model.value.value,
        _value = model.value.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
      )
    }
  }
}

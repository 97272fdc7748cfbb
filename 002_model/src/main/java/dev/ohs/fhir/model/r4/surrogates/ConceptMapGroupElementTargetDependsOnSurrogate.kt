/*
 * Mirrors a ConceptMap group element target's dependsOn entry in the flat FHIR JSON shape, where
 * each primitive is split into a plain value field and an underscore-prefixed Element companion.
 * toModel folds each pair back into one typed value, and fromModel splits it apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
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
   * Null extension lists become empty lists. Property and value are required: if of returns null
   * for either pair, the !! throws NullPointerException, while system and display may stay null.
   */
  fun toModel(): ConceptMap.Group.Element.Target.DependsOn {
    return ConceptMap.Group.Element.Target.DependsOn(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      property = Uri.Companion.of(property, _property)!!,
      system = Canonical.Companion.of(system, _system),
      value = dev.ohs.fhir.model.r4.String.of(value, _value)!!,
      display = dev.ohs.fhir.model.r4.String.of(display, _display),
    )
  }

  companion object {
    fun fromModel(
      model: ConceptMap.Group.Element.Target.DependsOn
    ): ConceptMapGroupElementTargetDependsOnSurrogate {
      // Empty extension lists become null here, the inverse of toModel's defaulting, so an empty
      // list and an absent one serialize alike.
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

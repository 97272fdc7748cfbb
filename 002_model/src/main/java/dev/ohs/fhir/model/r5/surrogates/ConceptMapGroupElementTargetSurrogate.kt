/*
 * Converts a ConceptMap group element target between its model type and a flat serializable form
 * in which each primitive field is split into a raw value and an underscore-prefixed Element
 * companion. toModel rebuilds the model and turns absent lists into empty ones. fromModel flattens
 * the model and turns empty lists into null, so an empty extension list becomes null and comes
 * back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.terminologies.ConceptMapRelationship

import kotlinx.serialization.Serializable

@Serializable
data class ConceptMapGroupElementTargetSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var relationship: String? = null,
  var _relationship: Element? = null,
  var comment: String? = null,
  var _comment: Element? = null,
  var property: List<ConceptMap.Group.Element.Target.Property>? = null,
  var dependsOn: List<ConceptMap.Group.Element.Target.DependsOn>? = null,
  var product: List<ConceptMap.Group.Element.Target.DependsOn>? = null,
) {
  /**
   * Each primitive is rebuilt with its matching of factory from the value and its companion
   * Element. The relationship string must be non-null, because the !! throws a
   * NullPointerException otherwise. A present string is mapped to the enum through
   * ConceptMapRelationship.fromCode before it is wrapped in an Enumeration.
   */
  fun toModel(): ConceptMap.Group.Element.Target =
    ConceptMap.Group.Element.Target(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Code.of(value = code, element = _code),
      display = dev.ohs.fhir.model.r5.`String`.of(value = display, element = _display),
      valueSet =
        Canonical.of(
          value = valueSet,
          element = _valueSet,
        ),
      relationship =
        Enumeration.of(
          value = ConceptMapRelationship.fromCode(relationship!!),
          element = _relationship,
        ),
      comment = dev.ohs.fhir.model.r5.`String`.of(value = comment, element = _comment),
      property = property ?: emptyList(),
      dependsOn = dependsOn ?: emptyList(),
      product = product ?: emptyList(),
    )

  companion object {
    // Reads relationship without a safe call, so the model always carries it. Its code string is
    // null whenever the enum value is null, while _relationship is still filled from the
    // Enumeration.
    fun fromModel(model: ConceptMap.Group.Element.Target): ConceptMapGroupElementTargetSurrogate {
      return ConceptMapGroupElementTargetSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        valueSet = model.valueSet?.value,
        _valueSet = model.valueSet?.toElement(),
        relationship = model.relationship.value?.code,
        _relationship = model.relationship.toElement(),
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        property = model.property.takeIf { it.isNotEmpty() },
        dependsOn = model.dependsOn.takeIf { it.isNotEmpty() },
        product = model.product.takeIf { it.isNotEmpty() },
      )
    }
  }
}

package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ConceptMapGroupElementSerializer
import dev.ohs.fhir.model.r4.serializers.ConceptMapGroupUnmappedSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * A set of mappings from source code elements and/or properties to target code elements and/or properties.
 * 
 * Group is an extensibility element that contains a set of element mappings from a single source property/coding system to a single target property/coding system, where:
 * 
 *  * the "source" property has values the are codes in the codeSystem in the `source` attribute 
 *  * the "target" property has values that are codes in the codeSystem in the `target` attribute
 *  
 * @property id Unique id for the element within a resource (for internal references). This may be any string value that does not contain spaces.
 * @property extension May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
 * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.
 * @property source An absolute URI that identifies the source system where the concepts to be mapped are defined.
 * @property target An absolute URI that identifies the target system that the concepts will be mapped to.
 * @property element Mappings for an individual concept in the source to one or more concepts in the target.
 * @property unmapped What to do when there is no mapping for the source concept. "Unmapped" does not include codes that are unmatched, and the unmapped element is ignored in a code is specified to have equivalence = unmatched.
 */
@Serializable
data class ConceptMapGroupSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var sourceVersion: String? = null,
  var _sourceVersion: Element? = null,
  var target: String? = null,
  var _target: Element? = null,
  var targetVersion: String? = null,
  var _targetVersion: Element? = null,
  var element: List<@Serializable(with = ConceptMapGroupElementSerializer::class) ConceptMap.Group.Element>? = null,
  @Serializable(with = ConceptMapGroupUnmappedSerializer::class)
  var unmapped: ConceptMap.Group.Unmapped? = null
) {
  /**
   * Missing lists become empty lists here, and fromModel turns empty lists back into null. A group
   * therefore round-trips the same whether a list was absent or empty, but the surrogate never
   * keeps an empty list.
   */
  fun toModel(): ConceptMap.Group {
    // Arguments are positional, so their order must follow the ConceptMap.Group constructor. Each
    // value is paired with its `_` Element, for example source with _source, and sourceVersion
    // with _sourceVersion. Swapping two same-typed pairs would compile but silently exchange the
    // data.
    return ConceptMap.Group(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      Uri.of(source, _source),
      dev.ohs.fhir.model.r4.String.of(sourceVersion, _sourceVersion),
      Uri.of(target, _target),
      dev.ohs.fhir.model.r4.String.of(targetVersion, _targetVersion),
      element ?: emptyList(),
      unmapped
    )
  }

  companion object {
    /**
     * This is the inverse of toModel. An empty extension, modifierExtension or element list is
     * stored as null. The id and unmapped fields are passed through unchanged.
     */
    fun fromModel(model: ConceptMap.Group): ConceptMapGroupSurrogate {
      // Arguments are positional, so their order must match the surrogate's constructor. Each
      // primitive is split into its value and its `_`-prefixed Element sibling, and both come from
      // the same model field, so a field that is null gives null for both halves.
      return ConceptMapGroupSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.source?.value,
        model.source?.toElement(),
        model.sourceVersion?.value,
        model.sourceVersion?.toElement(),
        model.target?.value,
        model.target?.toElement(),
        model.targetVersion?.value,
        model.targetVersion?.toElement(),
        model.element.ifEmpty { null },
        model.unmapped
      )
    }
  }
}

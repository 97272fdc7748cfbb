/*
 * Converts a StructureMap group rule source between the domain model and a flat serializable shape
 * that follows FHIR JSON, where each primitive field is split into a plain value property and an
 * underscore-prefixed Element property carrying that primitive's own id and extensions. fromModel
 * flattens a model into this shape and toModel rebuilds the model from it, so each
 * value/underscore pair must be read and written together for a round trip to keep both parts.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Integer
import dev.ohs.fhir.model.r5.StructureMap
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null so that properties absent from the input can still be
 * deserialized; extension lists use ExtensionSerializer for each element.
 */
@Serializable
data class StructureMapGroupRuleSourceSurrogate(var id: String? = null,
          var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null, var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
          var context: String? = null,
          var _context: Element? = null,
          var min: kotlin.Int? = null,
          var _min: Element? = null,
          var max: String? = null,
          var _max: Element? = null,
          var type: String? = null,
          var _type: Element? = null,
          var defaultValue: String? = null,
          var _defaultValue: Element? = null,
          var element: String? = null,
          var _element: Element? = null,
          var listMode: String? = null,
          var _listMode: Element? = null,
          var variable: String? = null,
          var _variable: Element? = null,
          var condition: String? = null,
          var _condition: Element? = null,
          var check: String? = null,
          var _check: Element? = null,
          var logMessage: String? = null,
          var _logMessage: Element? = null
  ) {

  companion object {
    /**
     * The context field is read without a safe call because the model always holds one, while
     * every other field uses ?. so an absent model field yields null for both its value and
     * underscore property. Empty extension lists become null, and listMode is stored as its code
     * string rather than the enum, so a source with listMode set and no max gives listMode = its
     * code, max = null, _max = null.
     */
    fun fromModel(model: StructureMap.Group.Rule.Source): StructureMapGroupRuleSourceSurrogate =
      StructureMapGroupRuleSourceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        context = model.context.value
,
        _context = model.context.toElement(),
        min = model.min
?.value,
        _min = model.min
?.toElement(),
        max = model.max
?.value,
        _max = model.max
?.toElement(),
        type = model.type
?.value,
        _type = model.type
?.toElement(),
        defaultValue = model.defaultValue
?.value,
        _defaultValue = model.defaultValue
?.toElement(),
        element = model.element
?.value,
        _element = model.element
?.toElement(),
        listMode = model.listMode
?.value?.code,
        _listMode = model.listMode
?.toElement(),
        variable = model.variable
?.value,
        _variable = model.variable
?.toElement(),
        condition = model.condition
?.value,
        _condition = model.condition
?.toElement(),
        check = model.check
?.value,
        _check = model.check
?.toElement(),
        logMessage = model.logMessage
?.value,
        _logMessage = model.logMessage
?.toElement()
)
  }

  /**
   * Null extension lists become empty lists, undoing the null-for-empty mapping in fromModel. The
   * !! on context throws if Id.of returns null for it. fromCode resolves the listMode string back
   * to the enum only when listMode is present.
   */
  fun toModel(): StructureMap.Group.Rule.Source = StructureMap.Group.Rule.Source(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        context = Id.of(value = context, element = _context)!!,
        min = Integer.of(value = min, element = _min),
        max = dev.ohs.fhir.model.r5.String.of(value = max, element = _max),
        type = dev.ohs.fhir.model.r5.String.of(value = type, element = _type),
        defaultValue = dev.ohs.fhir.model.r5.String.of(value = defaultValue, element = _defaultValue),
        element = dev.ohs.fhir.model.r5.String.of(value = element, element = _element),
        listMode = listMode?.let{Enumeration.of(value = StructureMap.StructureMapSourceListMode.fromCode(code = it), element = _listMode)},
        variable = Id.of(value = variable, element = _variable),
        condition = dev.ohs.fhir.model.r5.String.of(value = condition, element = _condition),
        check = dev.ohs.fhir.model.r5.String.of(value = check, element = _check),
        logMessage = dev.ohs.fhir.model.r5.String.of(value = logMessage, element = _logMessage)
)
}

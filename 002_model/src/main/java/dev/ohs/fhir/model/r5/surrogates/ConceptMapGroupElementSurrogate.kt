/*
 * Converts a ConceptMap group element between its domain model and a flat form that
 * kotlinx.serialization can encode. In the flat form, each primitive is split into a raw value and
 * an underscore-prefixed Element part. toModel merges each pair back into one typed primitive and
 * turns absent lists into empty ones. fromModel splits the primitives apart again and stores empty
 * lists as null. As a result, an empty list and a missing list end up the same after a round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ConceptMapGroupElementTargetSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any field may be missing from the input.
 */
@Serializable
internal data class ConceptMapGroupElementSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var noMap: Boolean? = null,
  var _noMap: Element? = null,
  var target:
    List<
      @Serializable(with = ConceptMapGroupElementTargetSerializer::class) ConceptMap.Group.Element.Target
    >? =
    null,
) {
  fun toModel(): ConceptMap.Group.Element {
    val id = id
    val extension = extension ?: listOf()
    val modifierExtension = modifierExtension ?: listOf()
    // Each primitive is rebuilt from its JSON value and its "_"-prefixed element part
    val code = Code.of(code, _code)
    val string = dev.ohs.fhir.model.r5.String.of(display, _display)
    val canonical = Canonical.of(valueSet, _valueSet)
    val boolean = dev.ohs.fhir.model.r5.Boolean.of(noMap, _noMap)
    val target = target ?: listOf()
    // Arguments are positional, so their order has to match the model constructor's parameters.
    return ConceptMap.Group.Element(id, extension, modifierExtension, code, string, canonical, boolean, target)
  }

  companion object {
    fun fromModel(model: ConceptMap.Group.Element): ConceptMapGroupElementSurrogate {
      val id = model.id
      val extension = model.extension
      // A model with no extensions gives the same surrogate as one decoded without the field.
      val extensionOrNull = extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension
      val modifierExtensionOrNull = modifierExtension.ifEmpty { null }
      val code = model.code
      // A null code leaves both the value and the element part null. Otherwise both are taken from
      // the same code object.
      val codeValue = code?.value
      val codeElement = code?.toElement()
      val display = model.display
      val displayValue = display?.value
      val displayElement = display?.toElement()
      val valueSet = model.valueSet
      val valueSetValue = valueSet?.value
      val valueSetElement = valueSet?.toElement()
      val noMap = model.noMap
      val noMapValue = noMap?.value
      val noMapElement = noMap?.toElement()
      val target = model.target
      val targetOrNull = target.ifEmpty { null }

      // Positional arguments must keep the primary constructor's field order.
      return ConceptMapGroupElementSurrogate(
        id,
        extensionOrNull,
        modifierExtensionOrNull,
        codeValue,
        codeElement,
        displayValue,
        displayElement,
        valueSetValue,
        valueSetElement,
        noMapValue,
        noMapElement,
        targetOrNull,
      )
    }
  }
}

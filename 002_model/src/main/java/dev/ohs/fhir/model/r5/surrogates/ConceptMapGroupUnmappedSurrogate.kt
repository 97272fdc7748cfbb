/*
 * Converts a ConceptMap.Group.Unmapped model to and from a flat serializable form. Each primitive
 * is split into a plain value field and an underscore-prefixed Element field that holds its id and
 * extensions. fromModel flattens the model and turns empty extension lists into null, and toModel
 * turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.ConceptMapRelationship
import kotlinx.serialization.Serializable

/**
 * Pairs such as code and _code follow the FHIR JSON layout, where a primitive's value and its
 * element metadata sit under separate keys.
 */
@Serializable
data class ConceptMapGroupUnmappedSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var relationship: String? = null,
  var _relationship: Element? = null,
  var otherMap: String? = null,
  var _otherMap: Element? = null,
) {
  companion object {
    fun fromModel(model: ConceptMap.Group.Unmapped): ConceptMapGroupUnmappedSurrogate {
      // Enumerations contribute their code string through value?.code. The mode Element is still
      // kept in _mode even when the enumeration holds no value.
      return ConceptMapGroupUnmappedSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        mode = model.mode.value?.code,
        _mode = model.mode.toElement(),
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        valueSet = model.valueSet?.value,
        _valueSet = model.valueSet?.toElement(),
        relationship = model.relationship?.value?.code,
        _relationship = model.relationship?.toElement(),
        otherMap = model.otherMap?.value,
        _otherMap = model.otherMap?.toElement(),
      )
    }
  }

  fun toModel(): ConceptMap.Group.Unmapped {
    // mode!! throws a NullPointerException when mode is absent, so a decoded payload must carry a
    // mode code.
    return ConceptMap.Group.Unmapped(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      mode =
        Enumeration.of(ConceptMap.ConceptMapGroupUnmappedMode.fromCode(mode!!), _mode),
      code = Code.of(code, _code),
      display = dev.ohs.fhir.model.r5.String.of(display, _display),
      valueSet = Canonical.of(valueSet, _valueSet),
      relationship =
        relationship?.let {
          // The enumeration is built only when the relationship code string is non-null. Otherwise
          // relationship stays null and _relationship is not used.
          Enumeration.of(ConceptMapRelationship.fromCode(it), _relationship)
        },
      otherMap = Canonical.of(otherMap, _otherMap),
    )
  }
}

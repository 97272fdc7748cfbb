/*
 * Converts a ConceptMap group's unmapped entry to and from a serializable form that keeps each
 * primitive's value and its Element metadata in paired fields, such as mode and _mode. fromModel
 * stores empty extension lists as null, and toModel turns null back into empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension

import kotlinx.serialization.Serializable

@Serializable
public data class ConceptMapGroupUnmappedSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var mode: String? = null,
  public var _mode: Element? = null,
  public var code: String? = null,
  public var _code: Element? = null,
  public var display: String? = null,
  public var _display: Element? = null,
  public var url: String? = null,
  public var _url: Element? = null,
) {
  /**
   * Requires mode to be set: mode!! throws NullPointerException when it is null, even if _mode is
   * present.
   */
  public fun toModel(): ConceptMap.Group.Unmapped = ConceptMap.Group.Unmapped(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    mode = Enumeration.of(ConceptMap.ConceptMapGroupUnmappedMode.fromCode(mode!!), _mode),
    code = Code.of(code, _code),
    display = dev.ohs.fhir.model.r4.String.of(display, _display),
    url = Canonical.of(url, _url),
  )

  public companion object {
    // Mode is stored as its code string. When code, display or url is absent, both its value field
    // and its underscore field stay null.
    public fun fromModel(model: ConceptMap.Group.Unmapped): ConceptMapGroupUnmappedSurrogate =
        ConceptMapGroupUnmappedSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      mode = model.mode.value?.code,
      _mode = model.mode.toElement(),
      code = model.code?.value,
      _code = model.code?.toElement(),
      display = model.display?.value,
      _display = model.display?.toElement(),
      url = model.url?.value,
      _url = model.url?.toElement(),
    )
  }
}

/*
 * Converts a ConceptMap.Group.Element to and from a flat serializable form where each primitive is
 * split into a value field and an underscore-prefixed Element field holding its own id and
 * extensions. toModel joins each pair back into one typed value, and fromModel splits them apart
 * again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ConceptMapGroupElementTargetSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ConceptMapGroupElementSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var code: String? = null,
  public var _code: Element? = null,
  public var display: String? = null,
  public var _display: Element? = null,
  public var target:
    List<
      @Serializable(with = ConceptMapGroupElementTargetSerializer::class)
      ConceptMap.Group.Element.Target
    >? =
    null,
) {
  /**
   * Null lists become empty lists, and each value is rebuilt from its plain value plus its
   * underscore Element through Code.of and String.of.
   */
  public fun toModel(): ConceptMap.Group.Element =
    ConceptMap.Group.Element(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(value = code, element = _code),
      display = dev.ohs.fhir.model.r4.String.of(value = display, element = _display),
      target = target.orEmpty(),
    )

  public companion object {
    // Empty lists become null here, so an empty target list is stored as null and read back by
    // toModel as an empty list.
    public fun fromModel(`model`: ConceptMap.Group.Element): ConceptMapGroupElementSurrogate =
      ConceptMapGroupElementSurrogate(
      id = `model`.id,
      extension = `model`.extension.takeIf { it -> it.isNotEmpty() },
      modifierExtension = `model`.modifierExtension.takeIf { it -> it.isNotEmpty() },
      code = `model`.code?.value,
      _code = `model`.code?.toElement(),
      display = `model`.display?.value,
      _display = `model`.display?.toElement(),
      target = `model`.target.takeIf { it -> it.isNotEmpty() },
    )
  }
}

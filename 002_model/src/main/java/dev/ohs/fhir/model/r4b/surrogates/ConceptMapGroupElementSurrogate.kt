/*
 * Converts a concept map group element between its serialized surrogate form and the model type.
 * In the surrogate, each primitive is split into a raw value field and an underscore-prefixed
 * Element field. toModel joins each pair back together, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ConceptMapGroupElementTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ConceptMapGroupElementSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var target:
    List<
      @Serializable(with = ConceptMapGroupElementTargetSerializer::class)
      ConceptMap.Group.Element.Target
    >? =
    null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null collection. Each value is
   * passed to `of` together with its matching Element.
   */
  fun toModel(): ConceptMap.Group.Element =
    ConceptMap.Group.Element(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(code, _code),
      display = dev.ohs.fhir.model.r4b.String.of(display, _display),
      target = target.orEmpty(),
    )

  companion object {
    // Empty lists become null. A model with no targets therefore yields `target = null`, and
    // toModel turns that back into an empty list. When `code` or `display` is absent, both its
    // value and its Element stay null.
    fun fromModel(model: ConceptMap.Group.Element): ConceptMapGroupElementSurrogate {
      return ConceptMapGroupElementSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        target = model.target.takeUnless { it.isEmpty() },
      )
    }
  }
}

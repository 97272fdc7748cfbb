/*
 * Converts a ConceptMap group element target to and from a flat serializable form, where each
 * primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * rebuilds the model type from that pair, and the companion's fromModel flattens it back, so
 * absent lists round-trip as empty lists in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.ConceptMap.Group.Element.Target
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.terminologies.ConceptMapEquivalence
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the input decodes as null.
 */
@Serializable
data class ConceptMapGroupElementTargetSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var equivalence: String? = null,
  var _equivalence: Element? = null,
  var comment: String? = null,
  var _comment: Element? = null,
  var dependsOn: List<ConceptMap.Group.Element.Target.DependsOn>? = null,
  var product: List<ConceptMap.Group.Element.Target.DependsOn>? = null,
) {
  /**
   * Equivalence must be present: a null equivalence throws NullPointerException at the !! before
   * fromCode sees the code, while code, display and comment are each rebuilt from their value and
   * Element pair.
   */
  fun toModel(): Target =
    Target(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(value = code, element = _code),
      display = dev.ohs.fhir.model.r4b.String.of(value = display, element = _display),
      equivalence =
        Enumeration.of(
          value = ConceptMapEquivalence.fromCode(equivalence!!),
          element = _equivalence,
        ),
      comment = dev.ohs.fhir.model.r4b.String.of(value = comment, element = _comment),
      dependsOn = dependsOn.orEmpty(),
      product = product.orEmpty(),
    )

  /**
   * model.equivalence is read without a safe call, unlike code, display and comment, which become
   * null pairs when absent.
   */
  companion object {
    // Empty lists are stored as null so they are left out when serialized
    fun fromModel(model: Target): ConceptMapGroupElementTargetSurrogate =
      ConceptMapGroupElementTargetSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        equivalence = model.equivalence.value?.code,
        _equivalence = model.equivalence.toElement(),
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        dependsOn = model.dependsOn.takeIf { it.isNotEmpty() },
        product = model.product.takeIf { it.isNotEmpty() },
      )
  }
}

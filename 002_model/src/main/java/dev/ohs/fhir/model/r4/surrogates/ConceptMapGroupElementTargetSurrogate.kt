/*
 * Converts a ConceptMap group element target between the model class and a flat serializable form.
 * In the flat form, each primitive is split into a raw value and an underscore-named Element.
 * toModel joins each pair back into a typed wrapper, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String as R4String
import dev.ohs.fhir.model.r4.terminologies.ConceptMapEquivalence
import kotlinx.serialization.Serializable

/**
 * List fields are null rather than empty whenever fromModel saw an empty list.
 */
@Serializable
internal data class ConceptMapGroupElementTargetSurrogate(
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
  var product: List<ConceptMap.Group.Element.Target.DependsOn>? = null
) {
  /**
   * equivalence is required: a null value throws NullPointerException through the !! before any
   * lookup. Null lists become empty lists.
   */
  fun toModel() =
    ConceptMap.Group.Element.Target(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(code, _code),
      display = R4String.of(display, _display),
      equivalence =
        Enumeration.of(
          ConceptMapEquivalence.fromCode(equivalence!!),
          _equivalence
        ),
      comment = R4String.of(comment, _comment),
      dependsOn = dependsOn.orEmpty(),
      product = product.orEmpty()
    )

  companion object {
    // Empty lists map to null through takeIf. The equivalence wrapper is read without a safe call,
    // unlike code, display and comment.
    fun fromModel(model: ConceptMap.Group.Element.Target) = with(model) {
      ConceptMapGroupElementTargetSurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        code = code?.value,
        _code = code?.toElement(),
        display = display?.value,
        _display = display?.toElement(),
        equivalence = equivalence.value?.code,
        _equivalence = equivalence.toElement(),
        comment = comment?.value,
        _comment = comment?.toElement(),
        dependsOn = dependsOn.takeIf { it.isNotEmpty() },
        product = product.takeIf { it.isNotEmpty() }
      )
    }
  }
}

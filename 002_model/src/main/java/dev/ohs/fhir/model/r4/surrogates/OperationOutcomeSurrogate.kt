/*
 * Converts an OperationOutcome to and from a flat serializable form. Each primitive is split into
 * its raw value plus an underscore-prefixed Element, and the two halves are joined again when read
 * back. Lists are stored as null rather than empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.OperationOutcome
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the same-named field without the underscore, holding the
 * Element half of that primitive.
 */
@Serializable
data class OperationOutcomeSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var issue: List<OperationOutcome.Issue>? = null,
) {
  /**
   * Rebuilds each primitive from its value and Element through the type's of factory, and turns
   * null lists into empty lists.
   */
  fun toModel(): OperationOutcome =
    OperationOutcome(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      issue = issue.orEmpty(),
    )

  companion object {
    // Maps empty lists to null, so an empty issue list becomes null here and comes back empty from
    // toModel.
    fun fromModel(model: OperationOutcome): OperationOutcomeSurrogate =
      OperationOutcomeSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained?.takeIf { it.isNotEmpty() },
        extension = model.extension?.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension?.takeIf { it.isNotEmpty() },
        issue = model.issue?.takeIf { it.isNotEmpty() },
      )
  }
}

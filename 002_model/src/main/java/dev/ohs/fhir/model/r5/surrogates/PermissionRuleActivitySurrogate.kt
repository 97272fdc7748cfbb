/*
 * Mirrors a Permission.Rule.Activity as a serializable data class. fromModel turns empty lists
 * into null, and toModel turns null lists back into empty ones, so an empty list and a missing one
 * produce the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Permission
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class PermissionRuleActivitySurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var actor: List<Reference>? = null,
  var action: List<CodeableConcept>? = null,
  var purpose: List<CodeableConcept>? = null,
) {
  companion object {
    /**
     * Each empty list becomes null, so empty and absent lists share one form in the surrogate; id
     * passes through unchanged.
     */
    fun fromModel(model: Permission.Rule.Activity) =
      PermissionRuleActivitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        actor = model.actor.ifEmpty { null },
        action = model.action.ifEmpty { null },
        purpose = model.purpose.ifEmpty { null },
      )
  }

  /**
   * orEmpty means a surrogate decoded without a list still yields a model with an empty list,
   * never null.
   */
  fun toModel() =
    Permission.Rule.Activity(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      actor = this.actor.orEmpty(),
      action = this.action.orEmpty(),
      purpose = this.purpose.orEmpty(),
    )
}

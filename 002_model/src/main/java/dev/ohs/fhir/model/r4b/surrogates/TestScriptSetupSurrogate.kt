/*
 * Holds a serializable mirror of a TestScript setup and converts it in both directions; toModel
 * and fromModel undo each other, except that a null list and an empty list both become the same
 * model value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import kotlinx.serialization.Serializable

@Serializable
public data class TestScriptSetupSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<dev.ohs.fhir.model.r4b.Extension>? = null,
  public var modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4b.Extension>? = null,
  public var action: kotlin.collections.List<dev.ohs.fhir.model.r4b.TestScript.Setup.Action>? = null,
) {
  /**
   * Missing lists become empty lists, so the model never holds null collections, while id stays
   * nullable and passes through unchanged.
   */
  public fun toModel(): dev.ohs.fhir.model.r4b.TestScript.Setup = dev.ohs.fhir.model.r4b.TestScript.Setup(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    action = action ?: emptyList(),
  )

  public companion object {
    // Empty lists are stored as null so they are left out when serialized.
    public fun fromModel(model: dev.ohs.fhir.model.r4b.TestScript.Setup): TestScriptSetupSurrogate =
        TestScriptSetupSurrogate(
      id = model.id,
      extension = model.extension.takeIf(List<*>::isNotEmpty),
      modifierExtension = model.modifierExtension.takeIf(List<*>::isNotEmpty),
      action = model.action.takeIf(List<*>::isNotEmpty),
    )
  }
}

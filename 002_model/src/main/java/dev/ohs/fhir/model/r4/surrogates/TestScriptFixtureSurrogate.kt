/*
 * Converts a TestScript fixture between its model type and a flat serializable shape. In that
 * shape, each boolean is split into a raw value and a companion underscore-prefixed Element field,
 * and fromModel and toModel map between the two forms.
 */
package dev.ohs.fhir.model.r4.surrogates

import kotlinx.serialization.Serializable

@Serializable
data class TestScriptFixtureSurrogate(
  var id: String? = null,
  var extension: List<dev.ohs.fhir.model.r4.Extension>? = null,
  var modifierExtension: List<dev.ohs.fhir.model.r4.Extension>? = null,
  var autocreate: Boolean? = null,
  var _autocreate: dev.ohs.fhir.model.r4.Element? = null,
  var autodelete: Boolean? = null,
  var _autodelete: dev.ohs.fhir.model.r4.Element? = null,
  var resource: dev.ohs.fhir.model.r4.Reference? = null,
) {
  companion object {
    /**
     * Empty extension lists become null, so an empty list and an absent list give the same
     * surrogate.
     */
    fun fromModel(model: dev.ohs.fhir.model.r4.TestScript.Fixture) = TestScriptFixtureSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      autocreate = model.autocreate.value,
      _autocreate = model.autocreate.toElement(),
      autodelete = model.autodelete.value,
      _autodelete = model.autodelete.toElement(),
      resource = model.resource,
    )
  }

  /**
   * Null lists come back as empty lists. The !! throws if Boolean.of returns null for a
   * value/Element pair.
   */
  fun toModel() = dev.ohs.fhir.model.r4.TestScript.Fixture(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    autocreate = dev.ohs.fhir.model.r4.Boolean.of(this.autocreate, this._autocreate)!!,
    autodelete = dev.ohs.fhir.model.r4.Boolean.of(this.autodelete, this._autodelete)!!,
    resource = this.resource,
  )
}

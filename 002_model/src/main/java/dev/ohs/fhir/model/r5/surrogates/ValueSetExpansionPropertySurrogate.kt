/*
 * Converts a ValueSet expansion property between the domain model and a flat serializable form,
 * which carries each primitive's value and its element data as separate fields (code/_code,
 * uri/_uri).
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.ValueSet
import kotlinx.serialization.Serializable

@Serializable
internal data class ValueSetExpansionPropertySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
) {

  /**
   * Turns absent extension lists into empty ones. Code is required, so the !! throws if Code.of
   * yields null, while uri may stay null.
   */
  fun toModel(): ValueSet.Expansion.Property =
    ValueSet.Expansion.Property(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      code = Code.of(this.code, this._code)!!,
      uri = Uri.of(this.uri, this._uri),
    )

  companion object {

    // Stores empty extension lists as null, the reverse of orEmpty in toModel.
    fun fromModel(model: ValueSet.Expansion.Property) =
      ValueSetExpansionPropertySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value,
        _code = model.code.toElement(),
        uri = model.uri?.value,
        _uri = model.uri?.toElement(),
      )
  }
}

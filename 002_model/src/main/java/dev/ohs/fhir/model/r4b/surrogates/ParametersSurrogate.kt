/*
 * Converts Parameters to and from a flat serializable form in which each primitive is split into a
 * raw value and an underscore Element, with parameters handled by ParametersParameterSerializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Parameters
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ParametersParameterSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ParametersSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var parameter: List<@Serializable(ParametersParameterSerializer::class) Parameters.Parameter>? = null,
) {
  /**
   * Each primitive is rebuilt from its value and its underscore Element, and a null parameter list
   * becomes an empty one.
   */
  fun toModel(): Parameters =
    Parameters(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      parameter = parameter ?: listOf(),
    )

  companion object {
    // An empty parameter list is stored as null, and toModel turns it back into an empty list.
    fun fromModel(model: Parameters): ParametersSurrogate =
      ParametersSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        parameter = model.parameter.takeIf { it.isNotEmpty() },
      )
  }
}

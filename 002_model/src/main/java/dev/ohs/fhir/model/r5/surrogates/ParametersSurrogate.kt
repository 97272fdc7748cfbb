/*
 * Converts between the Parameters model and a flat serializable form that splits each primitive
 * field into its raw value and an underscore-prefixed Element, with toModel rebuilding what
 * fromModel takes apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Parameters
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.ParametersParameterSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ParametersSurrogate(
  var id: String? = null,
  var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var parameter: List<@Serializable(with = ParametersParameterSerializer::class) Parameters.Parameter>? = null,
) {
  /**
   * Uri.of and Code.of take both halves of each split field to rebuild one typed field, and a null
   * parameter list becomes an empty list.
   */
  fun toModel(): Parameters {
    return Parameters(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      parameter = parameter ?: listOf(),
    )
  }
  companion object {
    /**
     * An empty parameter list is stored as null, so a model with zero parameters gives parameter =
     * null, which toModel turns back into listOf().
     */
    fun fromModel(model: Parameters): ParametersSurrogate {
      return ParametersSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        parameter = model.parameter.ifEmpty { null },
      )
    }
  }
}

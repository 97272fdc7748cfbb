/*
 * Converts a StructureMap rule target parameter value, a choice among id, string, boolean, integer
 * and decimal, between the model type and a flat serializable form holding a primitive field and
 * an underscore-prefixed Element field per choice. toModel rebuilds each typed wrapper from its
 * pair and lets Value.from build the result; fromModel asks the model for each alternative and
 * splits it back into its pair.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.StructureMap
import kotlinx.serialization.Serializable

@Serializable
data class StructureMapGroupRuleTargetParameterValueSurrogate(
  var valueId: String? = null,
  var _valueId: Element? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueDecimal: Double? = null,
  var _valueDecimal: Element? = null,
) {
  fun toModel(): StructureMap.Group.Rule.Target.Parameter.Value {
    return StructureMap.Group.Rule.Target.Parameter.Value.from(
      Id.of(valueId, _valueId),
      dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r4.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r4.Integer.of(valueInteger, _valueInteger),
      Decimal.of(valueDecimal, _valueDecimal),
    )!!
  }

  companion object {
    fun fromModel(model: StructureMap.Group.Rule.Target.Parameter.Value):
      StructureMapGroupRuleTargetParameterValueSurrogate {
      val valueId = model.asId()
      val valueString = model.asString()
      val valueBoolean = model.asBoolean()
      val valueInteger = model.asInteger()
      val valueDecimal = model.asDecimal()

      return StructureMapGroupRuleTargetParameterValueSurrogate(
        valueId?.value?.value,
        valueId?.value?.toElement(),
        valueString?.value?.value,
        valueString?.value?.toElement(),
        valueBoolean?.value?.value,
        valueBoolean?.value?.toElement(),
        valueInteger?.value?.value,
        valueInteger?.value?.toElement(),
        valueDecimal?.value?.value?.toString()?.toDouble(),
        valueDecimal?.value?.toElement(),
      )
    }
  }
}

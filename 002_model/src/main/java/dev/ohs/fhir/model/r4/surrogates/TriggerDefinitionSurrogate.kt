/*
 * Converts between TriggerDefinition and a flat serializable shape in which each primitive is
 * split into a plain value field and a companion Element field named with a leading underscore.
 * toModel joins each pair back into a typed primitive, and fromModel splits them apart again.
 * Timing, data and condition pass through unchanged, each written by its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DataRequirement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TriggerDefinition
import dev.ohs.fhir.model.r4.serializers.DataRequirementSerializer
import dev.ohs.fhir.model.r4.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.TriggerDefinitionTimingSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TriggerDefinitionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var timing: @Serializable(with = TriggerDefinitionTimingSerializer::class) TriggerDefinition.Timing? = null,
  public var data: List<@Serializable(with = DataRequirementSerializer::class) DataRequirement>? = null,
  public var condition: @Serializable(with = ExpressionSerializer::class) Expression? = null
) {
  public fun toModel(): TriggerDefinition {
    val id = id
    val extension = extension ?: emptyList()
    // A type code is required: if it is absent, the !! throws a NullPointerException before
    // fromCode runs. The code and its _type element are then joined into one Enumeration.
    val type = Enumeration.of(TriggerDefinition.TriggerType.fromCode(type!!), _type)
    val name = dev.ohs.fhir.model.r4.String.of(name, _name)
    val timing = timing
    val data = data ?: emptyList()
    val condition = condition
    return TriggerDefinition(id, extension, type, name, timing, data, condition)
  }

  public companion object {
    public fun fromModel(model: TriggerDefinition): TriggerDefinitionSurrogate {
      val id = model.id
      // An empty list becomes null so the field can be left out when serialized. toModel turns
      // null back into an empty list, so an empty list and an absent one read back the same.
      val extension = model.extension.ifEmpty { null }
      val type = model.type.value?.code
      val _type = model.type.toElement()
      // name is optional, so its value and its element both stay null when the model has no name.
      val name = model.name?.value
      val _name = model.name?.toElement()
      val timing = model.timing
      val data = model.data.ifEmpty { null }
      val condition = model.condition
      return TriggerDefinitionSurrogate(
        id,
        extension,
        type,
        _type,
        name,
        _name,
        timing,
        data,
        condition
      )
    }
  }
}

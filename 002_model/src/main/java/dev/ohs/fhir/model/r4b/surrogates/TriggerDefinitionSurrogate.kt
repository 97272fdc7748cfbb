/*
 * Converts a FHIR R4B TriggerDefinition to and from a flat serializable form in which each
 * primitive value sits beside an underscore-prefixed Element field. When decoding, the serializer
 * fills this class and toModel builds the model. When encoding, fromModel splits the model back
 * into these fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TriggerDefinition
import dev.ohs.fhir.model.r4b.serializers.DataRequirementSerializer
import dev.ohs.fhir.model.r4b.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TriggerDefinitionTimingSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, which stands for a key that is absent.
 */
@Serializable
internal data class TriggerDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(with = TriggerDefinitionTimingSerializer::class)
  var timing: TriggerDefinition.Timing? = null,
  var data: List<@Serializable(with = DataRequirementSerializer::class) DataRequirement>? = null,
  @Serializable(with = ExpressionSerializer::class)
  var condition: Expression? = null,
) {
  fun toModel(): TriggerDefinition {
    // type!! throws if the input had no type, so type is required. Missing lists become empty
    // lists, and name is rebuilt from its value together with its _name element.
    return TriggerDefinition(
      id = id,
      extension = extension.orEmpty(),
      type = Enumeration.of(TriggerDefinition.TriggerType.fromCode(type!!), _type),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      timing = timing,
      data = data.orEmpty(),
      condition = condition
    )
  }

  companion object {
    /**
     * Empty lists map to null, the same as absent keys. The enumeration's code and its element go
     * into type and _type respectively.
     */
    fun fromModel(model: TriggerDefinition): TriggerDefinitionSurrogate {
      return TriggerDefinitionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        timing = model.timing,
        data = model.data.ifEmpty { null },
        condition = model.condition
      )
    }
  }
}

/*
 * Converts an Evidence.Statistic.ModelCharacteristic to and from a flat class that
 * kotlinx.serialization can handle, and routes each nested element type through its own
 * serializer. fromModel turns empty lists into null, which matches the field defaults, and toModel
 * turns null lists back into empty ones. A round trip therefore keeps the content but does not
 * tell an absent list from an empty one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Evidence
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceStatisticAttributeEstimateSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceStatisticModelCharacteristicVariableSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * code is the only property without a default, so decoding input that lacks it fails.
 */
@Serializable
public data class EvidenceStatisticModelCharacteristicSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) public var code: CodeableConcept,
  @Serializable(with = QuantitySerializer::class) public var value: Quantity? = null,
  public var variable:
    List<
      @Serializable(with = EvidenceStatisticModelCharacteristicVariableSerializer::class)
      Evidence.Statistic.ModelCharacteristic.Variable
    >? =
    null,
  public var attributeEstimate:
    List<
      @Serializable(with = EvidenceStatisticAttributeEstimateSerializer::class)
      Evidence.Statistic.AttributeEstimate
    >? =
    null,
) {
  /**
   * The arguments are positional, so their order must follow the model constructor's parameters.
   */
  public fun toModel(): Evidence.Statistic.ModelCharacteristic =
    Evidence.Statistic.ModelCharacteristic(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      code,
      value,
      variable ?: emptyList(),
      attributeEstimate ?: emptyList(),
    )

  public companion object {
    // For example, a model whose variable is an empty list yields variable = null here, and
    // toModel restores it as an empty list.
    public fun fromModel(model: Evidence.Statistic.ModelCharacteristic):
        EvidenceStatisticModelCharacteristicSurrogate =
      EvidenceStatisticModelCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        value = model.value,
        variable = model.variable.takeIf { it.isNotEmpty() },
        attributeEstimate = model.attributeEstimate.takeIf { it.isNotEmpty() },
      )
  }
}

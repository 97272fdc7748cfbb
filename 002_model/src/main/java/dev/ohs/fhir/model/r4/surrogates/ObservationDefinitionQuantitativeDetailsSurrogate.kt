/*
 * Converts the JSON-facing shape of an observation definition's quantitative details to and from
 * the model type. Each decimal or integer primitive is carried as two fields: the bare value, and
 * an underscore-prefixed Element holding its id and extensions. toModel joins each pair back into
 * one model value, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ObservationDefinition
import dev.ohs.fhir.model.r4.Integer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Observation Definition Quantitative Details.
 */
@Serializable
public data class ObservationDefinitionQuantitativeDetailsSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var customaryUnit: CodeableConcept? = null,
  var unit: CodeableConcept? = null,
  @Serializable(with = DoubleSerializer::class) var conversionFactor: Double? = null,
  var _conversionFactor: Element? = null,
  var decimalPrecision: kotlin.Int? = null,
  var _decimalPrecision: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never sees null for them.
   */
  public fun toModel(): ObservationDefinition.QuantitativeDetails =
    ObservationDefinition.QuantitativeDetails(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      customaryUnit = customaryUnit,
      unit = unit,
      conversionFactor = Decimal.of(conversionFactor, _conversionFactor),
      decimalPrecision = Integer.of(decimalPrecision, _decimalPrecision),
    )

  public companion object {
    // Empty extension lists become null so they can be left out when serialized. The conversion
    // factor goes through its string form to become a Double.
    public fun fromModel(
      model: ObservationDefinition.QuantitativeDetails
    ): ObservationDefinitionQuantitativeDetailsSurrogate =
      ObservationDefinitionQuantitativeDetailsSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        customaryUnit = model.customaryUnit,
        unit = model.unit,
        conversionFactor = model.conversionFactor?.value?.toString()?.toDouble(),
        _conversionFactor = model.conversionFactor?.toElement(),
        decimalPrecision = model.decimalPrecision?.value,
        _decimalPrecision = model.decimalPrecision?.toElement(),
      )
  }
}

/*
 * Holds a precision estimate in the flat field layout used for serialization and converts it to
 * and from the model type. toModel joins each number with its underscore-prefixed Element sibling
 * into a Decimal. fromModel splits each Decimal back into a Double and an Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.EffectEvidenceSynthesis.EffectEstimate
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EffectEvidenceSynthesisEffectEstimatePrecisionEstimateSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = DoubleSerializer::class) var level: Double? = null,
  var _level: Element? = null,
  @Serializable(with = DoubleSerializer::class) var from: Double? = null,
  var _from: Element? = null,
  @Serializable(with = DoubleSerializer::class) var to: Double? = null,
  var _to: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each number is passed to Decimal.of together with
   * its Element sibling.
   */
  fun toModel(): EffectEstimate.PrecisionEstimate {
    return EffectEstimate.PrecisionEstimate(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      type = this.type,
      level = Decimal.of(this.level, this._level),
      from = Decimal.of(this.from, this._from),
      to = Decimal.of(this.to, this._to),
    )
  }

  companion object {
    fun fromModel(
      model: EffectEstimate.PrecisionEstimate,
    ): EffectEvidenceSynthesisEffectEstimatePrecisionEstimateSurrogate {
      return EffectEvidenceSynthesisEffectEstimatePrecisionEstimateSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        level = model.level?.value?.toString()?.toDouble(),
        _level = model.level?.toElement(),
        from = model.from?.value?.toString()?.toDouble(),
        _from = model.from?.toElement(),
        to = model.to?.value?.toString()?.toDouble(),
        _to = model.to?.toElement(),
      )
    }
  }
}

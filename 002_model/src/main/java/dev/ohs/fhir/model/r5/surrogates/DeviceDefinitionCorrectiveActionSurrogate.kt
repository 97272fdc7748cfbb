/*
 * Converts DeviceDefinition.CorrectiveAction to and from a flat serializable form. In that form,
 * each primitive keeps its value under the plain name and its Element counterpart under the
 * underscore name. toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

/**
 * period has no default, so decoding input without it fails.
 */
@Serializable
data class DeviceDefinitionCorrectiveActionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var recall: Boolean? = null,
  var _recall: Element? = null,
  var scope: String? = null,
  var _scope: Element? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period,
) {
  /**
   * The !! throws if Boolean.of returns null for the recall pair. scope goes through fromCode only
   * when the code string is present, so a _scope without a scope is dropped.
   */
  fun toModel(): DeviceDefinition.CorrectiveAction = DeviceDefinition.CorrectiveAction(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    recall = dev.ohs.fhir.model.r5.Boolean.of(this.recall, this._recall)!!,
    scope = this.scope?.let {Enumeration.of(DeviceDefinition.DeviceCorrectiveActionScope.fromCode(it), this._scope)},
    period = this.period,
  )

  companion object {
    // Empty extension lists become null here and become empty again in toModel, so a round trip
    // keeps the list contents but not whether a list was null or empty.
    fun fromModel(model: DeviceDefinition.CorrectiveAction): DeviceDefinitionCorrectiveActionSurrogate = DeviceDefinitionCorrectiveActionSurrogate(
      id = model.id,
      extension = model.extension.takeIf {it.isNotEmpty()},
      modifierExtension = model.modifierExtension.takeIf {it.isNotEmpty()},
      recall = model.recall.value,
      _recall = model.recall.toElement(),
      scope = model.scope?.value?.code,
      _scope = model.scope?.toElement(),
      period = model.period,
    )
  }
}

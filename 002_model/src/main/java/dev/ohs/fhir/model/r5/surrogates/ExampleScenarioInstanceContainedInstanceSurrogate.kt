/*
 * Converts an ExampleScenario contained instance between its model class and a flat serializable
 * form. In that form, each primitive string is split into a raw value field and an
 * underscore-prefixed Element field. Decoded data reaches the model through toModel, and fromModel
 * flattens a model for encoding. The two map null and empty extension lists to each other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExampleScenarioInstanceContainedInstanceSurrogate(
    var id: kotlin.String? = null,
    var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var instanceReference: kotlin.String? = null,
    @SerialName("_instanceReference") var _instanceReference: Element? = null,
    var versionReference: kotlin.String? = null,
    @SerialName("_versionReference") var _versionReference: Element? = null,
) {
  /**
   * Null extension lists become empty lists. Each reference is rebuilt by String.of from its value
   * and its element. The !! throws if that yields null for instanceReference, while
   * versionReference may stay null.
   */
  fun toModel(): ExampleScenario.Instance.ContainedInstance =
      ExampleScenario.Instance.ContainedInstance(
          id = id,
          extension = this@ExampleScenarioInstanceContainedInstanceSurrogate.extension ?: emptyList(),
          modifierExtension =
              this@ExampleScenarioInstanceContainedInstanceSurrogate.modifierExtension
                  ?: emptyList(),
          instanceReference = dev.ohs.fhir.model.r5.String.of(instanceReference,
              _instanceReference)!!,
          versionReference = dev.ohs.fhir.model.r5.String.of(versionReference, _versionReference))

  companion object {
    // Empty lists become null, and an absent versionReference leaves both its value and element
    // fields null.
    fun fromModel(model: ExampleScenario.Instance.ContainedInstance) =
        ExampleScenarioInstanceContainedInstanceSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                instanceReference = model.instanceReference.value,
                _instanceReference = model.instanceReference.toElement(),
                versionReference = model.versionReference?.value,
                _versionReference = model.versionReference?.toElement())
  }
}

/*
 * Converts an audit-event agent's network entry between the model class and a flat serializable
 * form, where each primitive's value and its element metadata sit in paired fields (address with
 * _address, type with _type). toModel builds the model from these fields, and fromModel splits the
 * model back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AuditEvent
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AuditEventAgentNetworkSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var address: String? = null,
  var _address: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  /**
   * A null extension list becomes an empty list, and type is decoded only when its code is
   * present, so a _type without a type is dropped.
   */
  fun toModel(): AuditEvent.Agent.Network {
    return AuditEvent.Agent.Network(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      dev.ohs.fhir.model.r4.String.of(address, _address),
      type?.let { Enumeration.of(AuditEvent.AuditEventAgentNetworkType.fromCode(it), _type) }
    )
  }

  companion object {
    /**
     * Empty extension lists become null here, the reverse of toModel.
     */
    fun fromModel(model: AuditEvent.Agent.Network): AuditEventAgentNetworkSurrogate {
      return AuditEventAgentNetworkSurrogate(
        id = model.id,
        extension = if (model.extension.isNullOrEmpty()) null else model.extension,
        modifierExtension =
          if (model.modifierExtension.isNullOrEmpty()) null else model.modifierExtension,
        address = model.address?.value,
        _address = model.address?.toElement(),
        type = model.type?.value?.code,
        _type = model.type?.toElement()
      )
    }
  }
}

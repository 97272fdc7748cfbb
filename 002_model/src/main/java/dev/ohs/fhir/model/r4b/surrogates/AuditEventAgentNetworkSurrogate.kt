/*
 * Converts an audit event agent's network model to and from a flat serializable form, in which
 * each primitive splits into a plain value field and an underscore-prefixed Element companion
 * field; toModel rebuilds the model, fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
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
   * Missing extension lists become empty lists. Type is built only when its code is present, so a
   * _type without a type code is dropped.
   */
  fun toModel() =
    AuditEvent.Agent.Network(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      address = dev.ohs.fhir.model.r4b.String.of(address, _address),
      type =
        type?.let {
          Enumeration.of(
            value = AuditEvent.AuditEventAgentNetworkType.fromCode(it),
            element = _type,
          )
        },
    )

  companion object {
    // Empty extension lists become null, which mirrors toModel's orEmpty, so a round trip keeps
    // absent lists absent.
    fun fromModel(model: AuditEvent.Agent.Network) =
      AuditEventAgentNetworkSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        address = model.address?.value,
        _address = model.address?.toElement(),
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
      )
  }
}

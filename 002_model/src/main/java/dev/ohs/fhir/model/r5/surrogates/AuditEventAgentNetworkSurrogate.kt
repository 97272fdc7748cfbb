/*
 * Converts an audit event agent's network choice (reference, URI or string) to and from flat,
 * nullable serializable fields, and back again. Each primitive is split into its value and an
 * underscore-prefixed Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AuditEventAgentNetworkSurrogate(
  @Serializable(ReferenceSerializer::class) var networkReference: Reference? = null,
  var networkUri: String? = null,
  var _networkUri: dev.ohs.fhir.model.r5.Element? = null,
  var networkString: String? = null,
  var _networkString: dev.ohs.fhir.model.r5.Element? = null,
) {

  public fun toModel(): AuditEvent.Agent.Network {
    // Whatever from returns, the !! turns a null result into a NullPointerException.
    return AuditEvent.Agent.Network.from(
      networkReference,
      dev.ohs.fhir.model.r5.Uri.of(networkUri, _networkUri),
      dev.ohs.fhir.model.r5.String.of(networkString, _networkString),
    )!!
  }

  public companion object {
    public fun fromModel(model: AuditEvent.Agent.Network): AuditEventAgentNetworkSurrogate {
      // Any as-call that yields null leaves its fields null through the safe-call chains.
      return AuditEventAgentNetworkSurrogate(
        networkReference = model.asReference()?.value,
        networkUri = model.asUri()?.value?.value,
        _networkUri = model.asUri()?.value?.toElement(),
        networkString = model.asString()?.value?.value,
        _networkString = model.asString()?.value?.toElement(),
      )
    }
  }
}

/*
 * Converts an audit event entity detail value, which holds a string or base64 binary, to and from
 * a flat serializable form that keeps each variant's raw value beside its Element.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.Element
import kotlinx.serialization.Serializable

@Serializable
public data class AuditEventEntityDetailValueSurrogate(
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  public var valueBase64Binary: String? = null,
  public var _valueBase64Binary: Element? = null,
) {
  /**
   * Both variants are built and passed to from, and the !! throws if from returns null.
   */
  public fun toModel(): AuditEvent.Entity.Detail.Value =
    AuditEvent.Entity.Detail.Value.from(dev.ohs.fhir.model.r4b.String.of(valueString, _valueString), Base64Binary.of(valueBase64Binary, _valueBase64Binary))!!
  
  public companion object {
    /**
     * A value/Element pair stays null when its accessor returns null.
     */
    public fun fromModel(model: AuditEvent.Entity.Detail.Value): AuditEventEntityDetailValueSurrogate =
      AuditEventEntityDetailValueSurrogate(
          model.asString()?.value?.value, model.asString()?.value?.toElement(), model.asBase64Binary()?.value?.value,
          model.asBase64Binary()?.value?.toElement(), 
      )
  }
  
}

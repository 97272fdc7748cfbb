/*
 * Maps an audit event entity detail value, string or base64 binary, to and from flat serializable
 * fields, each primitive paired with an underscore-prefixed element field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AuditEvent
import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.Element
import kotlinx.serialization.Serializable

@Serializable
data class AuditEventEntityDetailValueSurrogate(
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBase64Binary: String? = null,
  var _valueBase64Binary: Element? = null,
) {
  /**
   * Both candidates are built and passed to from, which picks the variant; the !! throws if from
   * returns null.
   */
  fun toModel(): AuditEvent.Entity.Detail.Value =
    AuditEvent.Entity.Detail.Value.from(
      dev.ohs.fhir.model.r4.String.of(valueString, _valueString),
      Base64Binary.of(valueBase64Binary, _valueBase64Binary)
    )!!

  companion object {
    fun fromModel(model: AuditEvent.Entity.Detail.Value): AuditEventEntityDetailValueSurrogate {
      return AuditEventEntityDetailValueSurrogate(
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueBase64Binary = model.asBase64Binary()?.value?.value,
        _valueBase64Binary = model.asBase64Binary()?.value?.toElement(),
      )
    }
  }
}

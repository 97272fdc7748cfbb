/*
 * Converts an AuditEvent entity detail between its model and a flat serializable form, splitting
 * the detail type into a raw string plus a separate Element. A dedicated serializer handles the
 * value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.AuditEventEntityDetailValueSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AuditEventEntityDetailSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  @Serializable(with = AuditEventEntityDetailValueSerializer::class)
  public var `value`: AuditEvent.Entity.Detail.`Value`,
) {
  /**
   * Null lists become empty lists. The type is rebuilt from type and _type, and the !! throws if
   * String.of yields null.
   */
  public fun toModel(): AuditEvent.Entity.Detail =
    AuditEvent.Entity.Detail(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = dev.ohs.fhir.model.r4b.String.of(type, _type)!!,
      `value` = `value`,
    )

  public companion object {
    // Empty lists become null, the reverse of toModel's defaulting, so a round trip still gives
    // empty lists.
    public fun fromModel(model: AuditEvent.Entity.Detail): AuditEventEntityDetailSurrogate =
      AuditEventEntityDetailSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.value,
        _type = model.type.toElement(),
        `value` = model.`value`,
      )
  }
}

/*
 * Holds a flat, serializable form of an audit event entity and converts it to and from the
 * AuditEvent.Entity model. Each text or binary value is kept as a raw string next to an
 * underscore-prefixed Element field, and the two are merged when rebuilding the model. Lists are
 * null here but never null in the model, so the two converters swap null and empty in opposite
 * directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AuditEvent
import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AuditEventEntityDetailSerializer
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx serialization treats each key as optional when
 * decoding.
 */
@Serializable
public data class AuditEventEntitySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(ReferenceSerializer::class) public var what: Reference? = null,
  @Serializable(CodingSerializer::class) public var type: Coding? = null,
  @Serializable(CodingSerializer::class) public var role: Coding? = null,
  @Serializable(CodingSerializer::class) public var lifecycle: Coding? = null,
  public var securityLabel: List<@Serializable(CodingSerializer::class) Coding>? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var query: String? = null,
  public var _query: Element? = null,
  public var detail: List<@Serializable(AuditEventEntityDetailSerializer::class) AuditEvent.Entity.Detail>? =
    null,
) {

  /**
   * Null lists become empty lists, and each value is passed to its factory together with its
   * Element field. For example, query and _query go to Base64Binary.of, so a value without an
   * element still yields a model field.
   */
  public fun toModel(): AuditEvent.Entity =
    AuditEvent.Entity(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      what = what,
      type = type,
      role = role,
      lifecycle = lifecycle,
      securityLabel = securityLabel.orEmpty(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      query = Base64Binary.of(query, _query),
      detail = detail.orEmpty(),
    )

  public companion object {
    // An empty model list becomes null here and turns back into an empty list in toModel. A null
    // name leaves both name and _name null.
    public fun fromModel(model: AuditEvent.Entity): AuditEventEntitySurrogate =
      AuditEventEntitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        what = model.what,
        type = model.type,
        role = model.role,
        lifecycle = model.lifecycle,
        securityLabel = model.securityLabel.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        query = model.query?.value,
        _query = model.query?.toElement(),
        detail = model.detail.ifEmpty { null },
      )
  }
}

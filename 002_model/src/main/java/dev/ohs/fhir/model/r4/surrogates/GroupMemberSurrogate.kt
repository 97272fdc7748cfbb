/*
 * Converts a Group.Member to and from a flat, serializable shape and back. The primitive inactive
 * flag is split into its plain value and an underscore-prefixed Element for its id and extensions.
 * toModel and fromModel are inverses for list fields: empty and null swap at each step.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Group
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * entity is the only property without a default, so input missing it cannot be decoded.
 */
@Serializable
public data class GroupMemberSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = ReferenceSerializer::class) public var entity: Reference,
  @Serializable(with = PeriodSerializer::class) public var period: Period? = null,
  public var inactive: Boolean? = null,
  public var _inactive: Element? = null,
) {
  /**
   * Null lists become empty lists, and Boolean.of merges inactive with _inactive into one model
   * value.
   */
  public fun toModel(): Group.Member =
    Group.Member(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      entity = entity,
      period = period,
      inactive = dev.ohs.fhir.model.r4.Boolean.of(inactive, _inactive),
    )

  internal companion object {
    // Empty lists are stored as null, which toModel turns back into empty lists.
    public fun fromModel(model: Group.Member): GroupMemberSurrogate =
      GroupMemberSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        entity = model.entity,
        period = model.period,
        inactive = model.inactive?.value,
        _inactive = model.inactive?.toElement(),
      )
  }
}

/*
 * Converts a Group member between the domain model and a flat serializable shape, where the
 * inactive flag travels as a raw boolean in inactive plus its element metadata in _inactive.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Group
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class GroupMemberSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var entity: Reference,
  var period: Period? = null,
  var inactive: kotlin.Boolean? = null,
  var _inactive: Element? = null,
) {
  /**
   * Null lists become empty lists, and Boolean.of rebuilds inactive from the raw value and its
   * element.
   */
  fun toModel(): Group.Member {
    return Group.Member(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      entity = entity,
      period = period,
      inactive = dev.ohs.fhir.model.r4b.Boolean.of(inactive, _inactive),
    )
  }

  companion object {
    /**
     * Empty lists become null here, the reverse of what toModel does.
     */
    fun fromModel(model: Group.Member): GroupMemberSurrogate {
      return GroupMemberSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        entity = model.entity,
        period = model.period,
        inactive = model.inactive?.value,
        _inactive = model.inactive?.toElement(),
      )
    }
  }
}

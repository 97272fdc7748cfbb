/*
 * Converts an AuditEvent.Entity.Detail to and from a flat serializable form, where the type's
 * primitive value and its element metadata sit in separate fields, type and _type. fromModel
 * splits them apart and toModel joins them back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AuditEvent
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.AuditEventEntityDetailValueSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AuditEventEntityDetailSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = AuditEventEntityDetailValueSerializer::class)
  var value: AuditEvent.Entity.Detail.Value,
) {

  /**
   * Null extension lists become empty lists, and the `!!` throws if String.of yields null for the
   * type/_type pair.
   */
  fun toModel(): AuditEvent.Entity.Detail {
    return AuditEvent.Entity.Detail(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = dev.ohs.fhir.model.r4.String.of(type, _type)!!,
      value = value,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, which toModel turns back into empty lists.
     */
    fun fromModel(model: AuditEvent.Entity.Detail): AuditEventEntityDetailSurrogate {
      return AuditEventEntityDetailSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.value,
        _type = model.type.toElement(),
        value = model.value,
      )
    }
  }
}

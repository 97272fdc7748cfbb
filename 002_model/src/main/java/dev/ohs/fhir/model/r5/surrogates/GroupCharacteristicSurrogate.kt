/*
 * Converts between Group.Characteristic and a serializable form whose fields follow the FHIR JSON
 * layout, where the primitive exclude is split into a plain value and an _exclude Element. Each
 * nested type gets its serializer per field, and toModel and fromModel undo each other's list and
 * exclude handling.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Group
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.GroupCharacteristicValueSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class GroupCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = GroupCharacteristicValueSerializer::class) var value: Group.Characteristic.Value,
  var exclude: kotlin.Boolean? = null,
  var _exclude: Element? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
) {
  /**
   * Missing extension lists become empty lists, and Boolean.of merges exclude with _exclude; the
   * !! throws a NullPointerException if that call yields null.
   */
  fun toModel(): Group.Characteristic {
    return Group.Characteristic(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      code = code,
      value = value,
      exclude = Boolean.of(exclude, _exclude)!!,
      period = period,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, which toModel reads back as empty lists; exclude
     * is split into its raw value and its toElement() part.
     */
    fun fromModel(model: Group.Characteristic): GroupCharacteristicSurrogate {
      return GroupCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        value = model.value,
        exclude = model.exclude.value,
        _exclude = model.exclude.toElement(),
        period = model.period,
      )
    }
  }
}

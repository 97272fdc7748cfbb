/*
 * Converts a Group.Characteristic to and from a flat serializable form: fromModel splits the
 * exclude primitive into its raw value and a separate Element for its metadata, and toModel merges
 * the two back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Group
import dev.ohs.fhir.model.r4b.Period
import kotlinx.serialization.Serializable

@Serializable
internal data class GroupCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var value: Group.Characteristic.Value,
  var exclude: Boolean? = null,
  var _exclude: Element? = null,
  var period: Period? = null,
) {
  companion object {
    fun fromModel(model: Group.Characteristic) =
      with(model) {
        GroupCharacteristicSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          code = code,
          value = value,
          exclude = exclude.value,
          _exclude = exclude.toElement(),
          period = period,
        )
      }
  }

  fun toModel() =
    Group.Characteristic(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      value = value,
      exclude = dev.ohs.fhir.model.r4b.Boolean.of(exclude, _exclude)!!,
      period = period,
    )
}

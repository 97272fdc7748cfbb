/*
 * Converts between the EvidenceVariable characteristic's combination definition model and a flat
 * serializable form. In that form, each primitive is split into a value field and an underscore
 * field that carries its Element. toModel rebuilds the model and turns null lists into empty
 * lists. fromModel does the reverse, storing empty lists as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceVariableCharacteristicDefinitionByCombinationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var threshold: Int? = null,
  var _threshold: Element? = null,
  var characteristic: List<EvidenceVariable.Characteristic>? = null,
) {
  /**
   * code must be present: a null code throws NullPointerException at code!! before fromCode is
   * reached, even when _code is set.
   */
  fun toModel(): EvidenceVariable.Characteristic.DefinitionByCombination {
    return EvidenceVariable.Characteristic.DefinitionByCombination(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        code =
          Enumeration.of(
            EvidenceVariable.CharacteristicCombination.fromCode(code!!),
            _code,
          ),
        threshold = PositiveInt.of(threshold, _threshold),
        characteristic = characteristic ?: emptyList(),
      )
  }

  companion object {
    /**
     * An absent threshold leaves both threshold and _threshold null, while code always yields
     * _code from toElement.
     */
    fun fromModel(model: EvidenceVariable.Characteristic.DefinitionByCombination):
      EvidenceVariableCharacteristicDefinitionByCombinationSurrogate {
      return EvidenceVariableCharacteristicDefinitionByCombinationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        threshold = model.threshold?.value,
        _threshold = model.threshold?.toElement(),
        characteristic = model.characteristic.takeIf { it.isNotEmpty() },
      )
    }
  }
}

/*
 * Converts an evidence statistic model characteristic variable between its serializable JSON shape
 * and the domain model, in both directions. toModel turns absent lists into empty ones and
 * rebuilds handling from its code string plus the separate _handling element. fromModel reverses
 * this by splitting handling back into code and element. Nothing is shared between calls.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class EvidenceStatisticModelCharacteristicVariableSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var variableDefinition: Reference,
  var handling: String? = null,
  var _handling: Element? = null,
  var valueCategory: List<CodeableConcept>? = null,
  var valueQuantity: List<Quantity>? = null,
  var valueRange: List<Range>? = null,
) {
  /**
   * When handling is null, the result's handling is null and _handling is ignored, even if it
   * carries an id or extensions.
   */
  public fun toModel(): Evidence.Statistic.ModelCharacteristic.Variable =
    Evidence.Statistic.ModelCharacteristic.Variable(
      id = id,
      extension = (extension ?: emptyList()),
      modifierExtension = (modifierExtension ?: emptyList()),
      variableDefinition = variableDefinition,
      handling = handling?.let { Enumeration.of(Evidence.EvidenceVariableHandling.fromCode(it), _handling) },
      valueCategory = (valueCategory ?: emptyList()),
      valueQuantity = (valueQuantity ?: emptyList()),
      valueRange = (valueRange ?: emptyList()),
    )

  public companion object {
    // Empty lists become null so they are left out of the output. For example, an empty extension
    // list becomes null here, and toModel turns it back into an empty list, so the list survives a
    // round trip.
    public fun fromModel(model: Evidence.Statistic.ModelCharacteristic.Variable):
        EvidenceStatisticModelCharacteristicVariableSurrogate =
        EvidenceStatisticModelCharacteristicVariableSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          variableDefinition = model.variableDefinition,
          handling = model.handling?.value?.code,
          _handling = model.handling?.toElement(),
          valueCategory = model.valueCategory.takeIf { it.isNotEmpty() },
          valueQuantity = model.valueQuantity.takeIf { it.isNotEmpty() },
          valueRange = model.valueRange.takeIf { it.isNotEmpty() }
        )
  }
}

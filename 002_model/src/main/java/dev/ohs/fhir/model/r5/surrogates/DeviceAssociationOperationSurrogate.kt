/*
 * Converts a device association operation between the model type and a serializable form whose
 * list fields are nullable and whose status is required. Conversion in either direction copies id,
 * status and period unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceAssociation
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class DeviceAssociationOperationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var status: CodeableConcept,
  var operator: List<Reference>? = null,
  var period: Period? = null
) {
  /**
   * Any list left null after deserialization becomes an empty list, so the model never receives
   * null lists.
   */
  fun toModel(): DeviceAssociation.Operation =
    DeviceAssociation.Operation(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      status,
      operator ?: emptyList(),
      period
    )

  companion object {
    // Empty lists are stored as null so they are left out when serialized.
    fun fromModel(model: DeviceAssociation.Operation) =
      model.run {
        // Status has no default, so it must always be copied from the model.
        DeviceAssociationOperationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          status = status,
          operator = operator.takeIf { it.isNotEmpty() },
          period = period
        )
      }
  }
}

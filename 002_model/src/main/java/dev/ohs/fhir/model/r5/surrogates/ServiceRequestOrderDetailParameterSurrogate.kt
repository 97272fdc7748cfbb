/*
 * Converts a ServiceRequest order detail parameter to and from a serializable form; empty
 * extension lists become null going out, and null comes back as empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

@Serializable
internal data class ServiceRequestOrderDetailParameterSurrogate(
  var id: String? = null,
  var extension: List<dev.ohs.fhir.model.r5.Extension>? = null,
  var modifierExtension: List<dev.ohs.fhir.model.r5.Extension>? = null,
  var code: dev.ohs.fhir.model.r5.CodeableConcept,
  var value: dev.ohs.fhir.model.r5.ServiceRequest.OrderDetail.Parameter.Value,
) {
  /**
   * Absent extension lists become empty lists; code and value are required and pass through as
   * they are.
   */
  fun toModel(): dev.ohs.fhir.model.r5.ServiceRequest.OrderDetail.Parameter {
    return dev.ohs.fhir.model.r5.ServiceRequest.OrderDetail.Parameter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      value = value,
    )
  }

  companion object {
    /**
     * Empty lists become null, so an empty list survives a fromModel then toModel round trip as
     * empty again.
     */
    fun fromModel(model: dev.ohs.fhir.model.r5.ServiceRequest.OrderDetail.Parameter):
        ServiceRequestOrderDetailParameterSurrogate {
      return ServiceRequestOrderDetailParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        value = model.value,
      )
    }
  }
}

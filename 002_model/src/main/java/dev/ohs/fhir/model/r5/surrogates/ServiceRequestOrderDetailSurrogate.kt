/*
 * Converts ServiceRequest.OrderDetail to and from a flat form that kotlinx.serialization can read
 * and write. fromModel fills the surrogate from the model, and toModel builds the model back from
 * it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ServiceRequest
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ServiceRequestOrderDetailParameterSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element and parameterFocus are handled by the named custom serializer, not by the
 * type's default one.
 */
@Serializable
internal data class ServiceRequestOrderDetailSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var parameterFocus: CodeableReference? = null,
  var parameter:
    List<
      @Serializable(with = ServiceRequestOrderDetailParameterSerializer::class)
      ServiceRequest.OrderDetail.Parameter
    >? =
    null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null list. The id and parameterFocus
   * fields pass through unchanged, null included.
   */
  fun toModel(): ServiceRequest.OrderDetail =
    ServiceRequest.OrderDetail(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      parameterFocus = parameterFocus,
      parameter = parameter.orEmpty(),
    )

  companion object {
    // Empty lists become null, which matches the constructor defaults. For example, a model with
    // no extensions gives extension = null, and toModel turns that back into an empty list.
    fun fromModel(model: ServiceRequest.OrderDetail): ServiceRequestOrderDetailSurrogate =
      ServiceRequestOrderDetailSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        parameterFocus = model.parameterFocus,
        parameter = model.parameter.ifEmpty { null },
      )
  }
}

/*
 * Converts a capability statement's implementation block between its model class and a flat
 * serializable form. Each primitive is split into a raw value plus an underscore-prefixed Element.
 * toModel joins each pair back into one model value, and fromModel splits it again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent when this is deserialized.
 */
@Serializable
data class CapabilityStatementImplementationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
  var custodian: @Serializable(with = ReferenceSerializer::class) Reference? = null,
) {
  /**
   * The !! throws a NullPointerException whenever String.of yields null, so description is
   * required here. The url may stay null.
   */
  fun toModel(): CapabilityStatement.Implementation =
    CapabilityStatement.Implementation(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description)!!,
      url = Url.of(url, _url),
      custodian = custodian,
    )

  companion object {
    // Empty extension lists become null, and toModel's ?: emptyList() turns them back into empty
    // lists.
    fun fromModel(model: CapabilityStatement.Implementation): CapabilityStatementImplementationSurrogate =
      CapabilityStatementImplementationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description.value,
        _description = model.description.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
        custodian = model.custodian,
      )
  }
}

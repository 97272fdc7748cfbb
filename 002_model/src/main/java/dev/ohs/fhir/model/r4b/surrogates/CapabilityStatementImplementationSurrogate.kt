/*
 * Converts a capability statement implementation between its serialized shape and the model type.
 * Here each primitive's value and its underscore-prefixed Element are separate fields: toModel
 * joins each pair into one model value, and fromModel splits it back apart. Lists that are absent
 * become empty in the model, and empty model lists become null here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementImplementationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var custodian: Reference? = null,
) {
  /**
   * The !! makes toModel throw a NullPointerException whenever String.of returns null, so
   * description is required.
   */
  public fun toModel(): CapabilityStatement.Implementation =
    CapabilityStatement.Implementation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description)!!,
      url = Url.of(url, _url),
      custodian = custodian,
    )

  public companion object {
    // The model's description is read without safe calls, while a null url leaves both url and
    // _url null.
    public fun fromModel(model: CapabilityStatement.Implementation):
      CapabilityStatementImplementationSurrogate =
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

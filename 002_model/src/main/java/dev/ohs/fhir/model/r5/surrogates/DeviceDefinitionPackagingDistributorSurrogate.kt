/*
 * Converts a DeviceDefinition packaging distributor to and from a flat serializable form, in which
 * the name's value and its element metadata are kept in separate fields. fromModel builds this
 * form from the model, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDefinitionPackagingDistributorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var organizationReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {

  /**
   * Null lists become empty lists, and String.of combines name with its _name element.
   */
  fun toModel() =
    DeviceDefinition.Packaging.Distributor(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      organizationReference = organizationReference.orEmpty(),
    )

  companion object {

    // Empty lists are stored as null to match the null defaults, and toModel's orEmpty turns them
    // back into empty lists. When the model has no name, both name and _name are null.
    fun fromModel(model: DeviceDefinition.Packaging.Distributor) =
      DeviceDefinitionPackagingDistributorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        organizationReference = model.organizationReference.ifEmpty { null },
      )
  }
}

/*
 * Converts an implementation guide dependency between the ImplementationGuide.DependsOn model and
 * a flat serializable form in which each primitive is split into a raw value plus an
 * underscore-prefixed Element. toModel joins each pair back into a typed primitive, and fromModel
 * splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDependsOnSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var packageId: String? = null,
  var _packageId: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
) {
  fun toModel(): ImplementationGuide.DependsOn {
    return ImplementationGuide.DependsOn(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      uri = Canonical.of(uri, _uri)!!,
      packageId = Id.of(packageId, _packageId),
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
    )
  }

  companion object {
    fun fromModel(model: ImplementationGuide.DependsOn): ImplementationGuideDependsOnSurrogate {
      return ImplementationGuideDependsOnSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        uri = model.uri.value,
        _uri = model.uri.toElement(),
        packageId = model.packageId?.value,
        _packageId = model.packageId?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
      )
    }
  }
}

/*
 * Converts an implementation guide dependency between its serialized shape and its model type.
 * Each primitive is split into a raw value field and an underscore-prefixed Element field that
 * holds the primitive's id and extensions. toModel rebuilds typed primitives from each pair, and
 * fromModel splits them back out.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImplementationGuideDependsOnSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var uri: String? = null,
  public var _uri: Element? = null,
  public var packageId: String? = null,
  public var _packageId: Element? = null,
  public var version: String? = null,
  public var _version: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and uri is required, so the !! throws if Canonical.of
   * yields null for that pair.
   */
  public fun toModel(): ImplementationGuide.DependsOn {
    return ImplementationGuide.DependsOn(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      uri = Canonical.of(uri, _uri)!!,
      packageId = Id.of(packageId, _packageId),
      version = dev.ohs.fhir.model.r4.String.of(version, _version),
    )
  }

  public companion object {
    public fun fromModel(model: ImplementationGuide.DependsOn): ImplementationGuideDependsOnSurrogate =
        with(model) {
      ImplementationGuideDependsOnSurrogate(
        id = id,
        extension = extension.takeIf(List<*>::isNotEmpty),
        modifierExtension = modifierExtension.takeIf(List<*>::isNotEmpty),
        uri = uri.value,
        _uri = uri.toElement(),
        packageId = packageId?.value,
        _packageId = packageId?.toElement(),
        version = version?.value,
        _version = version?.toElement(),
      )
    }
  }
}

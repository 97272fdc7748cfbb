/*
 * Converts a biologically derived product manipulation to and from a flat serializable form. In
 * that form the description is split into a plain value string and a separate _description
 * Element, and the time choice goes through its own serializer. toModel merges the description
 * parts back together, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.BiologicallyDerivedProductManipulationTimeSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BiologicallyDerivedProductManipulationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  @Serializable(with = BiologicallyDerivedProductManipulationTimeSerializer::class)
  public var time: BiologicallyDerivedProduct.Manipulation.Time? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  public fun toModel(): BiologicallyDerivedProduct.Manipulation = BiologicallyDerivedProduct.Manipulation(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    description = dev.ohs.fhir.model.r4.String.of(description, _description),
    time = time,
  )

  public companion object {
    public fun fromModel(model: BiologicallyDerivedProduct.Manipulation):
        BiologicallyDerivedProductManipulationSurrogate =
        BiologicallyDerivedProductManipulationSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      description = model.description?.value,
      _description = model.description?.toElement(),
      time = model.time,
    )
  }
}

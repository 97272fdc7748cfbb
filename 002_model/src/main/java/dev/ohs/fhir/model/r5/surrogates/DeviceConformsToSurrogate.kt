/*
 * Carries a Device.ConformsTo through kotlinx serialization as a flat data class: fromModel copies
 * the model into this shape, and toModel rebuilds the model from it. The version primitive is
 * split into its plain string value and an Element from toElement(), then rejoined through
 * String.of. Extension lists are stored as null when they are empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Device
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceConformsToSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var specification: CodeableConcept,
  public var version: String? = null,
  public var _version: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so an empty list that went through fromModel comes
   * back empty rather than null.
   */
  public fun toModel(): Device.ConformsTo = Device.ConformsTo(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    category = category,
    specification = specification,
    version = dev.ohs.fhir.model.r5.String.of(version, _version),
  )

  public companion object {
    // A null model.version leaves both version and _version null, and the required specification
    // is copied as is.
    public fun fromModel(model: Device.ConformsTo): DeviceConformsToSurrogate =
        DeviceConformsToSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          category = model.category,
          specification = model.specification,
          version = model.version?.value,
          _version = model.version?.toElement(),
        )
  }
}

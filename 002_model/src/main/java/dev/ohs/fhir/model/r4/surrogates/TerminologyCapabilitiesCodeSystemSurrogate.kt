/*
 * Converts a TerminologyCapabilities.CodeSystem to and from a flat serializable form in which each
 * primitive is split into a plain value field and an Element field. toModel rebuilds the model
 * from that form, and fromModel produces it from the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesCodeSystemVersionSerializer
import kotlinx.serialization.Serializable

/**
 * Each underscore-prefixed field pairs with the same-named value field, following the FHIR JSON
 * convention for primitive metadata.
 */
@Serializable
internal data class TerminologyCapabilitiesCodeSystemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var version:
    List<
      @Serializable(with = TerminologyCapabilitiesCodeSystemVersionSerializer::class)
      TerminologyCapabilities.CodeSystem.Version
    >? =
    null,
  var subsumption: Boolean? = null,
  var _subsumption: Element? = null
) {
  /**
   * Each value and Element pair is merged back into one primitive by its of factory, and each null
   * list becomes an empty list.
   */
  fun toModel() =
    TerminologyCapabilities.CodeSystem(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      uri = Canonical.of(value = uri, element = _uri),
      version = version.orEmpty(),
      subsumption = dev.ohs.fhir.model.r4.Boolean.of(value = subsumption, element = _subsumption)
    )

  companion object {
    // A null primitive leaves both of its fields null, and empty lists are stored as null, so
    // empty and absent lists serialize alike.
    fun fromModel(model: TerminologyCapabilities.CodeSystem) =
      with(model) {
        TerminologyCapabilitiesCodeSystemSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          uri = uri?.value,
          _uri = uri?.toElement(),
          version = version.takeIf { it.isNotEmpty() },
          subsumption = subsumption?.value,
          _subsumption = subsumption?.toElement()
        )
      }
  }
}

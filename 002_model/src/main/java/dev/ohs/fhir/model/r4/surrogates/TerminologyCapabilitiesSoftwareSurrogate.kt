/*
 * Converts a software entry between the model object and a flat serializable shape. Each primitive
 * is split into its value (name, version) and its element metadata (_name, _version), and
 * `toModel` joins each pair back. Extension lists are nullable here but non-null in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TerminologyCapabilitiesSoftwareSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var version: String? = null,
  public var _version: Element? = null,
) {
  public fun toModel(): TerminologyCapabilities.Software {
    return TerminologyCapabilities.Software(
      id = this.id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4.String.of(this.name, this._name)!!,
      version = dev.ohs.fhir.model.r4.String.of(this.version, this._version),
    )
  }

  public companion object {
    public fun fromModel(model: TerminologyCapabilities.Software): TerminologyCapabilitiesSoftwareSurrogate =
        TerminologyCapabilitiesSoftwareSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty {
          null
      },
      modifierExtension = model.modifierExtension.ifEmpty {
          null
      },
      name = model.name.value,
      _name = model.name.toElement(),
      version = model.version?.value,
      _version = model.version?.toElement(),
    )
  }
}

/*
 * Converts a FHIR R4 CapabilityStatement software entry between the model class and a flat
 * serializable form, where each primitive is split into a raw value field and an
 * underscore-prefixed Element field. toModel rebuilds the model from these pairs, and fromModel
 * splits the model back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import kotlinx.serialization.Serializable

@Serializable
data class CapabilityStatementSoftwareSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
  var releaseDate: String? = null,
  var _releaseDate: Element? = null
) {
  /**
   * Missing extension lists become empty lists, and the !! throws a NullPointerException whenever
   * String.of returns null for name.
   */
  fun toModel() =
    CapabilityStatement.Software(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4.String.of(this.name, this._name)!!,
      version = dev.ohs.fhir.model.r4.String.of(this.version, this._version),
      releaseDate = DateTime.of(FhirDateTime.fromString(this.releaseDate), this._releaseDate)
    )

  companion object {
    // Empty extension lists become null, reversing toModel's defaulting, and releaseDate is stored
    // as its toString text, which FhirDateTime.fromString parses back.
    fun fromModel(model: CapabilityStatement.Software) =
      with(model) {
        CapabilityStatementSoftwareSurrogate(
          id = this.id,
          extension = this.extension.ifEmpty { null },
          modifierExtension = this.modifierExtension.ifEmpty { null },
          name = this.name.value,
          _name = this.name.toElement(),
          version = this.version?.value,
          _version = this.version?.toElement(),
          releaseDate = this.releaseDate?.value?.toString(),
          _releaseDate = this.releaseDate?.toElement()
        )
      }
  }
}

/*
 * Converts an ImplementationGuide manifest resource to and from a flat serializable form,
 * following FHIR JSON's split of a primitive into its value and an underscore-prefixed Element.
 * fromModel flattens the model and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Url
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideManifestResourceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var reference: Reference,
  var example: ImplementationGuide.Manifest.Resource.Example? = null,
  var relativePath: String? = null,
  var _relativePath: Element? = null,
) {

  /**
   * A missing extension list becomes an empty list, and relativePath is rebuilt from both the
   * string and its Element through Url.of.
   */
  fun toModel(): ImplementationGuide.Manifest.Resource {
    return ImplementationGuide.Manifest.Resource(
      reference = this.reference,
      example = this.example,
      relativePath = Url.of(this.relativePath, this._relativePath),
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
    )
  }

  companion object {
    fun fromModel(model: ImplementationGuide.Manifest.Resource): ImplementationGuideManifestResourceSurrogate {
      return ImplementationGuideManifestResourceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        reference = model.reference,
        example = model.example,
        relativePath = model.relativePath?.value,
        _relativePath = model.relativePath?.toElement(),
      )
    }
  }
}

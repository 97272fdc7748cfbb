/*
 * Maps a DiagnosticReport.Media to and from a flat serializable shape and back. The comment is
 * held as its plain value plus a separate _comment Element, and link is required and copied as is.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DiagnosticReport
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticReportMediaSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** Comment about the image (e.g. explanation) */
  var comment: String? = null,
  var _comment: Element? = null,
  /** Reference to the image source */
  @Serializable(with = ReferenceSerializer::class) var link: Reference,
) {
  companion object {
    /**
     * Empty extension lists become null, so they can be left out when serialized. The comment is
     * split into its value and its Element.
     */
    fun fromModel(model: DiagnosticReport.Media) =
      DiagnosticReportMediaSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        link = model.link,
      )
  }

  /**
   * Null lists come back as empty lists. String.of joins comment and _comment back into one value.
   */
  fun toModel(): DiagnosticReport.Media =
    DiagnosticReport.Media(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      comment =
        dev.ohs.fhir.model.r5.String.of(
          comment,
          _comment,
        ),
      link = link,
    )
}

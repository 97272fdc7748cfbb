/*
 * Mirrors AuditEvent.Source in a serializable shape, holding the site text and its element data in
 * the separate fields site and _site. toModel and fromModel convert between the two forms, mapping
 * between null lists here and empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AuditEvent
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AuditEventSourceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var site: String? = null,
  var _site: Element? = null,
  @Serializable(ReferenceSerializer::class) var observer: Reference,
  var type: List<@Serializable(CodingSerializer::class) Coding>? = null,
) {
  /**
   * Null lists become empty lists, site and _site are merged back through String.of, and the
   * required observer passes straight through.
   */
  fun toModel() =
    AuditEvent.Source(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      site = dev.ohs.fhir.model.r4.String.of(site, _site),
      observer = observer,
      type = type ?: listOf(),
    )

  companion object {
    // Empty lists become null, and site is split into its value and its element form.
    fun fromModel(model: AuditEvent.Source) =
      AuditEventSourceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        site = model.site?.value,
        _site = model.site?.toElement(),
        observer = model.observer,
        type = model.type.ifEmpty { null },
      )
  }
}

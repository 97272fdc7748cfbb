/*
 * Converts a Linkage resource to and from a flat serializable form. Each primitive field
 * (implicitRules, language, active) is held twice, as a raw value and as an underscore-named
 * Element. fromModel splits each one into that pair and toModel joins them back. Lists go out as
 * null when empty and come back as empty lists, so a missing list and an empty one give the same
 * model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Linkage
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri

import kotlinx.serialization.Serializable

@Serializable
public data class LinkageSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var active: Boolean? = null,
  var _active: Element? = null,
  var author: Reference? = null,
  var item: List<Linkage.Item>? = null
) {
  /**
   * Rebuilds the model by passing each value and Element pair to its type's of factory, and turns
   * any null list into an empty one.
   */
  public fun toModel(): Linkage =
    Linkage(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      active = dev.ohs.fhir.model.r4b.Boolean.of(active, _active),
      author = author,
      item = item ?: emptyList()
    )

  public companion object {
    // Reads each primitive's value and Element through safe calls, so a null primitive leaves both
    // fields null. Empty lists become null.
    public fun fromModel(model: Linkage): LinkageSurrogate = LinkageSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.ifEmpty { null },
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      active = model.active?.value,
      _active = model.active?.toElement(),
      author = model.author,
      item = model.item.ifEmpty { null }
    )
  }
}

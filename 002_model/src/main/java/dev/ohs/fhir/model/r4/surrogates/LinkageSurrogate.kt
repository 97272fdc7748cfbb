/*
 * Converts a Linkage resource to and from a flat shape that kotlinx.serialization can encode
 * directly. Each primitive is split into a plain value field and an underscore-prefixed Element
 * field, following the FHIR JSON convention. toModel joins each pair back into one typed value,
 * and fromModel splits it apart. Lists pass through as they are, except that absent lists read as
 * empty and empty lists write as null, so an empty list comes back empty after a round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Linkage
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.LinkageItemSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Nested types are encoded with the named custom serializers instead of their own defaults, and
 * every field defaults to null so any missing key decodes to null.
 */
@Serializable
data class LinkageSurrogate(
  var id: String? = null,
  var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: @Serializable(with = NarrativeSerializer::class) Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var active: Boolean? = null,
  var _active: Element? = null,
  var author: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var item: List<@Serializable(with = LinkageItemSerializer::class) Linkage.Item>? = null,
) {
  /**
   * The fully qualified Boolean names the model's primitive type, because the bare name in this
   * file means kotlin.Boolean, as in the active field's type.
   */
  fun toModel(): Linkage =
    Linkage(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      active = dev.ohs.fhir.model.r4.Boolean.of(value = active, element = _active),
      author = author,
      item = item ?: emptyList(),
    )

  /**
   * Each model primitive is read with a safe call, so a null primitive leaves both its value field
   * and its Element field null.
   */
  companion object {
    // Empty lists are stored as null so they are left out of the serialized form.
    fun fromModel(model: Linkage): LinkageSurrogate =
      LinkageSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { list -> list.isNotEmpty() },
        extension = model.extension.takeIf { list -> list.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { list -> list.isNotEmpty() },
        active = model.active?.value,
        _active = model.active?.toElement(),
        author = model.author,
        item = model.item.takeIf { list -> list.isNotEmpty() },
      )
  }
}

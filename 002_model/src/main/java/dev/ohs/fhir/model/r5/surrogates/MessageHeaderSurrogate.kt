/*
 * Converts MessageHeader resources between the domain model and a flat serializable form that
 * kotlinx.serialization can encode. Each primitive is held as a raw string plus an
 * underscore-prefixed Element, matching FHIR JSON's split of a primitive's value from its id and
 * extensions. toModel joins each pair back into a typed value and swaps absent lists for empty
 * ones. fromModel splits them again and turns empty lists into null. The event, source and
 * response fields are encoded through dedicated serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MessageHeader
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.MessageHeaderEventSerializer
import dev.ohs.fhir.model.r5.serializers.MessageHeaderResponseSerializer
import dev.ohs.fhir.model.r5.serializers.MessageHeaderSourceSerializer

import kotlinx.serialization.Serializable

/**
 * The event and source fields have no defaults, so decoding input that lacks either fails with a
 * missing-field error instead of producing a header without them.
 */
@Serializable
data class MessageHeaderSurrogate(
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
  @Serializable(with = MessageHeaderEventSerializer::class) var event: MessageHeader.Event,
  var destination: List<MessageHeader.Destination>? = null,
  var sender: Reference? = null,
  var author: Reference? = null,
  @Serializable(with = MessageHeaderSourceSerializer::class) var source: MessageHeader.Source,
  var responsible: Reference? = null,
  var reason: CodeableConcept? = null,
  @Serializable(with = MessageHeaderResponseSerializer::class)
  var response: MessageHeader.Response? = null,
  var focus: List<Reference>? = null,
  var definition: String? = null,
  var _definition: Element? = null,
) {

  /**
   * Each value/element pair goes to its type's `of` factory, so extensions stored under
   * `_definition` stay with the canonical value. Null lists become empty; for example, a missing
   * focus yields an empty focus list.
   */
  fun toModel(): MessageHeader =
    MessageHeader(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      event = event,
      destination = destination ?: emptyList(),
      sender = sender,
      author = author,
      source = source,
      responsible = responsible,
      reason = reason,
      response = response,
      focus = focus ?: emptyList(),
      definition = Canonical.of(definition, _definition),
    )

  companion object {
    // Empty lists become null, so a surrogate with `extension = emptyList()` comes back with null
    // after a trip through the model. Empty and absent lists are not told apart.
    fun fromModel(model: MessageHeader): MessageHeaderSurrogate =
      MessageHeaderSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        event = model.event,
        destination = model.destination.takeIf { it.isNotEmpty() },
        sender = model.sender,
        author = model.author,
        source = model.source,
        responsible = model.responsible,
        reason = model.reason,
        response = model.response,
        focus = model.focus.takeIf { it.isNotEmpty() },
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
      )
  }
}

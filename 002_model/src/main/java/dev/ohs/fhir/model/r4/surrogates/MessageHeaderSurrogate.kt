/*
 * Converts between the MessageHeader model and a flat, serializable shape whose fields mirror the
 * resource's JSON properties. Each primitive-typed property is held as two fields: its raw string,
 * and an Element whose name is the same with an underscore prefix. The serializers named in the
 * annotations handle the nested types. On decoding, the surrogate is filled first and toModel then
 * builds the model; on encoding, fromModel builds the surrogate, which is then serialized. Because
 * event and source have no default value, input that lacks either one fails to decode.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MessageHeader
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderDestinationSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderEventSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderResponseSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderSourceSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Encapsulation of the properties of the resource.
 */
@Serializable
public data class MessageHeaderSurrogate(
  public var id: String? = null,
  @Serializable(MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(MessageHeaderEventSerializer::class)
  public var event: MessageHeader.Event,
  public var destination: List<@Serializable(MessageHeaderDestinationSerializer::class) MessageHeader.Destination>? = null,
  @Serializable(ReferenceSerializer::class)
  public var sender: Reference? = null,
  @Serializable(ReferenceSerializer::class)
  public var enterer: Reference? = null,
  @Serializable(ReferenceSerializer::class)
  public var author: Reference? = null,
  @Serializable(MessageHeaderSourceSerializer::class)
  public var source: MessageHeader.Source,
  @Serializable(ReferenceSerializer::class)
  public var responsible: Reference? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var reason: CodeableConcept? = null,
  @Serializable(MessageHeaderResponseSerializer::class)
  public var response: MessageHeader.Response? = null,
  public var focus: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  public var definition: String? = null,
  public var _definition: Element? = null,
) {
  // Builds the model by rejoining each string with its underscore Element through Uri.of, Code.of
  // and Canonical.of, and by turning every absent list into an empty one, so none of the lists
  // passed to the model is null.
  public fun toModel(): MessageHeader {
    // Fields that are neither split nor lists pass straight across; for example, a surrogate whose
    // focus is null yields a model whose focus is an empty list.
    return MessageHeader(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: listOf(),
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      event = this.event,
      destination = this.destination ?: listOf(),
      sender = this.sender,
      enterer = this.enterer,
      author = this.author,
      source = this.source,
      responsible = this.responsible,
      reason = this.reason,
      response = this.response,
      focus = this.focus ?: listOf(),
      definition = Canonical.of(this.definition, this._definition),
    )
  }

  // Holds the model-to-surrogate conversion so it can be called without a surrogate instance.
  public companion object {
    /**
     * Splits each primitive wrapper into its value and its toElement() result; both are null when
     * the model property is null.
     */
    public fun fromModel(model: MessageHeader): MessageHeaderSurrogate {
      // ifEmpty{null} stores empty lists as null, the same value as the parameter defaults, so
      // empty lists survive a round trip: a model with no focus entries gets null here, and
      // toModel turns that back into an empty list.
      return MessageHeaderSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty{null},
        extension = model.extension.ifEmpty{null},
        modifierExtension = model.modifierExtension.ifEmpty{null},
        event = model.event,
        destination = model.destination.ifEmpty{null},
        sender = model.sender,
        enterer = model.enterer,
        author = model.author,
        source = model.source,
        responsible = model.responsible,
        reason = model.reason,
        response = model.response,
        focus = model.focus.ifEmpty{null},
        definition = model.definition?.value,
        _definition = model.definition?.toElement(),
      )
    }
  }
}

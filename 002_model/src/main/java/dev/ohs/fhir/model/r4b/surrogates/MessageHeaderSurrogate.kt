package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MessageHeader
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderDestinationSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderEventSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderResponseSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderSourceSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * The header for a message exchange that is either requesting or responding to an action. The reference(s) that are the subject of the action as well as other information related to the action are typically transmitted in a bundle in which the MessageHeader resource instance is the first resource in the bundle.
 *
 * @param destination The destination application which the message is intended for.
 * @param enterer The person or device that performed the data entry leading to this message. When there is more than one candidate, pick the most proximal to the message. Can provide other enterers in extensions.
 * @param author The logical author of the message - the person or device that decided the described event should happen. When there is more than one candidate, pick the most proximal to the message. Can provide other authors in extensions.
 * @param reason Coded indication of the cause for the event - indicates  a reason for the occurance of the event that is a focus of this message.
 * @param response Information about the message that this message is a response to. Only present if this message is a response.
 * @param focus The actual content of the message. The content can be a request for information or a response to an earlier request for information. Or it can be as simple as a notification (e.g., drop the data for a patient). E.g., the "admit patient" message has the encounter (and optional patient) in the focus.
 */
@Serializable
internal data class MessageHeaderSurrogate(
    public var id: String? = null,
    @Serializable(with = MetaSerializer::class) public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class) public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = MessageHeaderEventSerializer::class) public var event: MessageHeader.Event,
    public var destination: List<@Serializable(with = MessageHeaderDestinationSerializer::class) MessageHeader.Destination>? = null,
    @Serializable(with = ReferenceSerializer::class) public var sender: Reference? = null,
    @Serializable(with = ReferenceSerializer::class) public var enterer: Reference? = null,
    @Serializable(with = ReferenceSerializer::class) public var author: Reference? = null,
    @Serializable(with = MessageHeaderSourceSerializer::class) public var source: MessageHeader.Source,
    @Serializable(with = ReferenceSerializer::class) public var responsible: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class) public var reason: CodeableConcept? = null,
    @Serializable(with = MessageHeaderResponseSerializer::class) public var response: MessageHeader.Response? = null,
    public var focus: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    public var definition: String? = null,
    public var _definition: Element? = null,
) {
  // Rebuilds the model from the wire form. Absent lists (null) become empty lists, so the model
  // never holds a null collection. Each primitive is rebuilt from its value plus its
  // underscore-prefixed Element sibling, which carries the id and extensions that JSON keeps apart
  // from the value. Both are passed on, so an Element with no value still survives.
  public fun toModel(): MessageHeader = MessageHeader(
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
    enterer = enterer,
    author = author,
    source = source,
    responsible = responsible,
    reason = reason,
    response = response,
    focus = focus ?: emptyList(),
    definition = Canonical.of(definition, _definition),
  )

  // The companion holds the reverse mapping, so a serializer can go model to surrogate before
  // encoding.
  public companion object {
    // Empty lists are turned into null so that they are left out of the output instead of written
    // as []. This mirrors toModel: an empty list and a missing list both come back as an empty
    // list, so a round trip keeps the model unchanged. Each primitive is split into its bare value
    // and its Element sibling. When the model field is null, both come out null and nothing is
    // written for it. The event and source fields are copied as they are because they are non-null
    // in both forms.
    public fun fromModel(model: MessageHeader): MessageHeaderSurrogate = MessageHeaderSurrogate(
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
      enterer = model.enterer,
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

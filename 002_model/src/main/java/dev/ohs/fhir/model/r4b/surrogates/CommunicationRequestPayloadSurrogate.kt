package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CommunicationRequest
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CommunicationRequestPayloadContentSerializer
import kotlinx.serialization.Serializable

/**
 * A request to convey information; e.g. the CDS system proposes that an alert be sent to a
 * responsible provider, the CDS system proposes that the public health agency be notified about a
 * reportable condition.
 *
 * @param id Unique id for inter-element referencing.
 * @param extension May be used to represent additional information that is not part of the basic
 * definition of the element. To make the use of extensions safe and manageable, there is a strict
 * set of governance applied to the definition and use of extensions. Though any implementer is
 * allowed to define an extension, there is a set of requirements that SHALL be met as part of the
 * definition of the extension.
 * @param modifierExtension May be used to represent additional information that is not part of the
 * basic definition of the element and that modifies the understanding of the element in which it
 * is contained and/or the understanding of the containing element's descendants. Usually modifier
 * elements provide negation or qualification. To make the use of extensions safe and manageable,
 * there is a strict set of governance applied to the definition and use of extensions. Though any
 * implementer can define an extension, there is a set of requirements that SHALL be met as part of
 * the definition of the extension. Applications processing a resource are required to check for
 * modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements on
 * Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
 * @param content The communicated content (or for multi-part communications, one portion of the
 * communication).
 */
@Serializable
public data class CommunicationRequestPayloadSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(with = CommunicationRequestPayloadContentSerializer::class)
  public var content: CommunicationRequest.Payload.Content,
) {
  /**
   * Absent extension lists are read as empty lists, so the model never receives null for them. A
   * payload read with no "extension" key therefore converts to one with extension = [].
   */
  public fun toModel(): CommunicationRequest.Payload = CommunicationRequest.Payload(
    id = id, extension = extension ?: listOf(), modifierExtension = modifierExtension ?: listOf(),
        content = content,
  )

  /**
   * Content is copied by reference in both directions. Its choice-type encoding is handled by
   * CommunicationRequestPayloadContentSerializer rather than here, and it has no default, so
   * decoding fails when content is absent.
   */
  public companion object {
    // Empty extension lists become null so the surrogate omits them when encoded, matching FHIR
    // JSON, which forbids empty arrays. The round trip keeps meaning but not form: null and empty
    // both come back as empty, and fromModel(toModel()) turns an empty list into null.
    public fun fromModel(model: CommunicationRequest.Payload):
        CommunicationRequestPayloadSurrogate = CommunicationRequestPayloadSurrogate(
      id = model.id, extension = model.extension.takeIf { it.isNotEmpty() }, modifierExtension =
          model.modifierExtension.takeIf { it.isNotEmpty() }, content = model.content,
    )
  }
}

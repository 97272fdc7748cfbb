package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MessageHeaderDestinationSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderEventSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderResponseSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderSerializer
import dev.ohs.fhir.model.r4.serializers.MessageHeaderSourceSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The header for a message exchange that is either requesting or responding to an action.  The reference(s) that are the subject of the action as well as other information related to the action are typically transmitted in a bundle in which the MessageHeader resource instance is the first resource in the bundle
 *
 * @param event Code for the event this message represents or link to event definition
 * @param destination The destination application which the message is intended for
 * @param sender Identifies the sending system to allow the use of a trust relationship
 * @param enterer The person or device that performed the data entry leading to this message. When there is more than one candidate, pick the most proximal to the message. Can provide other enterers in extensions
 * @param author The logical author of the message - the person or device that decided the described event should happen. When there is more than one candidate, pick the most proximal to the MessageHeader. Can provide other authors in extensions
 * @param source The source application from which this message originated
 * @param responsible The individual or organization responsible for the process leading to this message. When there is more than one candidate, pick the most proximal to the MessageHeader. Can provide other responsible parties in extensions
 * @param reason Coded indication of the cause for the event - indicates  a reason for the occurrence of the event that is a focus of this message
 * @param response Information about the message that this message is a response to.  Only present if this message is a response
 * @param focus The actual content of the message
 * @param definition A reference to a formal definition of this message. Can be either a Canonical reference or a direct link to a clinical protocol (i.e. using http:// or other processes direct.
 */
@Serializable(with = MessageHeaderSerializer::class)
@SerialName("MessageHeader")
public data class MessageHeader(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: dev.ohs.fhir.model.r4.Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: kotlin.collections.List<Resource> = emptyList(),
  override val extension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
  override val modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
  public val event: Event,
  public val destination: kotlin.collections.List<Destination> = emptyList(),
  public val sender: Reference? = null,
  public val enterer: Reference? = null,
  public val author: Reference? = null,
  public val source: Source,
  public val responsible: Reference? = null,
  public val reason: CodeableConcept? = null,
  public val response: Response? = null,
  public val focus: kotlin.collections.List<Reference> = emptyList(),
  public val definition: Canonical? = null,
) : DomainResource() {
  /**
   * Event and source are required, so they go through the Builder constructor and cannot be left
   * unset. Event has no builder form, so the same instance is shared with the copy.
   */
  public override fun toBuilder(): Builder =
      Builder(
      this.event,
      this.source.toBuilder(),
      ).also {
      it.id = this.id
      it.meta = this.meta?.toBuilder()
      it.implicitRules = this.implicitRules?.toBuilder()
      it.language = this.language?.toBuilder()
      it.text = this.text?.toBuilder()
      // Each element becomes its own builder in a new mutable list, so editing the builder's lists
      // never changes this immutable resource.
      it.contained = this.contained.map { element -> element.toBuilder() }.toMutableList()
      it.extension = this.extension.map { element -> element.toBuilder() }.toMutableList()
      it.modifierExtension = this.modifierExtension.map { element -> element.toBuilder() }.toMutableList()
      it.destination = this.destination.map { element -> element.toBuilder() }.toMutableList()
      it.sender = this.sender?.toBuilder()
      it.enterer = this.enterer?.toBuilder()
      it.author = this.author?.toBuilder()
      it.responsible = this.responsible?.toBuilder()
      it.reason = this.reason?.toBuilder()
      it.response = this.response?.toBuilder()
      it.focus = this.focus.map { element -> element.toBuilder() }.toMutableList()
      it.definition = this.definition?.toBuilder()
      }

  /**
   * Only event and source are constructor parameters because MessageHeader cannot be built without
   * them. Every other field starts empty or null and may be filled in any order before build().
   */
  public class Builder(
    public var event: Event,
    public var source: Source.Builder,
  ) : DomainResource.Builder() {
    /**
     * This is a plain kotlin.String, not a primitive-type builder, because resource ids carry no
     * extensions here.
     */
    public var id: kotlin.String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: dev.ohs.fhir.model.r4.Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    public var contained: MutableList<Resource.Builder> = mutableListOf()

    public var extension: MutableList<Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public var destination: MutableList<Destination.Builder> = mutableListOf()

    public var sender: Reference.Builder? = null

    public var enterer: Reference.Builder? = null

    public var author: Reference.Builder? = null

    public var responsible: Reference.Builder? = null

    public var reason: CodeableConcept.Builder? = null

    public var response: Response.Builder? = null

    public var focus: MutableList<Reference.Builder> = mutableListOf()

    public var definition: Canonical.Builder? = null

    /**
     * Every nested builder is built again on each call, so repeated build() calls yield equal but
     * separate objects, and the builder stays reusable after building.
     */
    public override fun build(): MessageHeader = MessageHeader(
        id = this.id,
        meta = this.meta?.build(),
        implicitRules = this.implicitRules?.build(),
        language = this.language?.build(),
        text = this.text?.build(),
        contained = this.contained.map { element -> element.build() },
        extension = this.extension.map { element -> element.build() },
        modifierExtension = this.modifierExtension.map { element -> element.build() },
        event = this.event,
        destination = this.destination.map { element -> element.build() },
        sender = this.sender?.build(),
        enterer = this.enterer?.build(),
        author = this.author?.build(),
        source = this.source.build(),
        responsible = this.responsible?.build(),
        reason = this.reason?.build(),
        response = this.response?.build(),
        focus = this.focus.map { element -> element.build() },
        definition = this.definition?.build(),
        )
  }

  public companion object {
  }

  /**
   * The destination application which the message is intended for
   *
   * Indicates where the message should be routed to.
   *
   * @param name Human-readable name for the target system
   * @param target Particular delivery destination within the destination
   * @param endpoint Indicates where the message should be routed to
   * @param receiver Intended "real-world" recipient for the data
   */
  @Serializable(with = MessageHeaderDestinationSerializer::class)
  public data class Destination(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
    public val name: String? = null,
    public val target: Reference? = null,
    public val endpoint: Url,
    public val receiver: Reference? = null,
  ) : BackboneElement() {
    /**
     * Endpoint is the only required field of Destination, so it alone is passed to the Builder
     * constructor.
     */
    public fun toBuilder(): Builder =
        Builder(
        this.endpoint.toBuilder(),
        ).also {
        it.id = this.id
        it.extension = this.extension.map { element -> element.toBuilder() }.toMutableList()
        it.modifierExtension = this.modifierExtension.map { element -> element.toBuilder() }.toMutableList()
        it.name = this.name?.toBuilder()
        it.target = this.target?.toBuilder()
        it.receiver = this.receiver?.toBuilder()
        }

    public class Builder(
      public var endpoint: Url.Builder,
    ) {
      public var id: kotlin.String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * String here resolves to the model type declared in this package, not kotlin.String, which
       * is why it has a Builder and why ids spell out kotlin.String.
       */
      public var name: String.Builder? = null

      public var target: Reference.Builder? = null

      public var receiver: Reference.Builder? = null

      public fun build(): Destination = Destination(
          id = this.id,
          extension = this.extension.map { element -> element.build() },
          modifierExtension = this.modifierExtension.map { element -> element.build() },
          name = this.name?.build(),
          target = this.target?.build(),
          endpoint = this.endpoint.build(),
          receiver = this.receiver?.build(),
          )
    }

    public companion object {
    }
  }

  /**
   * Event is a choice of exactly two variants. Exhaustive `when` over it needs no else branch, and
   * adding a variant means updating from() and the serializer together.
   */
  @Serializable(with = MessageHeaderEventSerializer::class)
  public sealed interface Event {
    /**
     * Inside Event these nested names shadow the model's Coding and Uri, which is why the wrapped
     * values are written with full package names.
     */
    public data class Coding(
      public val `value`: dev.ohs.fhir.model.r4.Coding,
    ) : Event

    public data class Uri(
      public val `value`: dev.ohs.fhir.model.r4.Uri,
    ) : Event

    /**
     * Returns null for the Uri variant rather than throwing, so callers can chain with ?. or ?:.
     */
    public fun asCoding(): Coding? = when (this) {
      is Coding -> this
      else -> null
    }

    public fun asUri(): Uri? = when (this) {
      is Uri -> this
      else -> null
    }

    public companion object {
      /**
       * Builds an Event from the two choice-type slots read by the serializer. When both are
       * non-null the Coding wins and the Uri is silently dropped; when both are null the result is
       * null, so the caller has to handle a missing required event itself.
       */
      internal fun from(codingValue: dev.ohs.fhir.model.r4.Coding?, uriValue: dev.ohs.fhir.model.r4.Uri?): Event? {
          if (codingValue != null) return Coding(codingValue)
          if (uriValue != null) return Uri(uriValue)
          return null
      }

    }
  }

  /**
   * Information about the message that this message is a response to.  Only present if this message is a response
   *
   * @param identifier The MessageHeader.id of the message to which this message is a response
   * @param code Code that identifies the type of response to the message - whether it was successful or not, and whether it should be resent or not
   * @param details Full details of any issues found in the message
   */
  @Serializable(with = MessageHeaderResponseSerializer::class)
  public data class Response(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
    public val identifier: Id,
    public val code: Enumeration<ResponseType>,
    public val details: Reference? = null,
  ) : BackboneElement() {
    /**
     * The response code is an Enumeration passed by reference. Only the identifier is turned into
     * a builder.
     */
    public fun toBuilder(): Builder =
        Builder(
        this.identifier.toBuilder(),
        this.code,
        ).also {
        it.id = this.id
        it.extension = this.extension.map { element -> element.toBuilder() }.toMutableList()
        it.modifierExtension = this.modifierExtension.map { element -> element.toBuilder() }.toMutableList()
        it.details = this.details?.toBuilder()
        }

    /**
     * Identifier and code are both required, so a Response.Builder cannot exist without them.
     */
    public class Builder(
      public var identifier: Id.Builder,
      public var code: Enumeration<ResponseType>,
    ) {
      public var id: kotlin.String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var details: Reference.Builder? = null

      public fun build(): Response = Response(
          id = this.id,
          extension = this.extension.map { element -> element.build() },
          modifierExtension = this.modifierExtension.map { element -> element.build() },
          identifier = this.identifier.build(),
          code = this.code,
          details = this.details?.build(),
          )
    }

    public companion object {
    }
  }

  /**
   * Each constant keeps its wire code, code system and display text together, and fromCode is the
   * reverse lookup by code alone.
   */
  public enum class ResponseType(
    public val code: kotlin.String,
    public val system: kotlin.String,
    public val display: kotlin.String?,
  ) {
    /**
     * All three constants share one code system. A code from another system with the same text
     * would still map here, because fromCode ignores the system.
     */
    Ok("ok", "http://hl7.org/fhir/response-code", "OK"),
    Transient_Error("transient-error", "http://hl7.org/fhir/response-code", "Transient Error"),
    Fatal_Error("fatal-error", "http://hl7.org/fhir/response-code", "Fatal Error"),
    ;

    /**
     * Returns the wire code ("transient-error"), not the Kotlin constant name (Transient_Error),
     * so string templates and logging give the serialized form.
     */
    public override fun toString(): kotlin.String = code

    public companion object {
      /**
       * The match is exact and case-sensitive. Any code outside these three, including "OK" or an
       * empty string, throws IllegalArgumentException instead of returning null.
       */
      public fun fromCode(code: kotlin.String): ResponseType = when (code) {
          "ok" -> Ok
          "transient-error" -> Transient_Error
          "fatal-error" -> Fatal_Error
          else -> throw IllegalArgumentException("Unknown code ${code} for enum ResponseType")
      }
    }
  }

  /**
   * The source application from which this message originated
   *
   * @param name Human-readable name for the source system
   * @param software May include configuration or other information useful in debugging
   * @param version Can convey versions of multiple systems in situations where a message passes through multiple hands
   * @param contact An e-mail, phone, website or other contact point to use to resolve issues with message communications
   * @param endpoint Identifies the routing target to send acknowledgements to
   */
  @Serializable(with = MessageHeaderSourceSerializer::class)
  public data class Source(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r4.Extension> = emptyList(),
    public val name: String? = null,
    public val software: String? = null,
    public val version: String? = null,
    public val contact: ContactPoint? = null,
    public val endpoint: Url,
  ) : BackboneElement() {
    /**
     * Endpoint is required for Source as well, so a Source always has a routing target for
     * acknowledgements.
     */
    public fun toBuilder(): Builder =
        Builder(
        this.endpoint.toBuilder(),
        ).also {
        it.id = this.id
        it.extension = this.extension.map { element -> element.toBuilder() }.toMutableList()
        it.modifierExtension = this.modifierExtension.map { element -> element.toBuilder() }.toMutableList()
        it.name = this.name?.toBuilder()
        it.software = this.software?.toBuilder()
        it.version = this.version?.toBuilder()
        it.contact = this.contact?.toBuilder()
        }

    public class Builder(
      public var endpoint: Url.Builder,
    ) {
      public var id: kotlin.String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * These three fields use the model's String type, so each may carry its own id and
       * extensions besides the text value.
       */
      public var name: String.Builder? = null

      public var software: String.Builder? = null

      public var version: String.Builder? = null

      public var contact: ContactPoint.Builder? = null

      public fun build(): Source = Source(
          id = this.id,
          extension = this.extension.map { element -> element.build() },
          modifierExtension = this.modifierExtension.map { element -> element.build() },
          name = this.name?.build(),
          software = this.software?.build(),
          version = this.version?.build(),
          contact = this.contact?.build(),
          endpoint = this.endpoint.build(),
          )
    }

    public companion object {
    }
  }
}

/*
 * Models the FHIR R4B MessageHeader resource as immutable data classes. The resource nests three
 * backbone elements (Destination, Response, Source), a sealed Event choice and the ResponseType
 * code enum. Each data class converts to a mutable Builder through toBuilder, which turns nested
 * elements and lists into their own builders. Builder.build walks the same fields back into a new
 * immutable value. Required fields (event, source, endpoint, identifier, code) are builder
 * constructor parameters; every other field starts as null or an empty list. Serialization goes
 * through the custom serializers named in the annotations rather than generated ones.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.MessageHeaderDestinationSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderEventSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderResponseSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderSerializer
import dev.ohs.fhir.model.r4b.serializers.MessageHeaderSourceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The header for a message exchange that is either requesting or responding to an action.  The reference(s) that are the 
 * subject of the action as well as other information related to the action are typically transmitted in a bundle in which the 
 * MessageHeader resource instance is the first resource in the bundle.
 */
@Serializable(with = MessageHeaderSerializer::class)
@SerialName(value = "MessageHeader")
public data class MessageHeader(
    public override val id: kotlin.String? = null,
    public override val meta: Meta? = null,
    public override val implicitRules: Uri? = null,
    public override val language: Code? = null,
    public override val text: Narrative? = null,
    public override val contained: kotlin.collections.List<Resource> = emptyList(),
    public override val extension: kotlin.collections.List<Extension> = emptyList(),
    public override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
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
     * Event has no builder, so it is handed over as the same immutable object. Source is required,
     * so it is converted up front for the Builder constructor. The also block copies the rest:
     * nullable fields go through ?. so an absent value stays null, and each list is mapped into a
     * fresh MutableList, so adding to or removing from the builder's lists leaves this instance's
     * lists untouched.
     */
    public override fun toBuilder(): MessageHeader.Builder = MessageHeader.Builder(
        event = event,
        source = source.toBuilder(),
    ).also { builder ->
        builder.id = id
        builder.meta = meta?.toBuilder()
        builder.implicitRules = implicitRules?.toBuilder()
        builder.language = language?.toBuilder()
        builder.text = text?.toBuilder()
        // Resource::toBuilder is an overridable member (MessageHeader overrides it above), so each
        // contained entry gets the builder of its own runtime resource type, and list order is
        // kept.
        builder.contained = contained.map(Resource::toBuilder).toMutableList()
        builder.extension = this.extension.map(Extension::toBuilder).toMutableList()
        builder.modifierExtension = modifierExtension.map(Extension::toBuilder)
                .toMutableList()
        // Destination order is kept, so build() later returns the destinations in the same
        // sequence.
        builder.destination = destination.map(Destination::toBuilder).toMutableList()
        builder.sender = sender?.toBuilder()
        builder.enterer = enterer?.toBuilder()
        builder.author = author?.toBuilder()
        builder.responsible = responsible?.toBuilder()
        builder.reason = reason?.toBuilder()
        builder.response = response?.toBuilder()
        // An empty focus list becomes an empty mutable list, which build() maps back to an empty
        // list, matching the constructor default.
        builder.focus = focus.map(Reference::toBuilder).toMutableList()
        builder.definition = definition?.toBuilder()
    }

    /**
     * A destination application which the message is intended for.
     */
    @Serializable(with = MessageHeaderDestinationSerializer::class)
    public data class Destination(
        public override val id: kotlin.String? = null,
        public override val extension: kotlin.collections.List<Extension> = emptyList(),
        public override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
        public val name: String? = null,
        public val target: Reference? = null,
        public val endpoint: Url,
        public val receiver: Reference? = null,
    ) : BackboneElement() {
        /**
         * endpoint is the only required field of Destination, so it goes into the Builder
         * constructor; name, target and receiver are optional and stay null in the builder when
         * absent here.
         */
        public fun toBuilder(): MessageHeader.Destination.Builder =
                MessageHeader.Destination.Builder(
            endpoint = endpoint.toBuilder(),
        ).also { builder ->
            builder.id = id
            builder.extension = this.extension.map(Extension::toBuilder).toMutableList()
            builder.modifierExtension = modifierExtension.map(Extension::toBuilder)
                    .toMutableList()
            builder.name = name?.toBuilder()
            builder.target = target?.toBuilder()
            builder.receiver = receiver?.toBuilder()
        }

        /**
         * The endpoint constructor parameter means a Destination builder cannot exist without an
         * endpoint builder, so build() always has one to convert.
         */
        public class Builder(
            public var endpoint: Url.Builder,
        ) {
            public var id: kotlin.String? = null

            public var extension: MutableList<Extension.Builder> = mutableListOf()

            public var modifierExtension: MutableList<Extension.Builder> =
                    mutableListOf()

            public var name: String.Builder? = null

            public var target: Reference.Builder? = null

            public var receiver: Reference.Builder? = null

            /**
             * Each call builds every nested builder again from the current state, so two calls
             * give two separate Destination values, and later builder changes do not reach a value
             * already built.
             */
            public fun build(): MessageHeader.Destination = MessageHeader.Destination(
                id = id,
                extension = extension.map(Extension.Builder::build),
                modifierExtension = modifierExtension.map(Extension.Builder::build),
                name = name?.build(),
                target = target?.build(),
                endpoint = endpoint.build(),
                receiver = receiver?.build(),
            )
        }

        public companion object {
        }
    }

    /**
     * Choice between a Coding and a Uri, each wrapping the model type of the same name. A value is
     * exactly one of the two variants.
     */
    @Serializable(with = MessageHeaderEventSerializer::class)
    public sealed interface Event {
        /**
         * as? yields null for the other variant, e.g. Event.Uri(u).asCoding() returns null while
         * Event.Uri(u).asUri() returns that same wrapper.
         */
        public fun asCoding(): Coding? = this as? Coding

        public fun asUri(): Uri? = this as? Uri

        /**
         * The fully qualified type is needed because, inside Event, the bare name Coding resolves
         * to this nested wrapper, not the model class.
         */
        public data class Coding(
            public val `value`: dev.ohs.fhir.model.r4b.Coding,
        ) : Event

        public data class Uri(
            public val `value`: dev.ohs.fhir.model.r4b.Uri,
        ) : Event

        public companion object {
            /**
             * Coding wins when both arguments are non-null. For example, from(c, u) returns
             * Coding(c), from(null, u) returns Uri(u), and from(null, null) returns null, leaving
             * the caller to handle a missing event.
             */
            internal fun from(codingValue: dev.ohs.fhir.model.r4b.Coding?,
                    uriValue: dev.ohs.fhir.model.r4b.Uri?): Event? = when {
                codingValue != null -> Coding(codingValue)
                uriValue != null -> Uri(uriValue)
                else -> null
            }

        }
    }

    /**
     * Information about the message that this message is a response to.  Only present if this message is a response.
     */
    @Serializable(with = MessageHeaderResponseSerializer::class)
    public data class Response(
        public override val id: kotlin.String? = null,
        public override val extension: kotlin.collections.List<Extension> = emptyList(),
        public override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
        public val identifier: Id,
        public val code: Enumeration<MessageHeader.ResponseType>,
        public val details: Reference? = null,
    ) : BackboneElement() {
        /**
         * identifier is converted to its builder, but code is passed as the same Enumeration
         * object, because the Builder stores code as an Enumeration rather than a builder.
         */
        public fun toBuilder(): MessageHeader.Response.Builder =
                MessageHeader.Response.Builder(
            identifier = identifier.toBuilder(),
            code = code,
        ).also { builder ->
            builder.id = id
            builder.extension = this.extension.map(Extension::toBuilder).toMutableList()
            builder.modifierExtension = modifierExtension.map(Extension::toBuilder)
                    .toMutableList()
            builder.details = details?.toBuilder()
        }

        /**
         * identifier and code are both required by Response, so they are constructor parameters;
         * details and the extension lists are optional and start empty or null.
         */
        public class Builder(
            public var identifier: Id.Builder,
            public var code: Enumeration<MessageHeader.ResponseType>,
        ) {
            public var id: kotlin.String? = null

            public var extension: MutableList<Extension.Builder> = mutableListOf()

            public var modifierExtension: MutableList<Extension.Builder> =
                    mutableListOf()

            public var details: Reference.Builder? = null

            public fun build(): MessageHeader.Response = MessageHeader.Response(
                id = id,
                extension = extension.map(Extension.Builder::build),
                modifierExtension = modifierExtension.map(Extension.Builder::build),
                identifier = identifier.build(),
                code = code,
                details = details?.build(),
            )
        }

        public companion object {
        }
    }

    /**
     * The kind of response to a message.
     */
    public enum class ResponseType(
        public val code: kotlin.String,
        public val system: kotlin.String,
        public val `display`: kotlin.String?,
    ) {
        /**
         * Each entry carries its wire code, the code system it belongs to and a display label.
         */
        Ok(
            code = "ok",
            system = "http://hl7.org/fhir/response-code",
            display = "OK",
        ),
        Transient_Error(
            code = "transient-error",
            system = "http://hl7.org/fhir/response-code",
            display = "Transient Error",
        ),
        Fatal_Error(
            code = "fatal-error",
            system = "http://hl7.org/fhir/response-code",
            display = "Fatal Error",
        );

        /**
         * Returning code means string templates and logging show the wire form, e.g. "$x" for
         * Transient_Error yields "transient-error", not the entry name.
         */
        public override fun toString(): kotlin.String = code

        public companion object {
            /**
             * The inverse of toString: matching is exact and case-sensitive, so "ok" maps to Ok,
             * while "OK" or "Ok" falls to the else branch and throws IllegalArgumentException.
             */
            public fun fromCode(code: kotlin.String): MessageHeader.ResponseType = when (code) {
                "ok" -> Ok
                "transient-error" -> Transient_Error
                "fatal-error" -> Fatal_Error
                else -> throw IllegalArgumentException("Unknown code $code for enum ResponseType")
            }
        }
    }

    /**
     * The source application from which this message originated.
     */
    @Serializable(with = MessageHeaderSourceSerializer::class)
    public data class Source(
        public override val id: kotlin.String? = null,
        public override val extension: kotlin.collections.List<Extension> = emptyList(),
        public override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
        public val name: String? = null,
        public val software: String? = null,
        public val version: String? = null,
        public val contact: ContactPoint? = null,
        public val endpoint: Url,
    ) : BackboneElement() {
        /**
         * Only endpoint is required, so it seeds the Builder; the optional name, software, version
         * and contact are converted only when present.
         */
        public fun toBuilder(): MessageHeader.Source.Builder =
                MessageHeader.Source.Builder(
            endpoint = endpoint.toBuilder(),
        ).also { builder ->
            builder.id = id
            builder.extension = this.extension.map(Extension::toBuilder).toMutableList()
            builder.modifierExtension = modifierExtension.map(Extension::toBuilder)
                    .toMutableList()
            builder.name = name?.toBuilder()
            builder.software = software?.toBuilder()
            builder.version = version?.toBuilder()
            builder.contact = contact?.toBuilder()
        }

        /**
         * As with Destination, the endpoint builder must be supplied at construction; the
         * remaining fields start as null or empty lists and may be set in any order before
         * build().
         */
        public class Builder(
            public var endpoint: Url.Builder,
        ) {
            public var id: kotlin.String? = null

            public var extension: MutableList<Extension.Builder> = mutableListOf()

            public var modifierExtension: MutableList<Extension.Builder> =
                    mutableListOf()

            public var name: String.Builder? = null

            public var software: String.Builder? = null

            public var version: String.Builder? = null

            public var contact: ContactPoint.Builder? = null

            /**
             * name, software and version are built independently, so a null software with a set
             * version is kept as is.
             */
            public fun build(): MessageHeader.Source = MessageHeader.Source(
                id = id,
                extension = extension.map(Extension.Builder::build),
                modifierExtension = modifierExtension.map(Extension.Builder::build),
                name = name?.build(),
                software = software?.build(),
                version = version?.build(),
                contact = contact?.build(),
                endpoint = endpoint.build(),
            )
        }

        public companion object {
        }
    }

    /**
     * event and source are the resource's two required fields and so are the only constructor
     * arguments. Everything else is a var that can be set in any order before build().
     */
    public class Builder(
        public var event: MessageHeader.Event,
        public var source: MessageHeader.Source.Builder,
    ) : DomainResource.Builder() {
        /**
         * id stays a plain kotlin.String, unlike the other fields, so it is copied over with no
         * builder conversion.
         */
        public var id: kotlin.String? = null

        public var meta: Meta.Builder? = null

        public var implicitRules: Uri.Builder? = null

        public var language: Code.Builder? = null

        public var text: Narrative.Builder? = null

        /**
         * Holds builders of any resource type; build() turns each back through its own build().
         */
        public var contained: MutableList<Resource.Builder> = mutableListOf()

        public var extension: MutableList<Extension.Builder> = mutableListOf()

        public var modifierExtension: MutableList<Extension.Builder> =
                mutableListOf()

        public var destination: MutableList<MessageHeader.Destination.Builder> =
                mutableListOf()

        public var sender: Reference.Builder? = null

        public var enterer: Reference.Builder? = null

        public var author: Reference.Builder? = null

        public var responsible: Reference.Builder? = null

        public var reason: CodeableConcept.Builder? = null

        /**
         * Holding a Response builder rather than a value lets callers edit the nested response in
         * place before the header is built.
         */
        public var response: MessageHeader.Response.Builder? = null

        public var focus: MutableList<Reference.Builder> = mutableListOf()

        public var definition: Canonical.Builder? = null

        /**
         * event is passed through unchanged, while every builder field is built fresh on each
         * call. An empty list field becomes an empty list, and a null optional builder becomes a
         * null field.
         */
        public override fun build(): MessageHeader = MessageHeader(
            id = id,
            meta = meta?.build(),
            implicitRules = implicitRules?.build(),
            language = language?.build(),
            text = text?.build(),
            contained = contained.map(Resource.Builder::build),
            extension = extension.map(Extension.Builder::build),
            modifierExtension = modifierExtension.map(Extension.Builder::build),
            event = event,
            destination = destination.map(MessageHeader.Destination.Builder::build),
            sender = sender?.build(),
            enterer = enterer?.build(),
            author = author?.build(),
            source = source.build(),
            responsible = responsible?.build(),
            reason = reason?.build(),
            response = response?.build(),
            focus = focus.map(Reference.Builder::build),
            definition = definition?.build(),
        )
    }

    public companion object {
    }
}

package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.EventDefinitionSerializer
import dev.ohs.fhir.model.r5.serializers.EventDefinitionSubjectSerializer
import dev.ohs.fhir.model.r5.serializers.EventDefinitionVersionAlgorithmSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The EventDefinition resource. Only [status] and [trigger] are required; every other property is optional.
 *
 * @property url
 * Canonical identifier for this event definition, represented as a URI.
 * @property identifier
 * Additional identifiers for the event definition.
 * @property version
 * Business version of the event definition.
 * @property versionAlgorithm
 * Indicates the mechanism used to compare versions to determine which is more current.
 * @property name
 * Name for this event definition (computer friendly).
 * @property title
 * Name for this event definition (human friendly).
 * @property subtitle
 * Subordinate title of the event definition.
 * @property status
 * The status of this event definition.
 * @property experimental
 * Whether this event definition is for testing purposes only.
 * @property subject
 * The types of things that this event definition applies to.
 * @property date
 * The date (and optionally time) when the event definition was last significantly changed.
 * @property publisher
 * The name of the organization or individual responsible for the publication of this event definition.
 * @property contact
 * Contact details for the publisher.
 * @property description
 * A free text natural language description of the event definition.
 * @property useContext
 * The contexts the content is intended to support.
 * @property jurisdiction
 * Intended jurisdictions for the event definition.
 * @property purpose
 * Why this event definition is defined.
 * @property usage
 * Describes the clinical usage of the event definition.
 * @property copyright
 * A copyright statement relating to the event definition and/or its contents.
 * @property copyrightLabel
 * A short copyright label for the event definition.
 * @property approvalDate
 * When the event definition was approved by the publisher.
 * @property lastReviewDate
 * When the event definition was last reviewed.
 * @property effectivePeriod
 * When the event definition is expected to be used.
 * @property topic
 * Descriptive topics related to the content of the event definition.
 * @property author
 * Who authored the content.
 * @property editor
 * Who edited the content.
 * @property reviewer
 * Who reviewed the content.
 * @property endorser
 * Who endorsed the content.
 * @property relatedArtifact
 * Additional documentation, citations, etc.
 * @property trigger
 * The conditions under which the event occurs.
 */
@Serializable(with = EventDefinitionSerializer::class)
@SerialName(value = "EventDefinition")
public data class EventDefinition(
    public override val id: kotlin.String? = null,
    public override val meta: Meta? = null,
    public override val implicitRules: Uri? = null,
    public override val language: Code? = null,
    public override val text: Narrative? = null,
    public override val contained: List<Resource> = emptyList(),
    public override val extension: List<Extension> = emptyList(),
    public override val modifierExtension: List<Extension> = emptyList(),
    public val url: Uri? = null,
    public val identifier: List<Identifier> = emptyList(),
    public val version: String? = null,
    public val versionAlgorithm: VersionAlgorithm? = null,
    public val name: String? = null,
    public val title: String? = null,
    public val subtitle: String? = null,
    public val status: Enumeration<PublicationStatus>,
    public val experimental: Boolean? = null,
    public val subject: Subject? = null,
    public val date: DateTime? = null,
    public val publisher: String? = null,
    public val contact: List<ContactDetail> = emptyList(),
    public val description: Markdown? = null,
    public val useContext: List<UsageContext> = emptyList(),
    public val jurisdiction: List<CodeableConcept> = emptyList(),
    public val purpose: Markdown? = null,
    public val usage: Markdown? = null,
    public val copyright: Markdown? = null,
    public val copyrightLabel: String? = null,
    public val approvalDate: Date? = null,
    public val lastReviewDate: Date? = null,
    public val effectivePeriod: Period? = null,
    public val topic: List<CodeableConcept> = emptyList(),
    public val author: List<ContactDetail> = emptyList(),
    public val editor: List<ContactDetail> = emptyList(),
    public val reviewer: List<ContactDetail> = emptyList(),
    public val endorser: List<ContactDetail> = emptyList(),
    public val relatedArtifact: List<RelatedArtifact> = emptyList(),
    public val trigger: List<TriggerDefinition>,
) : DomainResource() {
    // Required fields go through the Builder constructor and everything else is copied in the
    // apply block. Nested values are turned into their own builders, so edits made on the returned
    // builder never reach this instance.
    public override fun toBuilder(): Builder = Builder(
        status = status,
        trigger = trigger.map {
            it.toBuilder()
        }.toMutableList(),
    ).apply {
        // id is a plain kotlin.String with no builder type, so it is copied directly.
        id = this@EventDefinition.id
        meta = this@EventDefinition.meta?.toBuilder()
        implicitRules = this@EventDefinition.implicitRules?.toBuilder()
        language = this@EventDefinition.language?.toBuilder()
        text = this@EventDefinition.text?.toBuilder()
        // map always produces a new mutable list of builders; an empty list gives an empty mutable
        // list, never null.
        contained = this@EventDefinition.contained.map {
            it.toBuilder()
        }.toMutableList()
        extension = this@EventDefinition.extension.map {
            it.toBuilder()
        }.toMutableList()
        modifierExtension = this@EventDefinition.modifierExtension.map {
            it.toBuilder()
        }.toMutableList()
        url = this@EventDefinition.url?.toBuilder()
        identifier = this@EventDefinition.identifier.map {
            it.toBuilder()
        }.toMutableList()
        version = this@EventDefinition.version?.toBuilder()
        // VersionAlgorithm has no builder, so the same choice instance is shared between this
        // resource and the builder.
        versionAlgorithm = this@EventDefinition.versionAlgorithm
        name = this@EventDefinition.name?.toBuilder()
        title = this@EventDefinition.title?.toBuilder()
        subtitle = this@EventDefinition.subtitle?.toBuilder()
        experimental = this@EventDefinition.experimental?.toBuilder()
        // Subject also has no builder and is shared as is, like versionAlgorithm.
        subject = this@EventDefinition.subject
        date = this@EventDefinition.date?.toBuilder()
        publisher = this@EventDefinition.publisher?.toBuilder()
        contact = this@EventDefinition.contact.map {
            it.toBuilder()
        }.toMutableList()
        description = this@EventDefinition.description?.toBuilder()
        useContext = this@EventDefinition.useContext.map {
            it.toBuilder()
        }.toMutableList()
        jurisdiction = this@EventDefinition.jurisdiction.map {
            it.toBuilder()
        }.toMutableList()
        purpose = this@EventDefinition.purpose?.toBuilder()
        usage = this@EventDefinition.usage?.toBuilder()
        copyright = this@EventDefinition.copyright?.toBuilder()
        copyrightLabel = this@EventDefinition.copyrightLabel?.toBuilder()
        approvalDate = this@EventDefinition.approvalDate?.toBuilder()
        lastReviewDate = this@EventDefinition.lastReviewDate?.toBuilder()
        effectivePeriod = this@EventDefinition.effectivePeriod?.toBuilder()
        topic = this@EventDefinition.topic.map {
            it.toBuilder()
        }.toMutableList()
        author = this@EventDefinition.author.map {
            it.toBuilder()
        }.toMutableList()
        editor = this@EventDefinition.editor.map {
            it.toBuilder()
        }.toMutableList()
        reviewer = this@EventDefinition.reviewer.map {
            it.toBuilder()
        }.toMutableList()
        endorser = this@EventDefinition.endorser.map {
            it.toBuilder()
        }.toMutableList()
        relatedArtifact = this@EventDefinition.relatedArtifact.map {
            it.toBuilder()
        }.toMutableList()
    }

    // status and trigger have no defaults, so a builder cannot be created without them. An empty
    // trigger list is still accepted here and in build().
    public class Builder(
        public var status: Enumeration<PublicationStatus>,
        public var trigger: MutableList<TriggerDefinition.Builder>,
    ) : DomainResource.Builder() {
        /**
         * Qualified as kotlin.String because the unqualified String in this package names the FHIR
         * primitive used for version, name, title and the other text fields.
         */
        public var id: kotlin.String? = null

        public var meta: Meta.Builder? = null

        public var implicitRules: Uri.Builder? = null

        public var language: Code.Builder? = null

        public var text: Narrative.Builder? = null

        public var contained: MutableList<Resource.Builder> = mutableListOf()

        public var extension: MutableList<Extension.Builder> = mutableListOf()

        public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        public var url: Uri.Builder? = null

        public var identifier: MutableList<Identifier.Builder> = mutableListOf()

        public var version: String.Builder? = null

        public var versionAlgorithm: VersionAlgorithm? = null

        public var name: String.Builder? = null

        public var title: String.Builder? = null

        public var subtitle: String.Builder? = null

        public var experimental: Boolean.Builder? = null

        public var subject: Subject? = null

        public var date: DateTime.Builder? = null

        public var publisher: String.Builder? = null

        public var contact: MutableList<ContactDetail.Builder> = mutableListOf()

        public var description: Markdown.Builder? = null

        public var useContext: MutableList<UsageContext.Builder> = mutableListOf()

        public var jurisdiction: MutableList<CodeableConcept.Builder> = mutableListOf()

        public var purpose: Markdown.Builder? = null

        public var usage: Markdown.Builder? = null

        public var copyright: Markdown.Builder? = null

        public var copyrightLabel: String.Builder? = null

        public var approvalDate: Date.Builder? = null

        public var lastReviewDate: Date.Builder? = null

        public var effectivePeriod: Period.Builder? = null

        public var topic: MutableList<CodeableConcept.Builder> = mutableListOf()

        public var author: MutableList<ContactDetail.Builder> = mutableListOf()

        public var editor: MutableList<ContactDetail.Builder> = mutableListOf()

        public var reviewer: MutableList<ContactDetail.Builder> = mutableListOf()

        public var endorser: MutableList<ContactDetail.Builder> = mutableListOf()

        public var relatedArtifact: MutableList<RelatedArtifact.Builder> = mutableListOf()

        /**
         * Each call builds fresh lists and child values from the current builder state, so one
         * builder can produce several independent resources. versionAlgorithm and subject are
         * passed through by reference with no build step.
         */
        public override fun build(): EventDefinition = EventDefinition(
            id = this@Builder.id,
            meta = this@Builder.meta?.build(),
            implicitRules = this@Builder.implicitRules?.build(),
            language = this@Builder.language?.build(),
            text = this@Builder.text?.build(),
            contained = this@Builder.contained.map {
                it.build()
            },
            extension = this@Builder.extension.map {
                it.build()
            },
            modifierExtension = this@Builder.modifierExtension.map {
                it.build()
            },
            url = this@Builder.url?.build(),
            identifier = this@Builder.identifier.map {
                it.build()
            },
            version = this@Builder.version?.build(),
            versionAlgorithm = this@Builder.versionAlgorithm,
            name = this@Builder.name?.build(),
            title = this@Builder.title?.build(),
            subtitle = this@Builder.subtitle?.build(),
            status = this@Builder.status,
            experimental = this@Builder.experimental?.build(),
            subject = this@Builder.subject,
            date = this@Builder.date?.build(),
            publisher = this@Builder.publisher?.build(),
            contact = this@Builder.contact.map {
                it.build()
            },
            description = this@Builder.description?.build(),
            useContext = this@Builder.useContext.map {
                it.build()
            },
            jurisdiction = this@Builder.jurisdiction.map {
                it.build()
            },
            purpose = this@Builder.purpose?.build(),
            usage = this@Builder.usage?.build(),
            copyright = this@Builder.copyright?.build(),
            copyrightLabel = this@Builder.copyrightLabel?.build(),
            approvalDate = this@Builder.approvalDate?.build(),
            lastReviewDate = this@Builder.lastReviewDate?.build(),
            effectivePeriod = this@Builder.effectivePeriod?.build(),
            topic = this@Builder.topic.map {
                it.build()
            },
            author = this@Builder.author.map {
                it.build()
            },
            editor = this@Builder.editor.map {
                it.build()
            },
            reviewer = this@Builder.reviewer.map {
                it.build()
            },
            endorser = this@Builder.endorser.map {
                it.build()
            },
            relatedArtifact = this@Builder.relatedArtifact.map {
                it.build()
            },
            trigger = this@Builder.trigger.map {
                it.build()
            },
        )
    }

    public companion object {
    }

    /**
     * The types of things that this EventDefinition applies to.
     */
    @Serializable(with = EventDefinitionSubjectSerializer::class)
    public sealed interface Subject {
        /**
         * Inside Subject this name resolves to the nested wrapper, not the FHIR CodeableConcept
         * data type. Returns null when the variant is Reference.
         */
        public fun asCodeableConcept(): CodeableConcept? = this as? CodeableConcept

        /**
         * Returns the nested wrapper, not the FHIR Reference; null when the variant is
         * CodeableConcept.
         */
        public fun asReference(): Reference? = this as? Reference

        public data class CodeableConcept(
            public val `value`: dev.ohs.fhir.model.r5.CodeableConcept,
        ) : Subject

        public data class Reference(
            public val `value`: dev.ohs.fhir.model.r5.Reference,
        ) : Subject

        public companion object {
            /**
             * The CodeableConcept takes precedence: when both values are present the reference is
             * dropped, so from(cc, ref) returns CodeableConcept(cc). Both null gives no subject.
             */
            internal fun from(
                codeableConceptValue: dev.ohs.fhir.model.r5.CodeableConcept?,
                referenceValue: dev.ohs.fhir.model.r5.Reference?,
            ): Subject? = when {
                codeableConceptValue != null -> CodeableConcept(codeableConceptValue)
                referenceValue != null -> Reference(referenceValue)
                else -> null
            }

        }
    }

    /**
     * Indicates the mechanism used to compare versions to determine which is more current.
     */
    @Serializable(with = EventDefinitionVersionAlgorithmSerializer::class)
    public sealed interface VersionAlgorithm {
        /**
         * Returns the wrapper VersionAlgorithm.String, not the FHIR string type; null when the
         * variant is Coding.
         */
        public fun asString(): String? = this as? String

        public fun asCoding(): Coding? = this as? Coding

        /**
         * Inside VersionAlgorithm this name shadows the FHIR String type, which is why the wrapped
         * value and the from() parameters use the fully qualified name.
         */
        public data class String(
            public val `value`: dev.ohs.fhir.model.r5.String,
        ) : VersionAlgorithm

        public data class Coding(
            public val `value`: dev.ohs.fhir.model.r5.Coding,
        ) : VersionAlgorithm

        public companion object {
            /**
             * The string takes precedence over the coding when both are given, so from(s, c)
             * returns String(s). Both null yields null, meaning no algorithm is set.
             */
            internal fun from(
                stringValue: dev.ohs.fhir.model.r5.String?,
                codingValue: dev.ohs.fhir.model.r5.Coding?,
            ): VersionAlgorithm? = when {
                stringValue != null -> String(stringValue)
                codingValue != null -> Coding(codingValue)
                else -> null
            }

        }
    }
}

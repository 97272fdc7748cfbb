package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.EventDefinitionSerializer
import dev.ohs.fhir.model.r4b.serializers.EventDefinitionSubjectSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The EventDefinition resource is used to define a workflow event.
 *
 * @property url Canonical identifier for this event definition, represented as a globally unique
 *   URI.
 * @property identifier Additional identifier for the event definition (business identifier).
 * @property version The identifier that is used to identify this version of the event definition
 *   when it is referenced in a specification, model, design or an instance. This is an arbitrary
 *   value managed by the event definition author and is not expected to be globally unique. For
 *   example, it might be a timestamp (e.g. yyyymmdd) if a managed version is not available. There
 *   is also no expectation that versions can be placed in a lexicographical sequence.
 * @property name A natural language name identifying the event definition. This name should be
 *   usable as an identifier for the module by machine processing applications such as code
 *   generation.
 * @property title A short, descriptive, user-friendly title for the event definition.
 * @property subtitle An explanatory or alternate user-friendly title for the event definition.
 * @property status The status of this event definition. Enables tracking the life-cycle of the
 *   content.
 * @property experimental A Boolean value to indicate that this event definition is authored for
 *   testing purposes (or education/evaluation/marketing) and is not intended to be used for genuine
 *   usage.
 * @property subject A code or group definition that describes the intended subject of the activity
 *   being defined.
 * @property date The date (and optionally time) when the event definition was published. The date
 *   must change when the business version changes and it must change if the status code changes. In
 *   addition, it should change when the substantive content of the event definition changes.
 * @property publisher The name of the organization or individual that published the event
 *   definition.
 * @property contact Contact details to assist a user in finding and communicating with the
 *   publisher.
 * @property description A free text natural language description of the event definition from a
 *   consumer's perspective.
 * @property useContext The content was developed with a focus and intent of supporting the contexts
 *   that are listed. These contexts may be general categories (gender, age, ...) or may be
 *   references to specific programs (insurance plans, studies, ...) and may be used to assist with
 *   indexing and searching for appropriate event definition instances.
 * @property jurisdiction A legal or geographic region in which the event definition is intended to
 *   be used.
 * @property purpose Explanation of why this event definition is needed and why it has been
 *   designed as it has.
 * @property usage A detailed description of how the event definition is used from a clinical
 *   perspective.
 * @property copyright A copyright statement relating to the event definition and/or its contents.
 *   Copyright statements are generally legal restrictions on the use and publishing of the event
 *   definition.
 * @property approvalDate The date on which the resource content was approved by the publisher.
 *   Approval happens once when the content is officially approved for usage.
 * @property lastReviewDate The date on which the resource content was last reviewed. Review happens
 *   periodically after approval but does not change the original approval date.
 * @property effectivePeriod The period during which the event definition content was or is planned
 *   to be in active use.
 * @property topic Descriptive topics related to the content of the event definition. Topics provide
 *   a high-level categorization of the definition that can be useful for filtering and searching.
 * @property author An individual or organization primarily involved in the creation and
 *   maintenance of the content.
 * @property editor An individual or organization primarily responsible for internal coherence of
 *   the content.
 * @property reviewer An individual or organization primarily responsible for review of some aspect
 *   of the content.
 * @property endorser An individual or organization responsible for officially endorsing the
 *   content for use in some setting.
 * @property relatedArtifact Related artifacts such as additional documentation, justification, or
 *   bibliographic references.
 * @property trigger The trigger element defines when the event occurs.
 */
@Serializable(with = EventDefinitionSerializer::class)
@SerialName("EventDefinition")
public data class EventDefinition(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  val url: Uri? = null,
  val identifier: List<Identifier> = listOf(),
  val version: String? = null,
  val name: String? = null,
  val title: String? = null,
  val subtitle: String? = null,
  val status: Enumeration<PublicationStatus>,
  val experimental: Boolean? = null,
  val subject: Subject? = null,
  val date: DateTime? = null,
  val publisher: String? = null,
  val contact: List<ContactDetail> = listOf(),
  val description: Markdown? = null,
  val useContext: List<UsageContext> = listOf(),
  val jurisdiction: List<CodeableConcept> = listOf(),
  val purpose: Markdown? = null,
  val usage: String? = null,
  val copyright: Markdown? = null,
  val approvalDate: Date? = null,
  val lastReviewDate: Date? = null,
  val effectivePeriod: Period? = null,
  val topic: List<CodeableConcept> = listOf(),
  val author: List<ContactDetail> = listOf(),
  val editor: List<ContactDetail> = listOf(),
  val reviewer: List<ContactDetail> = listOf(),
  val endorser: List<ContactDetail> = listOf(),
  val relatedArtifact: List<RelatedArtifact> = listOf(),
  val trigger: List<TriggerDefinition>,
) : DomainResource() {

  // Status and trigger are passed to the Builder constructor because they are the two fields
  // without defaults. Status goes across unchanged, while each trigger is turned into its own
  // builder. Every other field is set afterwards in the apply block.
  override fun toBuilder(): Builder =
    Builder(status = status, trigger = trigger.map { it.toBuilder() }.toMutableList()).apply {
      id = this@EventDefinition.id
      meta = this@EventDefinition.meta?.toBuilder()
      implicitRules = this@EventDefinition.implicitRules?.toBuilder()
      language = this@EventDefinition.language?.toBuilder()
      text = this@EventDefinition.text?.toBuilder()
      // Contained resources are held as Resource.Builder, so each element converts through the
      // common resource builder type and comes back as its own concrete type only through that
      // builder's build().
      contained = this@EventDefinition.contained.map { it.toBuilder() }.toMutableList()
      extension = this@EventDefinition.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@EventDefinition.modifierExtension.map { it.toBuilder() }.toMutableList()
      url = this@EventDefinition.url?.toBuilder()
      identifier = this@EventDefinition.identifier.map { it.toBuilder() }.toMutableList()
      version = this@EventDefinition.version?.toBuilder()
      name = this@EventDefinition.name?.toBuilder()
      title = this@EventDefinition.title?.toBuilder()
      subtitle = this@EventDefinition.subtitle?.toBuilder()
      experimental = this@EventDefinition.experimental?.toBuilder()
      // Subject is a sealed interface with no builder, so the same instance is shared between this
      // resource and the builder rather than converted like the other fields.
      subject = this@EventDefinition.subject
      date = this@EventDefinition.date?.toBuilder()
      publisher = this@EventDefinition.publisher?.toBuilder()
      contact = this@EventDefinition.contact.map { it.toBuilder() }.toMutableList()
      description = this@EventDefinition.description?.toBuilder()
      useContext = this@EventDefinition.useContext.map { it.toBuilder() }.toMutableList()
      jurisdiction = this@EventDefinition.jurisdiction.map { it.toBuilder() }.toMutableList()
      purpose = this@EventDefinition.purpose?.toBuilder()
      usage = this@EventDefinition.usage?.toBuilder()
      copyright = this@EventDefinition.copyright?.toBuilder()
      approvalDate = this@EventDefinition.approvalDate?.toBuilder()
      lastReviewDate = this@EventDefinition.lastReviewDate?.toBuilder()
      effectivePeriod = this@EventDefinition.effectivePeriod?.toBuilder()
      topic = this@EventDefinition.topic.map { it.toBuilder() }.toMutableList()
      author = this@EventDefinition.author.map { it.toBuilder() }.toMutableList()
      editor = this@EventDefinition.editor.map { it.toBuilder() }.toMutableList()
      reviewer = this@EventDefinition.reviewer.map { it.toBuilder() }.toMutableList()
      endorser = this@EventDefinition.endorser.map { it.toBuilder() }.toMutableList()
      relatedArtifact = this@EventDefinition.relatedArtifact.map { it.toBuilder() }.toMutableList()
    }

  // Status and trigger are the only required arguments. Everything else starts as null or an empty
  // list. Nothing here checks how many triggers there are, so an empty list is accepted and
  // carried into build().
  public class Builder(
    public var status: Enumeration<PublicationStatus>,
    public var trigger: MutableList<TriggerDefinition.Builder>,
  ) : DomainResource.Builder() {
    /**
     * This is kotlin.String because the unqualified String in this package is the model type that
     * has a Builder, as used by version and name below.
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
    public var usage: String.Builder? = null
    public var copyright: Markdown.Builder? = null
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
     * Every nullable builder maps to null when unset, and every list maps element-by-element, so
     * an empty builder list gives an empty list on the resource. Status and subject pass through
     * as the same objects. Nested builders are built again on each call, so one Builder can
     * produce several resources.
     */
    override fun build(): EventDefinition = EventDefinition(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      url = url?.build(),
      identifier = identifier.map { it.build() },
      version = version?.build(),
      name = name?.build(),
      title = title?.build(),
      subtitle = subtitle?.build(),
      status = status,
      experimental = experimental?.build(),
      subject = subject,
      date = date?.build(),
      publisher = publisher?.build(),
      contact = contact.map { it.build() },
      description = description?.build(),
      useContext = useContext.map { it.build() },
      jurisdiction = jurisdiction.map { it.build() },
      purpose = purpose?.build(),
      usage = usage?.build(),
      copyright = copyright?.build(),
      approvalDate = approvalDate?.build(),
      lastReviewDate = lastReviewDate?.build(),
      effectivePeriod = effectivePeriod?.build(),
      topic = topic.map { it.build() },
      author = author.map { it.build() },
      editor = editor.map { it.build() },
      reviewer = reviewer.map { it.build() },
      endorser = endorser.map { it.build() },
      relatedArtifact = relatedArtifact.map { it.build() },
      trigger = trigger.map { it.build() },
    )
  }

  // This returns the same custom serializer named in the @Serializable annotation, so
  // EventDefinition.serializer() and the annotation-driven lookup agree.
  public companion object {
  }

  /**
   * A code or group definition that describes the intended subject of the activity being defined.
   */
  @Serializable(with = EventDefinitionSubjectSerializer::class)
  public sealed interface Subject {
    /**
     * The nested name shadows the top-level CodeableConcept inside Subject, so the wrapped value
     * needs the fully qualified type.
     */
    public data class CodeableConcept(
      val `value`: dev.ohs.fhir.model.r4b.CodeableConcept,
    ) : Subject

    /**
     * Likewise, Reference here shadows the top-level Reference, hence the qualified type of the
     * wrapped value.
     */
    public data class Reference(
      val `value`: dev.ohs.fhir.model.r4b.Reference,
    ) : Subject

    /**
     * This returns null when the subject is the Reference variant, letting callers branch without
     * a when over the sealed type.
     */
    public fun asCodeableConcept(): CodeableConcept? = this as? CodeableConcept

    /**
     * This returns null when the subject is the CodeableConcept variant.
     */
    public fun asReference(): Reference? = this as? Reference

    public companion object {
      /**
       * Codeable concept is checked first, so if both values are non-null the reference is dropped
       * and the result is the CodeableConcept variant. Both null gives null, not an error, which
       * leaves subject absent on the resource.
       */
      internal fun from(
        codeableConceptValue: dev.ohs.fhir.model.r4b.CodeableConcept?,
        referenceValue: dev.ohs.fhir.model.r4b.Reference?,
      ): Subject? {
        if (codeableConceptValue != null) {
          return CodeableConcept(codeableConceptValue)
        }
        if (referenceValue != null) {
          return Reference(referenceValue)
        }
        return null
      }

    }
  }
}

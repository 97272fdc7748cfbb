package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.EventDefinitionSerializer
import dev.ohs.fhir.model.r4.serializers.EventDefinitionSubjectSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The EventDefinition resource provides the capability to publish a reusable event specification for use across multiple implementations.
 */
@Serializable(with = EventDefinitionSerializer::class)
@SerialName("EventDefinition")
public data class EventDefinition(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  /**
   * An absolute URI that is used to identify this event definition when it is referenced in a specification, model, design or an
   * instance; also called its canonical identifier. This SHOULD be globally unique and SHOULD be a literal address at
   * which at which an authoritative instance of this event definition is (or will be) published. This URL can be the target
   * of a canonical reference. It SHALL remain the same when the event definition is stored on different servers.
   *
   * Requirements: The uri that identifies the event definition.
   */
  public val url: Uri? = null,
  /**
   * A formal identifier that is used to identify this event definition when it is represented in other formats, or
   * referenced in a specification, model, design or an instance.
   *
   * Requirements: Allows externally provided and/or usable business identifiers to be easily associated with the module.
   */
  public val identifier: List<Identifier> = emptyList(),
  /**
   * The identifier that is used to identify this version of the event definition when it is referenced in a specification,
   * model, design or instance. This is an arbitrary value managed by the event definition  author and is not expected to be
   * globally unique. For example, it might be a timestamp (e.g. yyyymmdd) if a managed version is not available. There is
   * also no expectation that versions can be placed in a lexicographical sequence. To provide a version consistent with the
   * Decision Support Service specification, use the format Major.Minor.Revision (e.g. 1.0.0).
   *
   * Requirements: There may be different event definition instances that have the same identifier but different versions.
   */
  public val version: String? = null,
  /**
   * A natural language name identifying the event definition. This name should be usable as an identifier for the module by
   * machine processing applications such as code generation.
   *
   * Requirements: Support human navigation and code generation.
   */
  public val name: String? = null,
  /**
   * A short, descriptive, user-friendly title for the event definition.
   *
   * This name does not need to be machine-processing friendly and may contain punctuation, white-space, etc.
   *
   * Requirements: Support user navigation.
   */
  public val title: String? = null,
  /**
   * An explanatory or alternate title for the EventDefinition giving additional information about its content.
   */
  public val subtitle: String? = null,
  /**
   * The status of this event definition. Enables tracking the life-cycle of the content.
   *
   * Requirements: Allows filtering of event definitions that are appropriate for use versus not.
   */
  public val status: Enumeration<PublicationStatus>,
  /**
   * A Boolean value to indicate that this event definition is authored for testing purposes (or
   * education/evaluation/marketing) and is not intended to be used for genuine usage.
   *
   * Requirements: Enables experimental content to be developed following the same lifecycle that would be used for a
   * production-level event definition.
   */
  public val experimental: Boolean? = null,
  /**
   * The types of subjects that this event definition describes.
   *
   * Requirements: Allows searching event definitions by subject.
   */
  public val subject: Subject? = null,
  /**
   * The date (and optionally time) when the event definition was published. The date must change when the business version
   * changes and it must change if the status code changes. In addition, it should change when the substantive content of
   * the event definition changes.
   *
   * Requirements: Allows for a user to tell a machine what version of the content they are expecting to receive -
   * preferably a fixed version.
   */
  public val date: DateTime? = null,
  /**
   * The name of the organization or individual that published the event definition.
   *
   * Usually an organization but may be an individual. The publisher (or steward) of the event definition  is the
   * organization or individual primarily responsible for the maintenance and upkeep of the event definition. This is not
   * necessarily the same individual or organization that developed and initially authored the content. The publisher is the
   * primary point of contact for questions or issues with the event definition. This item SHOULD be populated unless the
   * information is available from context.
   *
   * Requirements: Helps establish the "authority/credibility" of the event definition.
   */
  public val publisher: String? = null,
  /**
   * Contact details to assist a user in finding and communicating with the publisher.
   *
   * Requirements: Need to allow users to make their concerns known to the organization responsible for the event
   * definition.
   */
  public val contact: List<ContactDetail> = emptyList(),
  /**
   * A free text natural language description of the event definition from a consumer's perspective.
   *
   * Requirements: This description can be used to capture details such as why the artifact was built, comments about
   * misuse, instructions for clinical use and interpretation, literature references, examples from the paper world, etc. It
   * is not a rendering of the artifact as conveyed in the 'text' field of the resource itself.
   */
  public val description: Markdown? = null,
  /**
   * The content was developed with a focus and intent of supporting the contexts that are listed. These contexts may be
   * general categories (gender, age, ...) or may be references to specific programs (insurance plans, studies, ...) and may
   * be used to assist with indexing and searching for appropriate event definition instances.
   *
   * Requirements: Assist in searching for appropriate content.
   */
  public val useContext: List<UsageContext> = emptyList(),
  /**
   * A legal or geographic region in which the event definition is intended to be used.
   *
   * Requirements: Allows definitions that have a particular jurisdiction to be found.
   */
  public val jurisdiction: List<CodeableConcept> = emptyList(),
  /**
   * Explanation of why this event definition is needed.
   *
   * This can be used to display/publish 'why?' for the trigger construction, omission, or partitioning, ... This is not
   * intended to be a comprehensive listing of purposes, but rather is a succinct description of the purpose for this
   * particular artifact.
   */
  public val purpose: Markdown? = null,
  /**
   * A detailed description, from a clinical perspective, of how the event definition is used.
   */
  public val usage: String? = null,
  /**
   * A copyright statement relating to the event definition and/or its contents. Copyright statements are generally legal
   * restrictions on the use and publishing of the event definition.
   *
   * Requirements: Consumers must be able to determine any legal restrictions on the use of the event definition and/or its
   * content.
   */
  public val copyright: Markdown? = null,
  /**
   * The date on which the resource content was approved by the publisher. Approval happens once when the content is officially
   * approved for usage.
   */
  public val approvalDate: Date? = null,
  /**
   * The date on which the resource content was last reviewed. Review happens periodically after approval but does not change
   * the original approval date.
   */
  public val lastReviewDate: Date? = null,
  /**
   * The period during which the event definition content was or is planned to be in active use.
   *
   * The effective period for an event definition  determines when the content is applicable for usage and is independent of
   * publication and review dates. For example, a measure intended to be used for the year 2016 might be published in 2015.
   */
  public val effectivePeriod: Period? = null,
  /**
   * Descriptive topics related to the content of the event definition. Topics provide a high-level categorization grouping
   * types of event definition that can be useful for filtering and searching.
   */
  public val topic: List<CodeableConcept> = emptyList(),
  /**
   * An individiual or organization primarily involved in the creation and maintenance of the content.
   */
  public val author: List<ContactDetail> = emptyList(),
  /**
   * An individual or organization primarily responsible for internal coherence of the content.
   */
  public val editor: List<ContactDetail> = emptyList(),
  /**
   * An individual or organization asserted to be responsible for reviewing the content.
   */
  public val reviewer: List<ContactDetail> = emptyList(),
  /**
   * An individual or organization asserted to be responsible for the publication of the content.
   */
  public val endorser: List<ContactDetail> = emptyList(),
  /**
   * Related artifacts such as additional documentation, justification, or bibliographic references.
   */
  public val relatedArtifact: List<RelatedArtifact> = emptyList(),
  /**
   * The trigger conditions that define when the event occurs.
   */
  public val trigger: List<TriggerDefinition>,
) : DomainResource() {
  // Copies every field into a mutable builder, so editing the builder and calling build() yields a
  // new EventDefinition and leaves this instance unchanged. status and trigger are passed to the
  // Builder constructor because they are the two required fields and have no defaults. Each
  // trigger entry is turned into its own builder, so the order and count of triggers carry over
  // unchanged.
  override fun toBuilder(): Builder = Builder(status, trigger.map { it.toBuilder() }.toMutableList()).also {
    it.id = id
    it.meta = meta?.toBuilder()
    it.implicitRules = implicitRules?.toBuilder()
    it.language = language?.toBuilder()
    it.text = text?.toBuilder()
    // Every list is mapped into a fresh MutableList of builders, so adding or removing entries on
    // the builder never touches this instance's lists. An empty list stays an empty mutable list,
    // not null.
    it.contained = contained.map { it.toBuilder() }.toMutableList()
    it.extension = extension.map { it.toBuilder() }.toMutableList()
    it.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    it.url = url?.toBuilder()
    it.identifier = identifier.map { it.toBuilder() }.toMutableList()
    // version, name, title, subtitle, publisher and usage use a String type with its own
    // toBuilder(), not kotlin.String. Only id is a plain kotlin.String and is copied as is.
    it.version = version?.toBuilder()
    it.name = name?.toBuilder()
    it.title = title?.toBuilder()
    it.subtitle = subtitle?.toBuilder()
    it.experimental = experimental?.toBuilder()
    // subject is assigned directly rather than converted to a builder, because Subject has no
    // builder form. The builder and this instance therefore hold the same Subject object, which is
    // acceptable only because its variants are immutable data classes.
    it.subject = subject
    it.date = date?.toBuilder()
    it.publisher = publisher?.toBuilder()
    it.contact = contact.map { it.toBuilder() }.toMutableList()
    it.description = description?.toBuilder()
    it.useContext = useContext.map { it.toBuilder() }.toMutableList()
    it.jurisdiction = jurisdiction.map { it.toBuilder() }.toMutableList()
    it.purpose = purpose?.toBuilder()
    it.usage = usage?.toBuilder()
    it.copyright = copyright?.toBuilder()
    it.approvalDate = approvalDate?.toBuilder()
    it.lastReviewDate = lastReviewDate?.toBuilder()
    it.effectivePeriod = effectivePeriod?.toBuilder()
    it.topic = topic.map { it.toBuilder() }.toMutableList()
    it.author = author.map { it.toBuilder() }.toMutableList()
    it.editor = editor.map { it.toBuilder() }.toMutableList()
    it.reviewer = reviewer.map { it.toBuilder() }.toMutableList()
    it.endorser = endorser.map { it.toBuilder() }.toMutableList()
    it.relatedArtifact = relatedArtifact.map { it.toBuilder() }.toMutableList()
  }

  // Mutable counterpart of EventDefinition. status and trigger are constructor parameters so a
  // builder cannot exist without them, which matches the non-null fields with no defaults on the
  // resource. Every other field starts as null or an empty list, the same as the resource
  // defaults.
  public class Builder(
    public var status: Enumeration<PublicationStatus>,
    public var trigger: List<TriggerDefinition.Builder>,
  ) : DomainResource.Builder() {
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

    /**
     * Held as the finished Subject value rather than a builder, so build() passes it through
     * unchanged.
     */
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
     * Builds each nested builder into an immutable value, dropping null single-valued fields and
     * keeping list order. Calling build() twice gives equal but separate resources, because each
     * call maps the lists again.
     */
    public override fun build(): EventDefinition = EventDefinition(
      id = this.id,
      meta = this.meta?.build(),
      implicitRules = this.implicitRules?.build(),
      language = this.language?.build(),
      text = this.text?.build(),
      contained = this.contained.map{ it.build() },
      extension = this.extension.map{ it.build() },
      modifierExtension = this.modifierExtension.map{ it.build() },
      url = this.url?.build(),
      identifier = this.identifier.map{ it.build() },
      version = this.version?.build(),
      name = this.name?.build(),
      title = this.title?.build(),
      subtitle = this.subtitle?.build(),
      status = this.status,
      experimental = this.experimental?.build(),
      subject = this.subject,
      date = this.date?.build(),
      publisher = this.publisher?.build(),
      contact = this.contact.map{ it.build() },
      description = this.description?.build(),
      useContext = this.useContext.map{ it.build() },
      jurisdiction = this.jurisdiction.map{ it.build() },
      purpose = this.purpose?.build(),
      usage = this.usage?.build(),
      copyright = this.copyright?.build(),
      approvalDate = this.approvalDate?.build(),
      lastReviewDate = this.lastReviewDate?.build(),
      effectivePeriod = this.effectivePeriod?.build(),
      topic = this.topic.map{ it.build() },
      author = this.author.map{ it.build() },
      editor = this.editor.map{ it.build() },
      reviewer = this.reviewer.map{ it.build() },
      endorser = this.endorser.map{ it.build() },
      relatedArtifact = this.relatedArtifact.map{ it.build() },
      trigger = this.trigger.map{ it.build() },
    )
  }

  // Choice type for subject: a value is exactly one of CodeableConcept or Reference. Because the
  // interface is sealed, a `when` over it can be exhaustive without an else branch. Its JSON form
  // is handled by EventDefinitionSubjectSerializer and not by generated serialization.
  @Serializable(with = EventDefinitionSubjectSerializer::class)
  public sealed interface Subject {
    /**
     * The types of subjects that this event definition describes.
     *
     * Requirements: Allows searching event definitions by subject.
     */
    public fun asCodeableConcept(): CodeableConcept? = if (this is Subject.CodeableConcept) this
      else null

    /**
     * The types of subjects that this event definition describes.
     *
     * Requirements: Allows searching event definitions by subject.
     */
    public fun asReference(): Reference? = if (this is Subject.Reference) this else null

    /**
     * Wraps the model CodeableConcept. The fully qualified type is needed because this nested
     * class has the same simple name and would otherwise shadow it.
     */
    public data class CodeableConcept(
      public val `value`: dev.ohs.fhir.model.r4.CodeableConcept,
    ) : Subject

    /**
     * Wraps the model Reference, fully qualified for the same shadowing reason as CodeableConcept
     * above.
     */
    public data class Reference(
      public val `value`: dev.ohs.fhir.model.r4.Reference,
    ) : Subject

    /**
     * Factory used when reading a resource where the choice arrives as two separate optional
     * values.
     */
    public companion object {
      /**
       * Create a [Subject] from either [CodeableConcept] or [Reference].
       */
      internal fun from(
        codeableConceptValue: dev.ohs.fhir.model.r4.CodeableConcept?,
        referenceValue: dev.ohs.fhir.model.r4.Reference?,
      ): Subject? = when {
        // When both values are present, the CodeableConcept wins and the Reference is silently
        // dropped. For example, from(cc, ref) returns CodeableConcept(cc).
        codeableConceptValue != null -> CodeableConcept(value = codeableConceptValue)
        // Reached only when codeableConceptValue is null. When both inputs are null the result is
        // null, meaning the resource has no subject.
        referenceValue != null -> Reference(value = referenceValue)
        else -> null
      }

    }
  }

  // Points the resource at its hand-written EventDefinitionSerializer, so callers asking for
  // EventDefinition.serializer() get the same serializer that the @Serializable annotation names.
  public companion object {
  }
}

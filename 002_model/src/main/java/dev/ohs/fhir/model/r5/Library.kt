package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.LibrarySerializer
import dev.ohs.fhir.model.r5.serializers.LibrarySubjectSerializer
import dev.ohs.fhir.model.r5.serializers.LibraryVersionAlgorithmSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The Library resource is a general-purpose container for knowledge asset definitions. It can be
 * used to describe and expose existing knowledge assets such as logic libraries and information
 * model descriptions, as well as to describe a collection of knowledge assets.
 */
@Serializable(with = LibrarySerializer::class)
@SerialName("Library")
data class Library(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  /**
   * An absolute URI that is used to identify this library when it is referenced in a specification,
   * model, design or an instance; also called its canonical identifier. This SHOULD be globally
   * unique and SHOULD be a literal address at which at which an authoritative instance of this
   * library is (or will be) published. This URL can be the target of a canonical reference. It
   * SHALL remain the same when the library is stored on different servers.
   */
  val url: Uri? = null,
  /**
   * A formal identifier that is used to identify this library when it is represented in other
   * formats, or referenced in a specification, model, design or an instance.
   */
  val identifier: List<Identifier> = emptyList(),
  /**
   * The identifier that is used to identify this version of the library when it is referenced in a
   * specification, model, design or instance. This is an arbitrary value managed by the library
   * author and is not expected to be globally unique. The `version` might be a manually assigned
   * or a server assigned value. Ideally, the version would be a 'Semantic Versioning 2.0.0'
   * incrementing 3-segment version value such as "1.0.1". However, in cases where the version is
   * server assigned as a data management property, a date-time value - derived from the date/time
   * the version is created should be used to ensure uniqueness.
   */
  val version: String? = null,
  /**
   * Indicates the mechanism used to compare versions to determine which is more current. If set,
   * this value SHALL be a FHIR-defined algorithm type, (e.g. "date", "decimal", "integer", etc.) or
   * a coding defined in a terminology with the property "version algorithm".
   */
  val versionAlgorithm: VersionAlgorithm? = null,
  /**
   * A natural language name identifying the library. This name should be usable as an identifier
   * for the module by machine processing applications such as code generation.
   */
  val name: String? = null,
  /** A short, descriptive, user-friendly title for the library. */
  val title: String? = null,
  /**
   * An explanatory or alternate title for the Library giving additional information about its
   * content.
   */
  val subtitle: String? = null,
  /**
   * The status of this library. Enables tracking the life-cycle of the content. The status of a
   * library applies to the content in the library. Additional status codes are defined for
   * artifacts contained in the library.
   */
  val status: Enumeration<PublicationStatus>,
  /**
   * A Boolean value to indicate that this library is authored for testing purposes (or
   * education/evaluation/marketing) and is not intended to be used for genuine usage.
   */
  val experimental: Boolean? = null,
  /**
   * The type of knowledge asset this library contains. The type may be used to differentiate
   * library resources that contain libraries of rules, models, functions, or other definitions and
   * may be used to search for libraries of a particular type.
   */
  val type: CodeableConcept,
  /** A code or group definition that describes the intended subject of the contents of the library. */
  val subject: Subject? = null,
  /**
   * The date (and optionally time) when the library was last significantly changed. The date must
   * change when the business version changes and it must change if the library content changes.If
   * the library has a valueSet, the library publication date SHOULD be the same as or more recent
   * than any referenced valueSets.. If the library is derived from other resources, this date
   * SHOULD be the same as or more recent than those referenced resources. This allows the date of
   * the library to be used to determine if it depends on newer loaded artifacts.
   */
  val date: DateTime? = null,
  /**
   * The name of the organization or individual responsible for the release and ongoing maintenance
   * of the library.
   */
  val publisher: String? = null,
  /** Contact details to assist a user in finding and communicating with the publisher. */
  val contact: List<ContactDetail> = emptyList(),
  /**
   * A free text natural language description of the library from a consumer's perspective.
   * Descriptions can capture how the library should be used and may include information about how
   * to use the included content. This is a separate element from `purpose` which includes
   * information about why the library was created.
   */
  val description: Markdown? = null,
  /**
   * The content was developed with a focus and intent of supporting the contexts that are listed.
   * These contexts may be general categories (gender, age, ...) or may be references to specific
   * programs (insurance plans, studies, ...) and may be used to assist with indexing and searching
   * for appropriate library content.
   */
  val useContext: List<UsageContext> = emptyList(),
  /**
   * A legal or geographic region in which the library is intended to be used.
   */
  val jurisdiction: List<CodeableConcept> = emptyList(),
  /**
   * A description of why this library content has been constructed.
   */
  val purpose: Markdown? = null,
  /**
   * A detailed description of how the library is used.
   */
  val usage: Markdown? = null,
  /**
   * A copyright statement relating to the library content.
   */
  val copyright: Markdown? = null,
  /**
   * A short string (<50 characters), suitable for inclusion in a page footer that identifies the copyright holder, effective period, and optionally whether rights are resctricted. (e.g. 'All rights reserved', 'Some rights reserved').
   */
  val copyrightLabel: String? = null,
  /**
   * The date on which the library content was approved by the publisher.
   */
  val approvalDate: Date? = null,
  /**
   * The date on which the library content was last reviewed. Review happens periodically after
   * approval but doesn't change the original approval date.
   */
  val lastReviewDate: Date? = null,
  /**
   * The period during which the library is intended to be in use.
   */
  val effectivePeriod: Period? = null,
  /**
   * Descriptions of the purpose of the library. Each topic defines a theme or particular focus for
   * the library.
   */
  val topic: List<CodeableConcept> = emptyList(),
  /**
   * An individiual or organization primarily involved in the creation and maintenance of the
   * library.
   */
  val author: List<ContactDetail> = emptyList(),
  /**
   * An individual or organization primarily responsible for internal coherence of the library.
   */
  val editor: List<ContactDetail> = emptyList(),
  /**
   * An individual or organization asserted by the publisher to be primarily responsible for review
   * of the library.
   */
  val reviewer: List<ContactDetail> = emptyList(),
  /**
   * An individual or organization asserted by the publisher to be responsible for officially
   * endorsing the library for use in some setting.
   */
  val endorser: List<ContactDetail> = emptyList(),
  /**
   * Related artifacts such as additional documentation, justification, or bibliographic references.
   */
  val relatedArtifact: List<RelatedArtifact> = emptyList(),
  /**
   * The parameter element defines parameters used by the library.
   */
  val parameter: List<ParameterDefinition> = emptyList(),
  /**
   * The data requirements element specifies specific constraints on the data structures used by the
   * library.
   */
  val dataRequirement: List<DataRequirement> = emptyList(),
  /**
   * The content of the library as an Attachment. This may used to capture the content of the
   * resource as docx, markdown, etc. For FHIR Logical Libraries, attachments SHOULD be of
   * contentType "text/cql" and/or "application/elm+xml" and/or "application/elm+json"
   * (respectively representing source and compiled CQL using the XML and JSON representations of
   * ELM). FHIR Logical Libraries SHALL declare any data dependencies in the library.dataRequirement
   * element and/or data requirements defined in the CQL source.
   */
  val content: List<Attachment> = emptyList()
) : DomainResource() {

  // status and type are the two Library fields with no default and no null allowed, so the builder
  // takes them up front. That way build() never has to deal with a missing required value.
  class Builder(
    var status: Enumeration<PublicationStatus>,
    var type: CodeableConcept.Builder
  ) : DomainResource.Builder() {
    /**
     * Spelled as kotlin.String because a bare String in this package resolves to the model's own
     * String element, which is what version, name, title and the other text fields use.
     */
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var url: Uri.Builder? = null
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    /**
     * Fully qualified so the builder type is the model String's builder and can never be confused
     * with kotlin.String.
     */
    var version: dev.ohs.fhir.model.r5.String.Builder? = null
    /**
     * The choice types have no builder, so the builder holds the finished VersionAlgorithm value
     * and build() passes it through unchanged.
     */
    var versionAlgorithm: VersionAlgorithm? = null
    var name: dev.ohs.fhir.model.r5.String.Builder? = null
    var title: dev.ohs.fhir.model.r5.String.Builder? = null
    var subtitle: dev.ohs.fhir.model.r5.String.Builder? = null
    /**
     * This is the model's Boolean element, since it has a Builder, and not kotlin.Boolean, so
     * build() yields the element type the Library field expects.
     */
    var experimental: Boolean.Builder? = null
    /**
     * Like versionAlgorithm, this holds the finished Subject variant, not a builder.
     */
    var subject: Subject? = null
    var date: DateTime.Builder? = null
    var publisher: dev.ohs.fhir.model.r5.String.Builder? = null
    var contact: MutableList<ContactDetail.Builder> = mutableListOf()
    var description: Markdown.Builder? = null
    var useContext: MutableList<UsageContext.Builder> = mutableListOf()
    var jurisdiction: MutableList<CodeableConcept.Builder> = mutableListOf()
    var purpose: Markdown.Builder? = null
    var usage:  Markdown.Builder? = null
    var copyright:  Markdown.Builder? = null
    var copyrightLabel: dev.ohs.fhir.model.r5.String.Builder? = null
    var approvalDate: Date.Builder? = null
    var lastReviewDate: Date.Builder? = null
    var effectivePeriod: Period.Builder? = null
    var topic: MutableList<CodeableConcept.Builder> = mutableListOf()
    var author: MutableList<ContactDetail.Builder> = mutableListOf()
    var editor: MutableList<ContactDetail.Builder> = mutableListOf()
    var reviewer: MutableList<ContactDetail.Builder> = mutableListOf()
    var endorser: MutableList<ContactDetail.Builder> = mutableListOf()
    var relatedArtifact: MutableList<RelatedArtifact.Builder> = mutableListOf()
    var parameter: MutableList<ParameterDefinition.Builder> = mutableListOf()
    var dataRequirement: MutableList<DataRequirement.Builder> = mutableListOf()
    var content: MutableList<Attachment.Builder> = mutableListOf()

    /**
     * Each nested builder is built in turn: null single fields stay null and empty lists stay
     * empty. status, versionAlgorithm and subject are handed over as the builder holds them.
     */
    override fun build(): Library =
      Library(
        id = this.id,
        meta = this.meta?.build(),
        implicitRules = this.implicitRules?.build(),
        language = this.language?.build(),
        text = this.text?.build(),
        contained = this.contained.map { it.build() },
        extension = this.extension.map { it.build() },
        modifierExtension = this.modifierExtension.map { it.build() },
        url = this.url?.build(),
        identifier = this.identifier.map { it.build() },
        version = this.version?.build(),
        versionAlgorithm = this.versionAlgorithm,
        name = this.name?.build(),
        title = this.title?.build(),
        subtitle = this.subtitle?.build(),
        status = this.status,
        experimental = this.experimental?.build(),
        type = this.type.build(),
        subject = this.subject,
        date = this.date?.build(),
        publisher = this.publisher?.build(),
        contact = this.contact.map { it.build() },
        description = this.description?.build(),
        useContext = this.useContext.map { it.build() },
        jurisdiction = this.jurisdiction.map { it.build() },
        purpose = this.purpose?.build(),
        usage = this.usage?.build(),
        copyright = this.copyright?.build(),
        copyrightLabel = this.copyrightLabel?.build(),
        approvalDate = this.approvalDate?.build(),
        lastReviewDate = this.lastReviewDate?.build(),
        effectivePeriod = this.effectivePeriod?.build(),
        topic = this.topic.map { it.build() },
        author = this.author.map { it.build() },
        editor = this.editor.map { it.build() },
        reviewer = this.reviewer.map { it.build() },
        endorser = this.endorser.map { it.build() },
        relatedArtifact = this.relatedArtifact.map { it.build() },
        parameter = this.parameter.map { it.build() },
        dataRequirement = this.dataRequirement.map { it.build() },
        content = this.content.map { it.build() }
      )
  }

  // Reverses build(): every nested element becomes its own builder, so edits made through the
  // returned builder go into fresh builder objects and this instance is left unchanged.
  override fun toBuilder(): Builder {
    // The required fields seed the constructor. type is turned back into a builder, while status
    // is passed as the same Enumeration value.
    val builder = Builder(this.status, this.type.toBuilder())

    builder.id = this.id
    builder.meta = this.meta?.toBuilder()
    builder.implicitRules = this.implicitRules?.toBuilder()
    builder.language = this.language?.toBuilder()
    builder.text = this.text?.toBuilder()
    // map() gives a read-only list, and toMutableList() is needed because the builder's list
    // properties are MutableList and callers may add to them.
    builder.contained = this.contained.map { it.toBuilder() }.toMutableList()
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.url = this.url?.toBuilder()
    builder.identifier = this.identifier.map { it.toBuilder() }.toMutableList()
    builder.version = this.version?.toBuilder()
    // Copied by reference, since the builder stores the choice value itself rather than a builder
    // for it.
    builder.versionAlgorithm = this.versionAlgorithm
    builder.name = this.name?.toBuilder()
    builder.title = this.title?.toBuilder()
    builder.subtitle = this.subtitle?.toBuilder()
    builder.experimental = this.experimental?.toBuilder()
    // Same as versionAlgorithm: the Subject variant is shared with this instance, not converted to
    // a builder.
    builder.subject = this.subject
    builder.date = this.date?.toBuilder()
    builder.publisher = this.publisher?.toBuilder()
    builder.contact =
      this.contact.map { it.toBuilder() }.toMutableList()
    builder.description = this.description?.toBuilder()
    builder.useContext = this.useContext.map { it.toBuilder() }.toMutableList()
    builder.jurisdiction =
      this.jurisdiction.map { it.toBuilder() }.toMutableList()
    builder.purpose = this.purpose?.toBuilder()
    builder.usage = this.usage?.toBuilder()
    builder.copyright = this.copyright?.toBuilder()
    builder.copyrightLabel = this.copyrightLabel?.toBuilder()
    builder.approvalDate = this.approvalDate?.toBuilder()
    builder.lastReviewDate = this.lastReviewDate?.toBuilder()
    builder.effectivePeriod = this.effectivePeriod?.toBuilder()
    builder.topic = this.topic.map { it.toBuilder() }.toMutableList()
    builder.author =
      this.author.map { it.toBuilder() }.toMutableList()
    builder.editor =
      this.editor.map { it.toBuilder() }.toMutableList()
    builder.reviewer =
      this.reviewer.map { it.toBuilder() }.toMutableList()
    builder.endorser =
      this.endorser.map { it.toBuilder() }.toMutableList()
    builder.relatedArtifact =
      this.relatedArtifact.map { it.toBuilder() }.toMutableList()
    builder.parameter =
      this.parameter.map { it.toBuilder() }.toMutableList()
    builder.dataRequirement =
      this.dataRequirement.map { it.toBuilder() }.toMutableList()
    builder.content =
      this.content.map { it.toBuilder() }.toMutableList()

    return builder
  }

  /** A code or group definition that describes the intended subject of the contents of the library. */
  @Serializable(with = LibrarySubjectSerializer::class)
  sealed interface Subject {
    /**
     * Inside Subject the short names CodeableConcept and Reference mean these variant classes, so
     * the wrapped model types are written out in full. Reading `.value` unwraps the actual
     * element.
     */
    data class CodeableConcept(val value: dev.ohs.fhir.model.r5.CodeableConcept) : Subject
    data class Reference(val value: dev.ohs.fhir.model.r5.Reference) : Subject

    companion object {
      /**
       * Turns two nullable candidates into at most one Subject. It returns null only when both are
       * null, so an absent subject stays absent rather than becoming an empty variant.
       */
      internal fun from(
        codeableConceptValue: dev.ohs.fhir.model.r5.CodeableConcept?,
        referenceValue: dev.ohs.fhir.model.r5.Reference?
      ): Subject? {
        // When both arguments are non-null, the CodeableConcept wins and the reference is dropped
        // without any error. Swapping these two checks changes which value survives for such
        // input.
        if (codeableConceptValue != null) return CodeableConcept(codeableConceptValue)
        if (referenceValue != null) return Reference(referenceValue)
        return null
      }

    }

    /**
     * Returns null for a Reference subject, so callers can branch with ?. instead of an is-check.
     */
    fun asCodeableConcept(): CodeableConcept? =
      if (this is CodeableConcept) this else null

    fun asReference(): Reference? =
      if (this is Reference) this else null
  }

  /** Indicates the mechanism used to compare versions to determine which is more current. If set, this value SHALL be a FHIR-defined algorithm type, (e.g. "date", "decimal", "integer", etc.) or a coding defined in a terminology with the property "version algorithm". */
  @Serializable(with = LibraryVersionAlgorithmSerializer::class)
  sealed interface VersionAlgorithm {
    /**
     * Inside VersionAlgorithm the short name String means this wrapper class, so the wrapped type
     * has to be fully qualified. asString therefore returns the wrapper, not the text itself.
     */
    data class String(val value: dev.ohs.fhir.model.r5.String) : VersionAlgorithm
    data class Coding(val value: dev.ohs.fhir.model.r5.Coding) : VersionAlgorithm

    companion object {
      /**
       * Collapses a string/coding pair into a single VersionAlgorithm, or null when neither is
       * present.
       */
      internal fun from(
        stringValue: dev.ohs.fhir.model.r5.String?,
        codingValue: dev.ohs.fhir.model.r5.Coding?
      ): VersionAlgorithm? {
        // As in Subject.from, the string value takes precedence: if both are set, the coding is
        // discarded silently. Both null yields null.
        if (stringValue != null) return String(stringValue)
        if (codingValue != null) return Coding(codingValue)
        return null
      }

    }

    /**
     * Yields the wrapper variant or null. Use `.value` on the result to reach the wrapped model
     * String.
     */
    fun asString(): String? = if (this is String) this else null

    fun asCoding(): Coding? = if (this is Coding) this else null
  }

  companion object {
  }
}

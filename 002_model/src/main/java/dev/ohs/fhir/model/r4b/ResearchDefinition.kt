/*
 * Models the FHIR R4B ResearchDefinition resource as an immutable data class and pairs it with a
 * mutable Builder for making edited copies. toBuilder turns each nested value into its own builder
 * and stores them in the Builder's fields. Builder.build then calls build on each of those to
 * assemble a new ResearchDefinition. status and population have no defaults in either the data
 * class or the Builder, so both must be supplied before the other fields can be set. The subject
 * choice is held as a sealed Subject with a CodeableConcept or a Reference variant.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ResearchDefinitionSerializer
import dev.ohs.fhir.model.r4b.serializers.ResearchDefinitionSubjectSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Serialization goes through ResearchDefinitionSerializer instead of a plugin-generated
 * serializer, and the serial name ResearchDefinition identifies the type.
 */
@Serializable(with = ResearchDefinitionSerializer::class)
@SerialName("ResearchDefinition")
data class ResearchDefinition(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val url: Uri? = null,
  val identifier: List<Identifier> = emptyList(),
  val version: String? = null,
  val name: String? = null,
  val title: String? = null,
  val shortTitle: String? = null,
  val subtitle: String? = null,
  val status: Enumeration<PublicationStatus>,
  val experimental: Boolean? = null,
  val subject: Subject? = null,
  val date: DateTime? = null,
  val publisher: String? = null,
  val contact: List<ContactDetail> = emptyList(),
  val description: Markdown? = null,
  val comment: List<String> = emptyList(),
  val useContext: List<UsageContext> = emptyList(),
  val jurisdiction: List<CodeableConcept> = emptyList(),
  val purpose: Markdown? = null,
  val usage: String? = null,
  val copyright: Markdown? = null,
  val approvalDate: Date? = null,
  val lastReviewDate: Date? = null,
  val effectivePeriod: Period? = null,
  val topic: List<CodeableConcept> = emptyList(),
  val author: List<ContactDetail> = emptyList(),
  val editor: List<ContactDetail> = emptyList(),
  val reviewer: List<ContactDetail> = emptyList(),
  val endorser: List<ContactDetail> = emptyList(),
  val relatedArtifact: List<RelatedArtifact> = emptyList(),
  val library: List<Canonical> = emptyList(),
  val population: Reference,
  val exposure: Reference? = null,
  val exposureAlternative: Reference? = null,
  val outcome: Reference? = null,
) : DomainResource() {
  // The Builder constructor takes status unchanged but takes population converted with toBuilder,
  // matching the Builder's parameter types. Every remaining property is then copied across, so
  // toBuilder().build() reassembles the same field values.
  override fun toBuilder() = Builder(status, population.toBuilder()).also { builder ->
    builder.id = id
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    // Each list is mapped element by element and collected with toMutableList into a new list.
    // Adding to or removing from the builder's list therefore leaves this instance's list
    // unchanged.
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.url = url?.toBuilder()
    builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    builder.version = version?.toBuilder()
    builder.name = name?.toBuilder()
    builder.title = title?.toBuilder()
    builder.shortTitle = shortTitle?.toBuilder()
    builder.subtitle = subtitle?.toBuilder()
    builder.experimental = experimental?.toBuilder()
    // subject is copied as the same Subject value with no toBuilder call, because the Builder's
    // field holds a Subject rather than a builder. build later passes that same object into the
    // new resource.
    builder.subject = subject
    builder.date = date?.toBuilder()
    builder.publisher = publisher?.toBuilder()
    builder.contact = contact.map { it.toBuilder() }.toMutableList()
    builder.description = description?.toBuilder()
    builder.comment = comment.map { it.toBuilder() }.toMutableList()
    builder.useContext = useContext.map { it.toBuilder() }.toMutableList()
    builder.jurisdiction = jurisdiction.map { it.toBuilder() }.toMutableList()
    builder.purpose = purpose?.toBuilder()
    builder.usage = usage?.toBuilder()
    builder.copyright = copyright?.toBuilder()
    builder.approvalDate = approvalDate?.toBuilder()
    builder.lastReviewDate = lastReviewDate?.toBuilder()
    builder.effectivePeriod = effectivePeriod?.toBuilder()
    builder.topic = topic.map { it.toBuilder() }.toMutableList()
    builder.author = author.map { it.toBuilder() }.toMutableList()
    builder.editor = editor.map { it.toBuilder() }.toMutableList()
    builder.reviewer = reviewer.map { it.toBuilder() }.toMutableList()
    builder.endorser = endorser.map { it.toBuilder() }.toMutableList()
    builder.relatedArtifact = relatedArtifact.map { it.toBuilder() }.toMutableList()
    builder.library = library.map { it.toBuilder() }.toMutableList()
    builder.exposure = exposure?.toBuilder()
    builder.exposureAlternative = exposureAlternative?.toBuilder()
    builder.outcome = outcome?.toBuilder()
  }

  // The two constructor parameters mirror the two properties without defaults. A Builder that has
  // only these set builds a resource whose other fields are null or empty lists.
  class Builder(var status: Enumeration<PublicationStatus>, var population: Reference.Builder) :
    DomainResource.Builder() {
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = ArrayList()
    var extension: MutableList<Extension.Builder> = ArrayList()
    var modifierExtension: MutableList<Extension.Builder> = ArrayList()
    var url: Uri.Builder? = null
    var identifier: MutableList<Identifier.Builder> = ArrayList()
    var version: String.Builder? = null
    var name: String.Builder? = null
    var title: String.Builder? = null
    var shortTitle: String.Builder? = null
    var subtitle: String.Builder? = null
    var experimental: Boolean.Builder? = null
    /**
     * This is the only field that holds an immutable value instead of a builder. To change the
     * choice, assign a new Subject variant.
     */
    var subject: Subject? = null
    var date: DateTime.Builder? = null
    var publisher: String.Builder? = null
    var contact: MutableList<ContactDetail.Builder> = ArrayList()
    var description: Markdown.Builder? = null
    var comment: MutableList<String.Builder> = ArrayList()
    var useContext: MutableList<UsageContext.Builder> = ArrayList()
    var jurisdiction: MutableList<CodeableConcept.Builder> = ArrayList()
    var purpose: Markdown.Builder? = null
    var usage: String.Builder? = null
    var copyright: Markdown.Builder? = null
    var approvalDate: Date.Builder? = null
    var lastReviewDate: Date.Builder? = null
    var effectivePeriod: Period.Builder? = null
    var topic: MutableList<CodeableConcept.Builder> = ArrayList()
    var author: MutableList<ContactDetail.Builder> = ArrayList()
    var editor: MutableList<ContactDetail.Builder> = ArrayList()
    var reviewer: MutableList<ContactDetail.Builder> = ArrayList()
    var endorser: MutableList<ContactDetail.Builder> = ArrayList()
    var relatedArtifact: MutableList<RelatedArtifact.Builder> = ArrayList()
    var library: MutableList<Canonical.Builder> = ArrayList()
    var exposure: Reference.Builder? = null
    var exposureAlternative: Reference.Builder? = null
    var outcome: Reference.Builder? = null
    /**
     * Nullable builders are built with ?.build(), so a null field stays null. Each list maps to a
     * new list of built elements, so an empty list stays empty. status is passed through without a
     * build call.
     */
    override fun build(): ResearchDefinition =
      ResearchDefinition(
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
        shortTitle = shortTitle?.build(),
        subtitle = subtitle?.build(),
        status = status,
        experimental = experimental?.build(),
        subject = subject,
        date = date?.build(),
        publisher = publisher?.build(),
        contact = contact.map { it.build() },
        description = description?.build(),
        comment = comment.map { it.build() },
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
        library = library.map { it.build() },
        population = population.build(),
        exposure = exposure?.build(),
        exposureAlternative = exposureAlternative?.build(),
        outcome = outcome?.build()
      )
  }

  // Serialization of the choice goes through ResearchDefinitionSubjectSerializer.
  @Serializable(with = ResearchDefinitionSubjectSerializer::class)
  sealed interface Subject {
    /**
     * Inside Subject the simple name CodeableConcept refers to this nested class, so the wrapped
     * value needs the fully qualified model type.
     */
    data class CodeableConcept(val value: dev.ohs.fhir.model.r4b.CodeableConcept) : Subject

    /**
     * Same as the CodeableConcept variant: the fully qualified name avoids resolving to this
     * nested Reference.
     */
    data class Reference(val value: dev.ohs.fhir.model.r4b.Reference) : Subject

    /**
     * Returns this variant when it is a CodeableConcept and null otherwise. For example, calling
     * it on Subject.Reference yields null.
     */
    fun asCodeableConcept(): CodeableConcept? = this as? CodeableConcept

    /**
     * Returns this variant when it is a Reference and null otherwise, so the result can be used
     * with ?. chains.
     */
    fun asReference(): Reference? = this as? Reference

    /**
     * from checks codeableConceptValue first. If both arguments are non-null, the result is a
     * CodeableConcept variant and referenceValue is ignored. If only referenceValue is non-null,
     * the result is a Reference variant. If both are null, it returns null.
     */
    companion object {
      /** A factory for Subject from choice of datatype properties. */
      internal fun from(
        codeableConceptValue: dev.ohs.fhir.model.r4b.CodeableConcept?,
        referenceValue: dev.ohs.fhir.model.r4b.Reference?
      ): Subject? =
        if (codeableConceptValue != null) CodeableConcept(codeableConceptValue)
        else if (referenceValue != null) Reference(referenceValue) else null

    }
  }

  companion object {
  }
}

/*
 * Models the FHIR R4B DocumentManifest resource as an immutable data class paired with a mutable
 * Builder. The type is serialized through the custom serializers named in its annotations.
 * toBuilder turns each nested value into its own builder, and Builder.build turns them back, so an
 * edit is a round trip: toBuilder, change fields, build. The nested Related element follows the
 * same pattern and sits in the related list.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.DocumentManifestRelatedSerializer
import dev.ohs.fhir.model.r4b.serializers.DocumentManifestSerializer
import dev.ohs.fhir.model.r4b.terminologies.DocumentReferenceStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A collection of documents compiled for a purpose together with metadata that applies to the collection.
 */
@Serializable(with = DocumentManifestSerializer::class)
@SerialName("DocumentManifest")
data class DocumentManifest(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  /** Master identifier of the set of documents */
  val masterIdentifier: Identifier? = null,
  /** Other identifiers for the manifest */
  val identifier: List<Identifier> = listOf(),
  /** current | superseded | entered-in-error */
  val status: Enumeration<DocumentReferenceStatus>,
  /** The kind of document set */
  val type: CodeableConcept? = null,
  /** The subject of the set of documents */
  val subject: Reference? = null,
  /** When this document manifest created */
  val created: DateTime? = null,
  /** Who and/or what authored the document */
  val author: List<Reference> = listOf(),
  /** Intended to get notified about this set of documents */
  val recipient: List<Reference> = listOf(),
  /** The source system/application/software */
  val source: Uri? = null,
  /** Human-readable description (title) */
  val description: String? = null,
  /** Contents of this set of documents */
  val content: List<Reference>,
  /** Related things */
  val related: List<Related> = listOf(),
) : DomainResource() {
  /**
   * The required status and content go through the Builder constructor, and everything else is
   * assigned afterwards. status is handed over as the same Enumeration instance rather than
   * converted. Every list is mapped into a new MutableList, so adding to or removing from a
   * builder list leaves this object's lists unchanged.
   */
  override fun toBuilder(): Builder =
    Builder(
        status = status,
        content = content.map { it.toBuilder() }.toMutableList(),
      )
      .also {
        it.id = id
        it.meta = meta?.toBuilder()
        it.implicitRules = implicitRules?.toBuilder()
        it.language = language?.toBuilder()
        it.text = text?.toBuilder()
        // Inside each map lambda the inner it is the list element, which shadows the outer it that
        // names the Builder. The element's own toBuilder is therefore what gets called.
        it.contained = contained.map { it.toBuilder() }.toMutableList()
        it.extension = extension.map { it.toBuilder() }.toMutableList()
        it.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        it.masterIdentifier = masterIdentifier?.toBuilder()
        it.identifier = identifier.map { it.toBuilder() }.toMutableList()
        it.type = type?.toBuilder()
        it.subject = subject?.toBuilder()
        it.created = created?.toBuilder()
        it.author = author.map { it.toBuilder() }.toMutableList()
        it.recipient = recipient.map { it.toBuilder() }.toMutableList()
        it.source = source?.toBuilder()
        it.description = description?.toBuilder()
        it.related = related.map { it.toBuilder() }.toMutableList()
      }

  /**
   * Builder takes status and content as constructor parameters, so it cannot be created without
   * them. Its other fields start at null or empty, matching the data class defaults. A new Builder
   * built at once equals a DocumentManifest made with only status and content.
   */
  class Builder(
    var status: Enumeration<DocumentReferenceStatus>,
    var content: MutableList<Reference.Builder>,
  ) : DomainResource.Builder() {
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var masterIdentifier: Identifier.Builder? = null
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    var type: CodeableConcept.Builder? = null
    var subject: Reference.Builder? = null
    var created: DateTime.Builder? = null
    var author: MutableList<Reference.Builder> = mutableListOf()
    var recipient: MutableList<Reference.Builder> = mutableListOf()
    var source: Uri.Builder? = null
    /**
     * Here String is the model's own type, which has a Builder; id uses kotlin.String explicitly.
     * description therefore converts with toBuilder and build like the other elements, while id is
     * copied as a plain value.
     */
    var description: String.Builder? = null
    var related: MutableList<Related.Builder> = mutableListOf()

    /**
     * Each nested builder is built again into a fresh immutable value, and each list becomes a
     * read-only List. Nothing is checked here, so an empty content list is passed through
     * unchanged.
     */
    override fun build() =
      DocumentManifest(
        id = id,
        meta = meta?.build(),
        implicitRules = implicitRules?.build(),
        language = language?.build(),
        text = text?.build(),
        contained = contained.map { it.build() },
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        masterIdentifier = masterIdentifier?.build(),
        identifier = identifier.map { it.build() },
        status = status,
        type = type?.build(),
        subject = subject?.build(),
        created = created?.build(),
        author = author.map { it.build() },
        recipient = recipient.map { it.build() },
        source = source?.build(),
        description = description?.build(),
        content = content.map { it.build() },
        related = related.map { it.build() },
      )
  }

  /**
   * The empty companion object gives code elsewhere a DocumentManifest.Companion receiver to
   * attach extension functions to.
   */
  companion object {
  }

  /**
   * Related things
   */
  @Serializable(with = DocumentManifestRelatedSerializer::class)
  data class Related(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    /** Identifiers of things that are related */
    val identifier: Identifier? = null,
    /** Related Resource */
    val ref: Reference? = null,
  ) : BackboneElement(null) {
    /**
     * Related has no required fields, so its builder is created with no arguments and every field
     * is assigned in the also block.
     */
    fun toBuilder(): Builder =
      Builder().also {
        it.id = id
        it.extension = extension.map { it.toBuilder() }.toMutableList()
        it.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        it.identifier = identifier?.toBuilder()
        it.ref = ref?.toBuilder()
      }

    /**
     * Every field defaults to null or an empty list. A Builder that is built without changes gives
     * a Related with no identifier, no ref and no extensions.
     */
    class Builder {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var identifier: Identifier.Builder? = null
      var ref: Reference.Builder? = null

      /**
       * Nullable builders become null values, and each extension list is rebuilt element by
       * element into a new list.
       */
      fun build() =
        Related(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          identifier = identifier?.build(),
          ref = ref?.build(),
        )
    }

    /**
     * Like the outer type, Related has an empty companion that gives extension functions a
     * receiver.
     */
    companion object {
    }
  }
}

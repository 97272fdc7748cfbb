package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.OrganizationContactSerializer
import dev.ohs.fhir.model.r4b.serializers.OrganizationSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A formally or informally recognized grouping of people or organizations formed for the purpose of
 * achieving some form of collective action. Includes companies, institutions, corporations,
 * departments, community groups, healthcare practice groups, payer/insurer, etc.
 */
@Serializable(with = OrganizationSerializer::class)
@SerialName(value = "Organization")
data class Organization(
  /**
   * The logical id of the resource, as used in the URL for the resource. Once assigned, this value
   * never changes.
   *
   * It's unwise but permissible for a server to allocate a UUID or CRC to the id element. However,
   * it is strongly preferred that servers allocate ascending opaque id's in a manner that gives no
   * information about the order of creation of resources, and no idea about the number of
   * resources, and where possible in a manner that avoids ids that may change when an
   * authoritative record is extracted and loaded into a different server if the technology permits
   * it.
   */
  override val id: kotlin.String? = null,
  /** Metadata about the resource. */
  override val meta: Meta? = null,
  /**
   * A reference to a set of rules that were followed when the resource was constructed, and which
   * must be understood when processing the content. Often, this is a reference to an
   * implementation guide that defines the special rules along with other profiles etc.
   */
  override val implicitRules: Uri? = null,
  /** The base language in which the resource is written. */
  override val language: Code? = null,
  /** A human-readable narrative that contains a summary of the resource and can be used to represent the content of the resource to a human. The narrative need not encode all the structured data, but is required to contain sufficient detail to make it &quot;clinically safe&quot; for a human to just read the narrative. Resource definitions may define what content should be represented in the narrative to ensure clinical safety. */
  override val text: Narrative? = null,
  /** These resources do not have an independent existence apart from the resource that contains them - they cannot be identified independently, and nor can they have their own independent transaction scope. */
  override val contained: List<Resource> = emptyList(),
  /** May be used to represent additional information that is not part of the basic definition of the resource. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
  override val extension: List<Extension> = emptyList(),
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * resource and that modifies the understanding of the element that contains it and/or the
   * understanding of the containing element's ancestors. Modifier extensions SHALL NOT change the
   * meaning of any elements on Resource or DomainResource (including cannot change the meaning of
   * modifierExtension itself). Applications processing a resource are required to check for
   * modifier extensions. Modifier extensions SHALL consist of `Extension.url` and either a
   * `value[x]` or a sub-extension. Modifier extensions are provided for use cases in which
   * excluding them may lead to a different (and potentially unsafe) interpretation of the resource
   * than intended by its author. Though any implementer is allowed to define a modifier extension,
   * there is a set of requirements that SHALL be met as part of the definition of the extension.
   * Applications processing a resource are required to check for modifier extensions.
   */
  override val modifierExtension: List<Extension> = emptyList(),
  /** Identifier for the organization that is used to identify the organization across multiple disparate systems. */
  val identifier: List<Identifier> = emptyList(),
  /** Whether the organization's record is still in active use. */
  val active: Boolean? = null,
  /** The kind(s) of organization that this is. */
  val type: List<CodeableConcept> = emptyList(),
  /** A name associated with the organization. */
  val name: String? = null,
  /** A list of alternate names that the organization is known as, or was known as in the past. */
  val alias: List<String> = emptyList(),
  /** A contact detail for the organization. */
  val telecom: List<ContactPoint> = emptyList(),
  /** An address for the organization. */
  val address: List<Address> = emptyList(),
  /** The organization of which this organization forms a part. */
  val partOf: Reference? = null,
  /** Contact for the organization for a certain purpose. */
  val contact: List<Organization.Contact> = emptyList(),
  /** Technical endpoints providing access to services operated for the organization. */
  val endpoint: List<Reference> = emptyList(),
) : DomainResource() {
  /**
   * Mutable counterpart of Organization with one field per constructor parameter. Single values
   * are held as nested builders that are null when absent, and repeated values as mutable lists
   * that start empty. A new field has to be added here, in build() and in toBuilder() together, or
   * a round trip through the builder drops it.
   */
  class Builder : DomainResource.Builder() {
    /** Builder value for [Organization.id] */
    var id: kotlin.String? = null

    /** Builder value for [Organization.meta] */
    var meta: Meta.Builder? = null

    /** Builder value for [Organization.implicitRules] */
    var implicitRules: Uri.Builder? = null

    /** Builder value for [Organization.language] */
    var language: Code.Builder? = null

    /** Builder value for [Organization.text] */
    var text: Narrative.Builder? = null

    /** Builder value for [Organization.contained] */
    var contained: MutableList<Resource.Builder> = mutableListOf()

    /** Builder value for [Organization.extension] */
    var extension: MutableList<Extension.Builder> = mutableListOf()

    /** Builder value for [Organization.modifierExtension] */
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    /** Builder value for [Organization.identifier] */
    var identifier: MutableList<Identifier.Builder> = mutableListOf()

    /** Builder value for [Organization.active] */
    var active: Boolean.Builder? = null

    /** Builder value for [Organization.type] */
    var type: MutableList<CodeableConcept.Builder> = mutableListOf()

    /** Builder value for [Organization.name] */
    var name: String.Builder? = null

    /** Builder value for [Organization.alias] */
    var alias: MutableList<String.Builder> = mutableListOf()

    /** Builder value for [Organization.telecom] */
    var telecom: MutableList<ContactPoint.Builder> = mutableListOf()

    /** Builder value for [Organization.address] */
    var address: MutableList<Address.Builder> = mutableListOf()

    /** Builder value for [Organization.partOf] */
    var partOf: Reference.Builder? = null

    /** Builder value for [Organization.contact] */
    var contact: MutableList<Organization.Contact.Builder> = mutableListOf()

    /** Builder value for [Organization.endpoint] */
    var endpoint: MutableList<Reference.Builder> = mutableListOf()

    /**
     * Nested builders are built depth-first, and a failure in any child build() aborts the call so
     * no Organization is produced. No field is required: an untouched builder yields an
     * Organization with every value null or empty. Null single builders become null fields, and
     * each list keeps its element order. The builder keeps its state, so calling build() twice
     * gives two equal but separate instances.
     */
    override fun build(): Organization = Organization(
        id = this@Builder.id,
        meta = this@Builder.meta?.build(),
        implicitRules = this@Builder.implicitRules?.build(),
        language = this@Builder.language?.build(),
        text = this@Builder.text?.build(),
        contained = contained.map { it.build() },
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        identifier = identifier.map { it.build() },
        active = this@Builder.active?.build(),
        type = type.map { it.build() },
        name = this@Builder.name?.build(),
        alias = alias.map { it.build() },
        telecom = telecom.map { it.build() },
        address = address.map { it.build() },
        partOf = this@Builder.partOf?.build(),
        contact = contact.map { it.build() },
        endpoint = endpoint.map { it.build() },
      )
  }

  /**
   * Each present child is turned back into its own builder, and every list is rebuilt as a new
   * MutableList, so adding to or removing from a builder list never changes this instance's lists.
   * Absent single values stay null and empty lists stay empty, so toBuilder().build() maps every
   * field straight back.
   */
  override fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    builder.active = active?.toBuilder()
    builder.type = type.map { it.toBuilder() }.toMutableList()
    builder.name = name?.toBuilder()
    builder.alias = alias.map { it.toBuilder() }.toMutableList()
    builder.telecom = telecom.map { it.toBuilder() }.toMutableList()
    builder.address = address.map { it.toBuilder() }.toMutableList()
    builder.partOf = partOf?.toBuilder()
    builder.contact = contact.map { it.toBuilder() }.toMutableList()
    builder.endpoint = endpoint.map { it.toBuilder() }.toMutableList()
    return builder
  }

  /**
   * OrganizationContactSerializer is used instead of a generated serializer, so the wire format of
   * Contact is defined there and not by this constructor.
   */
  @Serializable(with = OrganizationContactSerializer::class)
  data class Contact(
    /** Unique id for the element within a resource (for internal references). */
    override val id: kotlin.String? = null,
    /** May be used to represent additional information that is not part of the basic definition of the resource. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
    override val extension: List<Extension> = emptyList(),
    /**
     * May be used to represent additional information that is not part of the basic definition of the resource and that modifies the understanding of the element that contains it and/or the understanding of the containing element's ancestors. Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). Applications processing a resource are required to check for modifier extensions. Modifier extensions SHALL consist of `Extension.url` and either a `value[x]` or a sub-extension. Modifier extensions are provided for use cases in which excluding them may lead to a different (and potentially unsafe) interpretation of the resource than intended by its author. Though any implementer is allowed to define a modifier extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.
     */
    override val modifierExtension: List<Extension> = emptyList(),
    /** Indicates a purpose for which the contact can be reached. */
    val purpose: CodeableConcept? = null,
    /** A name associated with the contact. */
    val name: HumanName? = null,
    /** A contact detail (e.g. a telephone number or an email address) by which the party may be contacted. */
    val telecom: List<ContactPoint> = emptyList(),
    /** Visiting or postal addresses for the contact. */
    val address: Address? = null,
  ) : BackboneElement() {
    /**
     * Unlike Organization.Builder, this builder extends no base builder, so build() here is not an
     * override and a Contact builder cannot be passed where a DomainResource.Builder is expected.
     */
    class Builder {
      /** Builder value for [Organization.Contact.id] */
      var id: kotlin.String? = null

      /** Builder value for [Organization.Contact.extension] */
      var extension: MutableList<Extension.Builder> = mutableListOf()

      /** Builder value for [Organization.Contact.modifierExtension] */
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      /** Builder value for [Organization.Contact.purpose] */
      var purpose: CodeableConcept.Builder? = null

      /** Builder value for [Organization.Contact.name] */
      var name: HumanName.Builder? = null

      /** Builder value for [Organization.Contact.telecom] */
      var telecom: MutableList<ContactPoint.Builder> = mutableListOf()

      /** Builder value for [Organization.Contact.address] */
      var address: Address.Builder? = null

      /**
       * Follows the same rules as the outer build(): nothing is checked, so an all-empty Contact
       * is accepted. Null single builders become null fields, and telecom and both extension lists
       * keep their order.
       */
      fun build(): Organization.Contact = Organization.Contact(
        id = this@Builder.id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        purpose = this@Builder.purpose?.build(),
        name = this@Builder.name?.build(),
        telecom = telecom.map { it.build() },
        address = this@Builder.address?.build(),
      )
    }

    /**
     * New mutable lists are made on each call, so editing the returned builder's lists leaves this
     * Contact unchanged.
     */
    fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = id
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.purpose = purpose?.toBuilder()
      builder.name = name?.toBuilder()
      builder.telecom = telecom.map { it.toBuilder() }.toMutableList()
      builder.address = address?.toBuilder()
      return builder
    }

    companion object {
    }
  }

  companion object {
  }
}

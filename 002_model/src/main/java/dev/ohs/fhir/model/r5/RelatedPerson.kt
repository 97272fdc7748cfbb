package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.RelatedPersonCommunicationSerializer
import dev.ohs.fhir.model.r5.serializers.RelatedPersonSerializer
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * A person who is related to a patient.
 *
 * @property id The logical id of the resource, as used in the URL for the resource. Once assigned, this value never changes.
 * @property meta The metadata about the resource. This is content that is maintained by the infrastructure. Changes to the content might not always be associated with version changes to the resource.
 * @property implicitRules A reference to a set of rules that were followed when the resource was constructed, and which must be understood when processing the content. Often, this is a reference to an implementation guide that defines the special rules along with other profiles etc.
 * @property language The base language in which the resource is written.
 * @property text A human-readable narrative that contains a summary of the resource and can be used to represent the content of the resource to a human. The narrative need not encode all the structured data, but is required to contain sufficient detail to make it &quot;clinically safe&quot; for a human to just read the narrative. Resource definitions may define what content should be represented in the narrative to ensure clinical safety.
 * @property contained These resources do not have an independent existence apart from the resource that contains them - they cannot be identified independently, and nor can they have their own independent transaction scope.
 * @property extension May be used to represent additional information that is not part of the basic definition of the resource. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
 * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the resource and that modifies the understanding of the element that contains it and/or the understanding of the containing element&#x27;s descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.
 *
 * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
 * @property identifier Identifier for a person within a particular scope.
 * @property active Whether this related person&#x27;s record is in active use.
 *
 * This element is labeled as a modifier because it may be used to mark that the resource was created in error.
 * @property patient The patient this person is related to.
 * @property relationship The nature of the relationship.
 *
 * The primary relationships from a patient centric perspective.
 * @property name A name associated with the person.
 * @property telecom A contact detail for the person, e.g. a telephone number or an email address.
 * @property gender Administrative Gender - the gender that the person is considered to have for administration and record keeping purposes.
 * @property birthDate The date on which the individual was born.
 * @property address Address where the related person can be contacted or visited.
 * @property photo Image of the person.
 * @property period Period of time that this person is or was related to the patient.
 * @property communication A language which may be used to communicate with about the patient&#x27;s health.
 */
@Serializable(with = RelatedPersonSerializer::class)
@SerialName("RelatedPerson")
data class RelatedPerson(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val identifier: List<Identifier> = emptyList(),
  val active: Boolean? = null,
  val patient: Reference,
  val relationship: List<CodeableConcept> = emptyList(),
  val name: List<HumanName> = emptyList(),
  val telecom: List<ContactPoint> = emptyList(),
  val gender: Enumeration<AdministrativeGender>? = null,
  val birthDate: Date? = null,
  val address: List<Address> = emptyList(),
  val photo: List<Attachment> = emptyList(),
  val period: Period? = null,
  val communication: List<RelatedPerson.Communication> = emptyList()
) : DomainResource() {
  /**
   * This copies every property into a fresh builder. Calling toBuilder().build() with no edits
   * gives a RelatedPerson equal to this one under data-class equality, as long as each nested
   * toBuilder/build pair round-trips too.
   */
  override fun toBuilder(): Builder {
    // The builder's constructor takes patient because RelatedPerson.patient is non-null with no
    // default. So every builder starts with a patient, and build() never lacks one.
    val builder = Builder(patient.toBuilder())
    builder.id = this.id
    builder.meta = this.meta?.toBuilder()
    builder.implicitRules = this.implicitRules?.toBuilder()
    builder.language = this.language?.toBuilder()
    builder.text = this.text?.toBuilder()
    // Each list element is turned into its own builder, and the list is a new MutableList. Adding,
    // removing or editing entries on the builder does not change this resource's lists.
    builder.contained = this.contained.map { it.toBuilder() }.toMutableList()
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.identifier = this.identifier.map { it.toBuilder() }.toMutableList()
    // Null stays null. A builder field is set only when the resource had a value, so build() gives
    // back null for it, not an empty element.
    builder.active = this.active?.toBuilder()
    builder.relationship = this.relationship.map { it.toBuilder() }.toMutableList()
    builder.name = this.name.map { it.toBuilder() }.toMutableList()
    builder.telecom = this.telecom.map { it.toBuilder() }.toMutableList()
    // Enumeration values are shared with the builder rather than converted to a builder. Replacing
    // builder.gender swaps the value, but it is the same object this resource holds.
    builder.gender = this.gender
    builder.birthDate = this.birthDate?.toBuilder()
    builder.address = this.address.map { it.toBuilder() }.toMutableList()
    builder.photo = this.photo.map { it.toBuilder() }.toMutableList()
    builder.period = this.period?.toBuilder()
    builder.communication = this.communication.map { it.toBuilder() }.toMutableList()
    return builder
  }

  /**
   * Serialization goes through RelatedPersonCommunicationSerializer, not a generated serializer.
   * Any property added here also needs handling in that serializer.
   */
  @Serializable(with = RelatedPersonCommunicationSerializer::class)
  data class Communication(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val language: CodeableConcept,
    val preferred: Boolean? = null
  ) : BackboneElement() {
    /**
     * This mirrors RelatedPerson.toBuilder. Nested values become builders, lists are copied into
     * new MutableLists, and null optionals stay null.
     */
    fun toBuilder(): Builder {
      // language is required on Communication, so it is passed to the builder constructor instead
      // of being set afterwards as a nullable field.
      val builder = Builder(language.toBuilder())
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.preferred = this.preferred?.toBuilder()
      return builder
    }

    /**
     * This is a mutable counterpart of Communication. Its lists start empty and its optionals
     * start null, so build() with only language set gives a Communication with default values.
     */
    class Builder(
      public var language: CodeableConcept.Builder
    ) {
      public var id: String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var preferred: Boolean.Builder? = null

      /**
       * Every call to build() makes a new Communication and new lists, so one builder can be built
       * more than once. Later edits to the builder do not reach Communications it has already
       * built.
       */
      fun build(): Communication = Communication(
        language = language.build(),
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        preferred = preferred?.build()
      )
    }

    companion object
  }

  /**
   * This is a mutable counterpart of RelatedPerson, and it overrides DomainResource.Builder so it
   * can be used through the base type. Any property added to RelatedPerson needs a field here and
   * a line in both toBuilder() and build(). If one is left out, that property is quietly dropped
   * on a round trip.
   */
  class Builder(
    public var patient: Reference.Builder
  ) : DomainResource.Builder() {
    public var id: String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    public var contained: MutableList<Resource.Builder> = mutableListOf()

    public var extension: MutableList<Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public var identifier: MutableList<Identifier.Builder> = mutableListOf()

    public var active: Boolean.Builder? = null

    public var relationship: MutableList<CodeableConcept.Builder> = mutableListOf()

    public var name: MutableList<HumanName.Builder> = mutableListOf()

    public var telecom: MutableList<ContactPoint.Builder> = mutableListOf()

    /**
     * gender holds the Enumeration itself, not a builder, to match how toBuilder copies it.
     */
    public var gender: Enumeration<AdministrativeGender>? = null

    public var birthDate: Date.Builder? = null

    public var address: MutableList<Address.Builder> = mutableListOf()

    public var photo: MutableList<Attachment.Builder> = mutableListOf()

    public var period: Period.Builder? = null

    public var communication: MutableList<RelatedPerson.Communication.Builder> = mutableListOf()

    /**
     * The lists passed to the constructor come from map, so they are new lists. Changing the
     * builder's MutableLists after build() does not change the RelatedPerson that was returned.
     */
    override fun build(): RelatedPerson = RelatedPerson(
      patient = patient.build(),
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      identifier = identifier.map { it.build() },
      active = active?.build(),
      relationship = relationship.map { it.build() },
      name = name.map { it.build() },
      telecom = telecom.map { it.build() },
      gender = gender,
      birthDate = birthDate?.build(),
      address = address.map { it.build() },
      photo = photo.map { it.build() },
      period = period?.build(),
      communication = communication.map { it.build() }
    )
  }

  companion object
}

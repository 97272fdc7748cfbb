package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.RelatedPersonCommunicationSerializer
import dev.ohs.fhir.model.r4.serializers.RelatedPersonSerializer
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * Information about a person that is involved in the care for a patient, but who is not the target of healthcare, nor has a formal responsibility in the care process.
 *
 * @param identifier A human identifier for this person.
 * @param active Whether this related person's record is in active use.
 * @param patient The patient this person is related to.
 * @param relationship The nature of the relationship between a patient and the related person.
 * @param name A name associated with the person.
 * @param telecom A contact detail for the person, e.g. a telephone number or an email address.
 * @param gender Administrative Gender - the gender that the relative is considered to have for administration and record keeping purposes.
 * @param birthDate The date on which the related person was born.
 * @param address Address where the related person can be contacted or visited.
 * @param photo Image of the person.
 * @param period The period of time that this relationship is considered to be valid. If there are no dates defined, then the interval is unknown.
 * @param communication A language which may be used to communicate with about the patient's health.
 */
@Serializable(with = RelatedPersonSerializer::class)
@SerialName("RelatedPerson")
public data class RelatedPerson(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  public val identifier: List<Identifier> = listOf(),
  public val active: Boolean? = null,
  public val patient: Reference,
  public val relationship: List<CodeableConcept> = listOf(),
  public val name: List<HumanName> = listOf(),
  public val telecom: List<ContactPoint> = listOf(),
  public val gender: Enumeration<AdministrativeGender>? = null,
  public val birthDate: Date? = null,
  public val address: List<Address> = listOf(),
  public val photo: List<Attachment> = listOf(),
  public val period: Period? = null,
  public val communication: List<Communication> = listOf(),
) : DomainResource() {
  /**
   * Patient is the only required field, so it is built first and passed to the Builder
   * constructor. A Builder therefore never exists without one, and build() can always produce a
   * non-null patient.
   */
  override fun toBuilder(): Builder = Builder(patient = patient.toBuilder()).also { p ->
    p.id = this@RelatedPerson.id
    p.meta = this@RelatedPerson.meta?.toBuilder()
    p.implicitRules = this@RelatedPerson.implicitRules?.toBuilder()
    p.language = this@RelatedPerson.language?.toBuilder()
    p.text = this@RelatedPerson.text?.toBuilder()
    // Each list is mapped into a new MutableList of builders, so adding or removing entries on the
    // builder leaves this resource's lists unchanged. An empty list becomes an empty mutable list,
    // not null.
    p.contained = this@RelatedPerson.contained.map { it.toBuilder() }.toMutableList()
    p.extension = this@RelatedPerson.extension.map { it.toBuilder() }.toMutableList()
    p.modifierExtension =
        this@RelatedPerson.modifierExtension.map { it.toBuilder() }.toMutableList()
    p.identifier = this@RelatedPerson.identifier.map { it.toBuilder() }.toMutableList()
    // Boolean here is the model's element type, not kotlin.Boolean, since it has toBuilder() and a
    // nested Builder. A null flag stays null rather than becoming false.
    p.active = this@RelatedPerson.active?.toBuilder()
    p.relationship = this@RelatedPerson.relationship.map { it.toBuilder() }.toMutableList()
    p.name = this@RelatedPerson.name.map { it.toBuilder() }.toMutableList()
    p.telecom = this@RelatedPerson.telecom.map { it.toBuilder() }.toMutableList()
    // Gender is assigned directly rather than copied through a builder, so the builder and this
    // resource share the same Enumeration instance.
    p.gender = this@RelatedPerson.gender
    p.birthDate = this@RelatedPerson.birthDate?.toBuilder()
    p.address = this@RelatedPerson.address.map { it.toBuilder() }.toMutableList()
    p.photo = this@RelatedPerson.photo.map { it.toBuilder() }.toMutableList()
    p.period = this@RelatedPerson.period?.toBuilder()
    p.communication = this@RelatedPerson.communication.map { it.toBuilder() }.toMutableList()
  }

  /**
   * All optional fields start as null or empty lists, matching the defaults of the data class
   * constructor.
   */
  public class Builder(public var patient: Reference.Builder) : DomainResource.Builder() {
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

    public var gender: Enumeration<AdministrativeGender>? = null

    public var birthDate: Date.Builder? = null

    public var address: MutableList<Address.Builder> = mutableListOf()

    public var photo: MutableList<Attachment.Builder> = mutableListOf()

    public var period: Period.Builder? = null

    public var communication: MutableList<Communication.Builder> = mutableListOf()

    /**
     * Every nested builder is built again on each call, so repeated calls return separate object
     * trees. Null optional builders stay null, and empty lists stay empty.
     */
    override fun build(): RelatedPerson = RelatedPerson(
      id = this@Builder.id,
      meta = this@Builder.meta?.build(),
      implicitRules = this@Builder.implicitRules?.build(),
      language = this@Builder.language?.build(),
      text = this@Builder.text?.build(),
      contained = this@Builder.contained.map { it.build() },
      extension = this@Builder.extension.map { it.build() },
      modifierExtension = this@Builder.modifierExtension.map { it.build() },
      identifier = this@Builder.identifier.map { it.build() },
      active = this@Builder.active?.build(),
      patient = this@Builder.patient.build(),
      relationship = this@Builder.relationship.map { it.build() },
      name = this@Builder.name.map { it.build() },
      telecom = this@Builder.telecom.map { it.build() },
      gender = this@Builder.gender,
      birthDate = this@Builder.birthDate?.build(),
      address = this@Builder.address.map { it.build() },
      photo = this@Builder.photo.map { it.build() },
      period = this@Builder.period?.build(),
      communication = this@Builder.communication.map { it.build() },
    )
  }

  /**
   * Communication entries are written by their own serializer, which the companion serializer()
   * below returns.
   */
  @Serializable(with = RelatedPersonCommunicationSerializer::class)
  public data class Communication(
    override val id: String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    public val language: CodeableConcept,
    public val preferred: Boolean? = null,
  ) : BackboneElement() {
    /**
     * Language is the required field of a communication entry, so it goes through the Builder
     * constructor just as patient does for the outer resource.
     */
    public fun toBuilder(): Builder = Builder(language = language.toBuilder()).also { p ->
      p.id = this@Communication.id
      p.extension = this@Communication.extension.map { it.toBuilder() }.toMutableList()
      p.modifierExtension =
          this@Communication.modifierExtension.map { it.toBuilder() }.toMutableList()
      // Preferred is nullable, so absence is kept as null and is never turned into false.
      p.preferred = this@Communication.preferred?.toBuilder()
    }

    /**
     * This Builder has no base class, so build() and toBuilder() here are plain methods rather
     * than overrides.
     */
    public class Builder(public var language: CodeableConcept.Builder) {
      public var id: String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var preferred: Boolean.Builder? = null

      public fun build(): Communication = Communication(
        id = this@Builder.id,
        extension = this@Builder.extension.map { it.build() },
        modifierExtension = this@Builder.modifierExtension.map { it.build() },
        language = this@Builder.language.build(),
        preferred = this@Builder.preferred?.build(),
      )
    }

    public companion object {
    }
  }

  public companion object {
  }
}

/*
 * Holds a FHIR R4 Organization resource as an immutable data class, with a nested Contact backbone
 * element, and gives each a mutable Builder for editing. toBuilder turns every nested value into
 * its own builder, and Builder.build turns each one back into an immutable value. Single-valued
 * fields default to null and repeating fields default to empty lists, so nothing is required. JSON
 * handling goes through the serializers named in the annotations, not through generated ones.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.OrganizationContactSerializer
import dev.ohs.fhir.model.r4.serializers.OrganizationSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The serial name "Organization" is the resource type this class maps to. The custom
 * OrganizationSerializer does the encoding and decoding.
 */
@Serializable(with = OrganizationSerializer::class)
@SerialName("Organization")
public data class Organization(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  public val identifier: List<Identifier> = listOf(),
  public val active: Boolean? = null,
  public val type: List<CodeableConcept> = listOf(),
  public val name: String? = null,
  public val alias: List<String> = listOf(),
  public val telecom: List<ContactPoint> = listOf(),
  public val address: List<Address> = listOf(),
  public val partOf: Reference? = null,
  public val contact: List<Contact> = listOf(),
  public val endpoint: List<Reference> = listOf()
) : DomainResource() {
  /**
   * Each list is copied into a new MutableList of builders, so adding or removing entries on the
   * builder leaves this instance's lists unchanged. The nullable fields go through ?., so a null
   * field stays a null builder. The id field is a plain kotlin.String and is copied as it is,
   * while name and alias use the package's own String type, which has its own Builder.
   */
  override fun toBuilder(): Builder {
    val _builder = Builder()
    _builder.id = this@Organization.id
    _builder.meta = this@Organization.meta?.toBuilder()
    _builder.implicitRules = this@Organization.implicitRules?.toBuilder()
    _builder.language = this@Organization.language?.toBuilder()
    _builder.text = this@Organization.text?.toBuilder()
    _builder.contained = this@Organization.contained.map { it.toBuilder() }.toMutableList()
    _builder.extension = this@Organization.extension.map { it.toBuilder() }.toMutableList()
    _builder.modifierExtension = this@Organization.modifierExtension.map { it.toBuilder() }.toMutableList()
    _builder.identifier = this@Organization.identifier.map { it.toBuilder() }.toMutableList()
    // Here active is the package's Boolean type, not kotlin.Boolean, which is why it has a
    // toBuilder.
    _builder.active = this@Organization.active?.toBuilder()
    _builder.type = this@Organization.type.map { it.toBuilder() }.toMutableList()
    _builder.name = this@Organization.name?.toBuilder()
    _builder.alias = this@Organization.alias.map { it.toBuilder() }.toMutableList()
    _builder.telecom = this@Organization.telecom.map { it.toBuilder() }.toMutableList()
    _builder.address = this@Organization.address.map { it.toBuilder() }.toMutableList()
    _builder.partOf = this@Organization.partOf?.toBuilder()
    _builder.contact = this@Organization.contact.map { it.toBuilder() }.toMutableList()
    _builder.endpoint = this@Organization.endpoint.map { it.toBuilder() }.toMutableList()
    return _builder
  }

  /**
   * Every field starts at the same null or empty value as the matching constructor default. A new
   * Builder().build() therefore gives the same result as Organization().
   */
  public class Builder : DomainResource.Builder() {
    public var id: kotlin.String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    public var contained: MutableList<Resource.Builder> = mutableListOf()

    public var extension: MutableList<Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public var identifier: MutableList<Identifier.Builder> = mutableListOf()

    public var active: Boolean.Builder? = null

    public var type: MutableList<CodeableConcept.Builder> = mutableListOf()

    public var name: String.Builder? = null

    public var alias: MutableList<String.Builder> = mutableListOf()

    public var telecom: MutableList<ContactPoint.Builder> = mutableListOf()

    public var address: MutableList<Address.Builder> = mutableListOf()

    public var partOf: Reference.Builder? = null

    public var contact: MutableList<Contact.Builder> = mutableListOf()

    public var endpoint: MutableList<Reference.Builder> = mutableListOf()

    /**
     * Each list is rebuilt with map, so the returned Organization holds new lists of built values.
     * Editing this builder afterwards does not change an Organization that was already built, and
     * calling build twice gives two separate but equal instances.
     */
    override public fun build(): Organization = Organization(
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
      type = type.map { it.build() },
      name = name?.build(),
      alias = alias.map { it.build() },
      telecom = telecom.map { it.build() },
      address = address.map { it.build() },
      partOf = partOf?.build(),
      contact = contact.map { it.build() },
      endpoint = endpoint.map { it.build() }
    )
  }

  public companion object {
  }

  @Serializable(with = OrganizationContactSerializer::class)
  public data class Contact(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    public val purpose: CodeableConcept? = null,
    public val name: HumanName? = null,
    public val telecom: List<ContactPoint> = listOf(),
    public val address: Address? = null
  ) : BackboneElement() {
    /**
     * This method is not an override, unlike Organization.toBuilder. It follows the same rule:
     * list fields become new mutable lists of builders, and nullable fields stay null.
     */
    public fun toBuilder(): Builder {
      val _builder = Builder()
      _builder.id = this@Contact.id
      _builder.extension = this@Contact.extension.map { it.toBuilder() }.toMutableList()
      _builder.modifierExtension = this@Contact.modifierExtension.map { it.toBuilder() }.toMutableList()
      _builder.purpose = this@Contact.purpose?.toBuilder()
      _builder.name = this@Contact.name?.toBuilder()
      _builder.telecom = this@Contact.telecom.map { it.toBuilder() }.toMutableList()
      _builder.address = this@Contact.address?.toBuilder()
      return _builder
    }

    /**
     * This builder extends no parent builder, unlike Organization.Builder, which extends
     * DomainResource.Builder. A new instance builds a Contact with every field null or empty.
     */
    public class Builder {
      public var id: kotlin.String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var purpose: CodeableConcept.Builder? = null

      public var name: HumanName.Builder? = null

      public var telecom: MutableList<ContactPoint.Builder> = mutableListOf()

      public var address: Address.Builder? = null

      /**
       * Both name and address are single and nullable, so a null builder gives a null field. The
       * telecom list is rebuilt element by element, keeping its order.
       */
      public fun build(): Contact = Contact(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        purpose = purpose?.build(),
        name = name?.build(),
        telecom = telecom.map { it.build() },
        address = address?.build()
      )
    }

    public companion object {
    }
  }
}

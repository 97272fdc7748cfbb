package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.OrganizationAffiliationSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines an affiliation/assotiation/relationship between 2 distinct oganizations, that is not a
 * part-of relationship/sub-division relationship.
 */
@Serializable(with = OrganizationAffiliationSerializer::class)
@SerialName("OrganizationAffiliation")
public data class OrganizationAffiliation(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: kotlin.collections.List<Resource> = listOf(),
  override val extension: kotlin.collections.List<Extension> = listOf(),
  override val modifierExtension: kotlin.collections.List<Extension> = listOf(),
  /** Business identifiers that are specific to this role. */
  public val identifier: kotlin.collections.List<Identifier> = listOf(),
  /** Whether this organization affiliation record is in active use. */
  public val active: Boolean? = null,
  /** The period during which the participatingOrganization is affiliated with the primary organization. */
  public val period: Period? = null,
  /** Organization where the roles are available. */
  public val organization: Reference? = null,
  /** The Participating Organization provides/performs the roles defined in the code. */
  public val participatingOrganization: Reference? = null,
  /** Health insurance provider network in which the participatingOrganization provides the role's services. */
  public val network: kotlin.collections.List<Reference> = listOf(),
  /** Definition of the role the participatingOrganization plays. */
  public val code: kotlin.collections.List<CodeableConcept> = listOf(),
  /** Specific specialty of the participatingOrganization in the context of the role. */
  public val specialty: kotlin.collections.List<CodeableConcept> = listOf(),
  /** The location(s) at which the role occurs. */
  public val location: kotlin.collections.List<Reference> = listOf(),
  /** Healthcare services provided through the role. */
  public val healthcareService: kotlin.collections.List<Reference> = listOf(),
  /** Contact details at the participatingOrganization relevant to this Affiliation. */
  public val telecom: kotlin.collections.List<ContactPoint> = listOf(),
  /** Technical endpoints providing access to services operated for this role. */
  public val endpoint: kotlin.collections.List<Reference> = listOf(),
) : DomainResource() {

  /**
   * Each list is mapped into a new MutableList of builders, so adding or removing entries on the
   * returned Builder never changes this instance's lists. Null fields stay null and empty lists
   * stay empty.
   */
  override fun toBuilder(): Builder = Builder().also {
      it.id = this.id
      it.meta = this.meta?.toBuilder()
      it.implicitRules = this.implicitRules?.toBuilder()
      it.language = this.language?.toBuilder()
      it.text = this.text?.toBuilder()
      // The lambda's it is each list element and shadows the outer it, which is the Builder.
      it.contained = this.contained.map { it.toBuilder() }.toMutableList()
      it.extension = this.extension.map { it.toBuilder() }.toMutableList()
      it.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      it.identifier = this.identifier.map { it.toBuilder() }.toMutableList()
      // Boolean here resolves to the package's model type, not kotlin.Boolean, since it has
      // toBuilder() and a Builder; an import of kotlin.Boolean would break this line and the
      // Builder's active property.
      it.active = this.active?.toBuilder()
      it.period = this.period?.toBuilder()
      it.organization = this.organization?.toBuilder()
      it.participatingOrganization = this.participatingOrganization?.toBuilder()
      it.network = this.network.map { it.toBuilder() }.toMutableList()
      it.code = this.code.map { it.toBuilder() }.toMutableList()
      it.specialty = this.specialty.map { it.toBuilder() }.toMutableList()
      it.location = this.location.map { it.toBuilder() }.toMutableList()
      it.healthcareService = this.healthcareService.map { it.toBuilder() }.toMutableList()
      it.telecom = this.telecom.map { it.toBuilder() }.toMutableList()
      it.endpoint = this.endpoint.map { it.toBuilder() }.toMutableList()
  }

  /**
   * The defaults mirror the constructor's, so building a fresh Builder gives the same value as
   * OrganizationAffiliation().
   */
  public class Builder : DomainResource.Builder() {
    /**
     * id is the only field kept as a plain kotlin.String, so it is copied as-is rather than
     * through a builder.
     */
    public var id: kotlin.String? = null
    public var meta: Meta.Builder? = null
    public var implicitRules: Uri.Builder? = null
    public var language: Code.Builder? = null
    public var text: Narrative.Builder? = null
    public var contained: MutableList<Resource.Builder> =
        mutableListOf()
    public var extension: MutableList<Extension.Builder> =
        mutableListOf()
    public var modifierExtension: MutableList<Extension.Builder> =
        mutableListOf()
    public var identifier: MutableList<Identifier.Builder> =
        mutableListOf()
    public var active: Boolean.Builder? = null
    public var period: Period.Builder? = null
    public var organization: Reference.Builder? = null
    public var participatingOrganization: Reference.Builder? = null
    public var network: MutableList<Reference.Builder> = mutableListOf()
    public var code: MutableList<CodeableConcept.Builder> =
        mutableListOf()
    public var specialty: MutableList<CodeableConcept.Builder> =
        mutableListOf()
    public var location: MutableList<Reference.Builder> = mutableListOf()
    public var healthcareService: MutableList<Reference.Builder> = mutableListOf()
    public var telecom: MutableList<ContactPoint.Builder> =
        mutableListOf()
    public var endpoint: MutableList<Reference.Builder> = mutableListOf()
    /**
     * Every nested builder is built here, and each list is rebuilt by map, so repeated calls give
     * instances that share no list with this Builder. A field left null stays null; an empty list
     * gives an empty list.
     */
    override public fun build(): OrganizationAffiliation = OrganizationAffiliation(
	    id = this.id,
	    meta = this.meta?.build(),
	    implicitRules = this.implicitRules?.build(),
	    language = this.language?.build(),
	    text = this.text?.build(),
	    contained = this.contained.map { it.build() },
	    extension = this.extension.map { it.build() },
	    modifierExtension = this.modifierExtension.map { it.build() },
	    identifier = this.identifier.map { it.build() },
	    active = this.active?.build(),
	    period = this.period?.build(),
	    organization = this.organization?.build(),
	    participatingOrganization = this.participatingOrganization?.build(),
	    network = this.network.map { it.build() },
	    code = this.code.map { it.build() },
	    specialty = this.specialty.map { it.build() },
	    location = this.location.map { it.build() },
	    healthcareService = this.healthcareService.map { it.build() },
	    telecom = this.telecom.map { it.build() },
	    endpoint = this.endpoint.map { it.build() },
	)

  }
	public companion object {
	}

}

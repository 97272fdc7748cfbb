/*
 * Defines an immutable OrganizationAffiliation resource and a mutable Builder that converts to and
 * from it. toBuilder turns every nested value into its own builder, and Builder.build turns each
 * one back, so an edit is done by calling toBuilder, changing fields, then calling build. Single
 * fields map to null when absent, and list fields map element by element in their original order.
 * The two classes share no state: each conversion produces fresh lists.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.OrganizationAffiliationSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Encoding and decoding go through OrganizationAffiliationSerializer instead of a generated
 * serializer, and the serial name is fixed to "OrganizationAffiliation" whatever the Kotlin class
 * is called.
 */
@Serializable(with = OrganizationAffiliationSerializer::class)
@SerialName(value = "OrganizationAffiliation")
public data class OrganizationAffiliation(
    public override val id: kotlin.String? = null,
    public override val meta: Meta? = null,
    public override val implicitRules: Uri? = null,
    public override val language: Code? = null,
    public override val text: Narrative? = null,
    public override val contained: List<Resource> = emptyList(),
    public override val extension: List<Extension> = emptyList(),
    public override val modifierExtension: List<Extension> = emptyList(),
    public val identifier: List<Identifier> = emptyList(),
    public val active: Boolean? = null,
    public val period: Period? = null,
    public val organization: Reference? = null,
    public val participatingOrganization: Reference? = null,
    public val network: List<Reference> = emptyList(),
    public val code: List<CodeableConcept> = emptyList(),
    public val specialty: List<CodeableConcept> = emptyList(),
    public val location: List<Reference> = emptyList(),
    public val healthcareService: List<Reference> = emptyList(),
    public val telecom: List<ContactPoint> = emptyList(),
    public val endpoint: List<Reference> = emptyList(),
) : DomainResource() {
  /**
   * Returns a fresh Builder whose fields hold builders made from this instance's values, so
   * changing the builder leaves this object untouched.
   */
  public override fun toBuilder() = Builder().also {
        // id is a plain kotlin.String, so it is copied as it is, with no builder.
        it.id = this@OrganizationAffiliation.id
        it.meta = this@OrganizationAffiliation.meta?.toBuilder()
        it.implicitRules = this@OrganizationAffiliation.implicitRules?.toBuilder()
        it.language = this@OrganizationAffiliation.language?.toBuilder()
        it.text = this@OrganizationAffiliation.text?.toBuilder()
        // Each list is rebuilt with map and toMutableList, so the builder gets its own mutable
        // list that can grow or shrink without touching this object's list.
        it.contained = this@OrganizationAffiliation.contained.map { it.toBuilder() }.toMutableList()
        it.extension = this@OrganizationAffiliation.extension.map { it.toBuilder() }.toMutableList()
        it.modifierExtension = this@OrganizationAffiliation.modifierExtension.map { it.toBuilder() }.toMutableList()
        it.identifier = this@OrganizationAffiliation.identifier.map { it.toBuilder() }.toMutableList()
        // Boolean here is this package's type, not kotlin.Boolean, since it has toBuilder and a
        // Builder; that is also why id spells out kotlin.String.
        it.active = this@OrganizationAffiliation.active?.toBuilder()
        it.period = this@OrganizationAffiliation.period?.toBuilder()
        it.organization = this@OrganizationAffiliation.organization?.toBuilder()
        it.participatingOrganization =
            this@OrganizationAffiliation.participatingOrganization?.toBuilder()
        it.network = this@OrganizationAffiliation.network.map { it.toBuilder() }.toMutableList()
        it.code = this@OrganizationAffiliation.code.map { it.toBuilder() }.toMutableList()
        it.specialty = this@OrganizationAffiliation.specialty.map { it.toBuilder() }.toMutableList()
        it.location = this@OrganizationAffiliation.location.map { it.toBuilder() }.toMutableList()
        it.healthcareService = this@OrganizationAffiliation.healthcareService.map { it.toBuilder() }.toMutableList()
        it.telecom = this@OrganizationAffiliation.telecom.map { it.toBuilder() }.toMutableList()
        it.endpoint = this@OrganizationAffiliation.endpoint.map { it.toBuilder() }.toMutableList()
    }

  /**
   * Every field starts empty or null, so build() on a new Builder() yields an
   * OrganizationAffiliation equal to one made with all defaults.
   */
  public class Builder() : DomainResource.Builder() {
        public var id: kotlin.String? = null
        public var meta: Meta.Builder? = null
        public var implicitRules: Uri.Builder? = null
        public var language: Code.Builder? = null
        public var text: Narrative.Builder? = null
        /**
         * The type is List, but the value is a mutable list, both here and after toBuilder, so
         * callers may cast it and add entries or assign a new list.
         */
        public var contained: List<Resource.Builder> = mutableListOf()
        public var extension: List<Extension.Builder> = mutableListOf()
        public var modifierExtension: List<Extension.Builder> = mutableListOf()
        public var identifier: List<Identifier.Builder> = mutableListOf()
        public var active: Boolean.Builder? = null
        public var period: Period.Builder? = null
        public var organization: Reference.Builder? = null
        public var participatingOrganization: Reference.Builder? = null
        public var network: List<Reference.Builder> = mutableListOf()
        public var code: List<CodeableConcept.Builder> = mutableListOf()
        public var specialty: List<CodeableConcept.Builder> = mutableListOf()
        public var location: List<Reference.Builder> = mutableListOf()
        public var healthcareService: List<Reference.Builder> = mutableListOf()
        public var telecom: List<ContactPoint.Builder> = mutableListOf()
        public var endpoint: List<Reference.Builder> = mutableListOf()
        /**
         * Each nullable builder becomes null or its built value, and each list is mapped in order.
         * For example, two network builders and a null organization give a two-item network in the
         * same order and a null organization.
         */
        public override fun build(): OrganizationAffiliation = OrganizationAffiliation(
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
        period = this@Builder.period?.build(),
        organization = this@Builder.organization?.build(),
        participatingOrganization = this@Builder.participatingOrganization?.build(),
        network = this@Builder.network.map { it.build() },
        code = this@Builder.code.map { it.build() },
        specialty = this@Builder.specialty.map { it.build() },
        location = this@Builder.location.map { it.build() },
        healthcareService = this@Builder.healthcareService.map { it.build() },
        telecom = this@Builder.telecom.map { it.build() },
        endpoint = this@Builder.endpoint.map { it.build() },
    )
  }

  /**
   * Empty, but because it exists, other code can declare extension functions on
   * OrganizationAffiliation.Companion.
   */
  public companion object {
}
}

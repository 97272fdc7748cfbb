package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Specifies contact information for a person or organization.
 *
 * @property name The name of an individual to contact.
 * @property telecom The contact details for the individual (if a name was provided) or the
 *         organization.
 */
@Serializable(with = ContactDetailSerializer::class)
public data class ContactDetail(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    public val name: String? = null,
    public val telecom: List<ContactPoint> = emptyList(),
) : Element() {
    public companion object;

    /**
     * Copies into a fresh Builder: extension and telecom are rebuilt as new mutable lists of
     * element builders, so changing the builder leaves this instance untouched.
     */
    public open fun toBuilder(): Builder = Builder().apply {
        this.id = this@ContactDetail.id
        this.extension = this@ContactDetail.extension.map { it.toBuilder() }.toMutableList()
        this.name = this@ContactDetail.name?.toBuilder()
        this.telecom = this@ContactDetail.telecom.map { it.toBuilder() }.toMutableList()
    }

    public open class Builder {
        public open var id: kotlin.String? = null

        public open var extension: List<Extension.Builder> = mutableListOf()

        /**
         * This String is the FHIR element type in this package, not kotlin.String, which is why id
         * spells out kotlin.String.
         */
        public open var name: String.Builder? = null

        public open var telecom: List<ContactPoint.Builder> = mutableListOf()

        /**
         * Builds every nested builder again on each call, so one Builder can produce several
         * independent ContactDetail values.
         */
        public open fun build(): ContactDetail = ContactDetail(
            id = id,
            extension = extension.map { it.build() },
            name = name?.build(),
            telecom = telecom.map { it.build() },
        )
    }
}

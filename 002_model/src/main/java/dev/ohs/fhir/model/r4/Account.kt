package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.AccountCoverageSerializer
import dev.ohs.fhir.model.r4.serializers.AccountGuarantorSerializer
import dev.ohs.fhir.model.r4.serializers.AccountSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A financial tool for tracking value accrued for a particular purpose.  In the healthcare field,
 * used to track charges for a patient, cost centers, etc.
 */
@Serializable(with = AccountSerializer::class)
@SerialName(value = "Account")
public data class Account(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = listOf(),
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    /** Unique identifier used to reference the account.  Might or might not be intended for human use (e.g. credit card number). */
    public val identifier: List<Identifier> = listOf(),
    /**
     * Indicates whether the account is presently used/useable or not.
     *
     * Bound to: [AccountStatus]
     */
    public val status: Enumeration<AccountStatus>,
    /** Categorizes the account for reporting and searching purposes. */
    public val type: CodeableConcept? = null,
    /** Human-readable label to assist in identification and selection of the account. */
    public val name: String? = null,
    /** Identifies the entity which incurs the expenses.  While the immediate recipients of services or goods might be entities related to the subject, the expenses were ultimately incurred by the subject of the Account. */
    public val subject: List<Reference> = listOf(),
    /** The date range of services associated with this account. */
    public val servicePeriod: Period? = null,
    /** The party(s) that are responsible for covering the payment of this account, and what order should they be applied to the account. */
    public val coverage: List<Coverage> = listOf(),
    /** Indicates the service area, hospital, department, etc. with responsibility for managing the Account. */
    public val owner: Reference? = null,
    /** Provides additional information about what the account tracks and how it is used. */
    public val description: String? = null,
    /** The parties responsible for balancing the account if other payment options fall short. */
    public val guarantor: List<Guarantor> = listOf(),
    /** Reference to a parent Account. */
    public val partOf: Reference? = null
) : DomainResource() {
    /**
     * Returns an editable form. status goes through the Builder constructor because it has no
     * default, and every nested value becomes its own builder, mirroring what build() takes back.
     */
    override fun toBuilder(): Builder {
        val builder = Builder(status = status)

        builder.id = id
        builder.meta = meta?.toBuilder()
        builder.implicitRules = implicitRules?.toBuilder()
        builder.language = language?.toBuilder()
        builder.text = text?.toBuilder()
        // map creates fresh mutable lists, so adding or removing entries on the builder leaves
        // this Account's lists unchanged.
        builder.contained = contained.map { it.toBuilder() }.toMutableList()
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
        builder.type = type?.toBuilder()
        // name and description use the model's own String type rather than kotlin.String, which is
        // why they need toBuilder() while id is assigned directly.
        builder.name = name?.toBuilder()
        builder.subject = subject.map { it.toBuilder() }.toMutableList()
        builder.servicePeriod = servicePeriod?.toBuilder()
        builder.coverage = coverage.map { it.toBuilder() }.toMutableList()
        builder.owner = owner?.toBuilder()
        builder.description = description?.toBuilder()
        builder.guarantor = guarantor.map { it.toBuilder() }.toMutableList()
        builder.partOf = partOf?.toBuilder()

        return builder
    }

    /**
     * Indicates whether the account is presently used/useable or not.
     */
    public enum class AccountStatus(
        public val code: kotlin.String,
        public val system: kotlin.String,
        public val display: kotlin.String?
    ) {
        Active(
            code = "active",
            system = "http://hl7.org/fhir/account-status",
            display = "Active"
        ),
        Inactive(
            code = "inactive",
            system = "http://hl7.org/fhir/account-status",
            display = "Inactive"
        ),
        Entered_In_Error(
            code = "entered-in-error",
            system = "http://hl7.org/fhir/account-status",
            display = "Entered in error"
        ),
        On_Hold(
            code = "on-hold",
            system = "http://hl7.org/fhir/account-status",
            display = "On Hold"
        ),
        Unknown(
            code = "unknown",
            system = "http://hl7.org/fhir/account-status",
            display = "Unknown"
        );

        /**
         * Returns the wire code, so string templates and logs show "on-hold" rather than the
         * constant name On_Hold.
         */
        override fun toString(): kotlin.String {
            return code
        }

        public companion object {
            /**
             * Exact, case-sensitive match on the codes above. "Active" or any other unlisted
             * string throws IllegalArgumentException. "unknown" is a listed code of its own, not a
             * fallback for unrecognized input. A new constant needs a branch here too.
             */
            public fun fromCode(code: kotlin.String): AccountStatus = when (code) {
                "active" -> Active
                "inactive" -> Inactive
                "entered-in-error" -> Entered_In_Error
                "on-hold" -> On_Hold
                "unknown" -> Unknown
                else -> throw IllegalArgumentException("Unknown code $code for enum AccountStatus")
            }
        }
    }

    /**
     * status is a constructor parameter because Account has no default for it. Every other field
     * starts null or empty and may be left that way.
     */
    public class Builder(
        public var status: Enumeration<AccountStatus>,
    ) : DomainResource.Builder() {
        public var id: kotlin.String? = null
        public var meta: Meta.Builder? = null
        public var implicitRules: Uri.Builder? = null
        public var language: Code.Builder? = null
        public var text: Narrative.Builder? = null
        public var contained: MutableList<Resource.Builder> = mutableListOf()
        public var extension: MutableList<Extension.Builder> = mutableListOf()
        public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        public var identifier: MutableList<Identifier.Builder> = mutableListOf()
        public var type: CodeableConcept.Builder? = null
        public var name: String.Builder? = null
        public var subject: MutableList<Reference.Builder> = mutableListOf()
        public var servicePeriod: Period.Builder? = null
        public var coverage: MutableList<Coverage.Builder> = mutableListOf()
        public var owner: Reference.Builder? = null
        public var description: String.Builder? = null
        public var guarantor: MutableList<Guarantor.Builder> = mutableListOf()
        public var partOf: Reference.Builder? = null

        /**
         * Each call builds new child objects from the current builder state, so one builder can
         * produce several Accounts. Empty builder lists become empty lists, never null.
         */
        public override fun build(): Account = Account(
            id = id,
            meta = meta?.build(),
            implicitRules = implicitRules?.build(),
            language = language?.build(),
            text = text?.build(),
            contained = contained.map { it.build() },
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() },
            identifier = identifier.map { it.build() },
            status = status,
            type = type?.build(),
            name = name?.build(),
            subject = subject.map { it.build() },
            servicePeriod = servicePeriod?.build(),
            coverage = coverage.map { it.build() },
            owner = owner?.build(),
            description = description?.build(),
            guarantor = guarantor.map { it.build() },
            partOf = partOf?.build(),
        )
    }

    public companion object {
    }

    /**
     * One payer entry. priority is carried as given, and nothing here sorts the coverage list by
     * it.
     */
    @Serializable(with = AccountCoverageSerializer::class)
    public data class Coverage(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = listOf(),
        override val modifierExtension: List<Extension> = listOf(),
        /** The party(s), such as insurances, that may contribute to the payment of this account. */
        public val coverage: Reference,
        /** The priority of the coverage in the context of this account. */
        public val priority: PositiveInt? = null
    ) : BackboneElement() {
        public fun toBuilder(): Builder {
            // The coverage reference is required, so it seeds the Builder constructor. priority
            // stays null when absent.
            val builder = Builder(coverage = coverage.toBuilder())

            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            builder.priority = priority?.toBuilder()

            return builder
        }

        /**
         * coverage must be supplied up front because Coverage has no default for it.
         */
        public class Builder(
            public var coverage: Reference.Builder,
        ) {
            public var id: kotlin.String? = null
            public var extension: MutableList<Extension.Builder> = mutableListOf()
            public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            public var priority: PositiveInt.Builder? = null

            /**
             * Builds coverage and every list entry anew on each call. A null priority builder
             * gives a null priority.
             */
            public fun build(): Coverage = Coverage(
                id = id,
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                coverage = coverage.build(),
                priority = priority?.build(),
            )
        }

        public companion object {
        }
    }

    @Serializable(with = AccountGuarantorSerializer::class)
    public data class Guarantor(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = listOf(),
        override val modifierExtension: List<Extension> = listOf(),
        /** The entity who is responsible. */
        public val party: Reference,
        /** A guarantor may be placed on credit hold or otherwise have their role temporarily suspended. */
        public val onHold: Boolean? = null,
        /** The timeframe during which the guarantor accepts responsibility for the account. */
        public val period: Period? = null
    ) : BackboneElement() {
        public fun toBuilder(): Builder {
            // party is required, so it seeds the Builder constructor. onHold uses the model's
            // Boolean type, which is why it goes through toBuilder() like the other optional
            // fields.
            val builder = Builder(party = party.toBuilder())

            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            builder.onHold = onHold?.toBuilder()
            builder.period = period?.toBuilder()

            return builder
        }

        /**
         * party must be supplied up front because Guarantor has no default for it. onHold and
         * period may stay null.
         */
        public class Builder(
            public var party: Reference.Builder,
        ) {
            public var id: kotlin.String? = null
            public var extension: MutableList<Extension.Builder> = mutableListOf()
            public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            public var onHold: Boolean.Builder? = null
            public var period: Period.Builder? = null

            /**
             * Builds party and every list entry anew on each call, so the builder can be reused
             * after build().
             */
            public fun build(): Guarantor = Guarantor(
                id = id,
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                party = party.build(),
                onHold = onHold?.build(),
                period = period?.build(),
            )
        }

        public companion object {
        }
    }
}

/*
 * Models the FHIR R5 PaymentReconciliation resource as immutable data classes, with a mutable
 * Builder for each class to create or edit an instance. toBuilder turns every nested value into
 * that value's own builder, and build turns each builder back into a value, so one instance can be
 * edited and rebuilt without touching the original. The nested Allocation and ProcessNote
 * elements, the TargetItem choice type and the two status enums follow the same pattern.
 * Allocation and ProcessNote are plain classes inside the resource. Each @Serializable annotation
 * names a dedicated serializer for that class.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.PaymentReconciliationAllocationSerializer
import dev.ohs.fhir.model.r5.serializers.PaymentReconciliationAllocationTargetItemSerializer
import dev.ohs.fhir.model.r5.serializers.PaymentReconciliationProcessNoteSerializer
import dev.ohs.fhir.model.r5.serializers.PaymentReconciliationSerializer
import dev.ohs.fhir.model.r5.terminologies.NoteType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Five properties have no default: type, status, created, date and amount. Every constructor call
 * must supply them. All list properties default to an empty list rather than null, so callers can
 * iterate them without a null check.
 */
@Serializable(PaymentReconciliationSerializer::class)
@SerialName("PaymentReconciliation")
data class PaymentReconciliation(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = emptyList(),
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val identifier: List<dev.ohs.fhir.model.r5.Identifier> =
        emptyList<dev.ohs.fhir.model.r5.Identifier>(),
    val type: CodeableConcept,
    val status: Enumeration<FinancialResourceStatusCodes>,
    val kind: CodeableConcept? = null,
    val period: Period? = null,
    val created: DateTime,
    val enterer: Reference? = null,
    val issuerType: CodeableConcept? = null,
    val paymentIssuer: Reference? = null,
    val request: Reference? = null,
    val requestor: Reference? = null,
    val outcome: Enumeration<PaymentOutcome>? = null,
    val disposition: dev.ohs.fhir.model.r5.String? = null,
    val date: Date,
    val location: Reference? = null,
    val method: CodeableConcept? = null,
    val cardBrand: dev.ohs.fhir.model.r5.String? = null,
    val accountNumber: dev.ohs.fhir.model.r5.String? = null,
    val expirationDate: Date? = null,
    val processor: dev.ohs.fhir.model.r5.String? = null,
    val referenceNumber: dev.ohs.fhir.model.r5.String? = null,
    val authorization: dev.ohs.fhir.model.r5.String? = null,
    val tenderedAmount: Money? = null,
    val returnedAmount: Money? = null,
    val amount: Money,
    val paymentIdentifier: dev.ohs.fhir.model.r5.Identifier? = null,
    val allocation: List<Allocation> = emptyList<Allocation>(),
    val formCode: CodeableConcept? = null,
    val processNote: List<ProcessNote> = emptyList<ProcessNote>()
) : DomainResource() {
    // The builder gets a builder for every nested value that has one. The status and outcome
    // Enumeration objects are handed over as they are, so the builder and this instance hold the
    // same Enumeration references.
    override fun toBuilder(): Builder {
        // The constructor takes the five required values in this order: type, status, created,
        // date, amount. Passing them here means the builder exists with its required fields filled
        // from the start.
        val builder = Builder(type.toBuilder(), status, created.toBuilder(), date.toBuilder(), amount.toBuilder())
        builder.id = id
        builder.meta = meta?.toBuilder()
        builder.implicitRules = implicitRules?.toBuilder()
        builder.language = language?.toBuilder()
        builder.text = text?.toBuilder()
        // Each element is mapped to its builder, and toMutableList lets callers add or remove
        // entries on the builder. An empty list becomes an empty mutable list, never null.
        builder.contained = contained.map { it.toBuilder() }.toMutableList()
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
        builder.kind = kind?.toBuilder()
        builder.period = period?.toBuilder()
        builder.enterer = enterer?.toBuilder()
        builder.issuerType = issuerType?.toBuilder()
        builder.paymentIssuer = paymentIssuer?.toBuilder()
        builder.request = request?.toBuilder()
        builder.requestor = requestor?.toBuilder()
        builder.outcome = outcome
        builder.disposition = disposition?.toBuilder()
        builder.location = location?.toBuilder()
        builder.method = method?.toBuilder()
        builder.cardBrand = cardBrand?.toBuilder()
        builder.accountNumber = accountNumber?.toBuilder()
        builder.expirationDate = expirationDate?.toBuilder()
        builder.processor = processor?.toBuilder()
        builder.referenceNumber = referenceNumber?.toBuilder()
        builder.authorization = authorization?.toBuilder()
        builder.tenderedAmount = tenderedAmount?.toBuilder()
        builder.returnedAmount = returnedAmount?.toBuilder()
        builder.paymentIdentifier = paymentIdentifier?.toBuilder()
        builder.allocation = allocation.map { it.toBuilder() }.toMutableList()
        builder.formCode = formCode?.toBuilder()
        builder.processNote = processNote.map { it.toBuilder() }.toMutableList()
        return builder
    }

    // The required fields are constructor parameters, so a Builder cannot exist without them. All
    // optional fields start as null or as an empty mutable list. The fields are public vars, and
    // callers set them directly before calling build.
    class Builder(
        var type: CodeableConcept.Builder,
        var status: Enumeration<FinancialResourceStatusCodes>,
        var created: DateTime.Builder,
        var date: Date.Builder,
        var amount: Money.Builder
    ) : DomainResource.Builder() {
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var identifier: MutableList<dev.ohs.fhir.model.r5.Identifier.Builder> = mutableListOf()
        var kind: CodeableConcept.Builder? = null
        var period: Period.Builder? = null
        var enterer: Reference.Builder? = null
        var issuerType: CodeableConcept.Builder? = null
        var paymentIssuer: Reference.Builder? = null
        var request: Reference.Builder? = null
        var requestor: Reference.Builder? = null
        /**
         * Like status, outcome holds the Enumeration itself rather than a builder. build passes it
         * through unchanged.
         */
        var outcome: Enumeration<PaymentOutcome>? = null
        var disposition: dev.ohs.fhir.model.r5.String.Builder? = null
        var location: Reference.Builder? = null
        var method: CodeableConcept.Builder? = null
        var cardBrand: dev.ohs.fhir.model.r5.String.Builder? = null
        var accountNumber: dev.ohs.fhir.model.r5.String.Builder? = null
        var expirationDate: Date.Builder? = null
        var processor: dev.ohs.fhir.model.r5.String.Builder? = null
        var referenceNumber: dev.ohs.fhir.model.r5.String.Builder? = null
        var authorization: dev.ohs.fhir.model.r5.String.Builder? = null
        var tenderedAmount: Money.Builder? = null
        var returnedAmount: Money.Builder? = null
        var paymentIdentifier: dev.ohs.fhir.model.r5.Identifier.Builder? = null
        /**
         * Holds Allocation builders, not Allocation values. build converts each one in list order,
         * so the order of entries here is the order in the result.
         */
        var allocation: MutableList<Allocation.Builder> = mutableListOf()
        var formCode: CodeableConcept.Builder? = null
        var processNote: MutableList<ProcessNote.Builder> = mutableListOf()

        /**
         * Each call builds every nested builder again and returns a new PaymentReconciliation. A
         * builder can therefore be built several times, or changed between builds. Optional
         * builders that are null stay null. Empty lists build to empty lists.
         */
        override fun build() =
            PaymentReconciliation(
                id = id,
                meta = meta?.build(),
                implicitRules = implicitRules?.build(),
                language = language?.build(),
                text = text?.build(),
                contained = contained.map { it.build() },
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                identifier = identifier.map { it.build() },
                type = type.build(),
                status = status,
                kind = kind?.build(),
                period = period?.build(),
                created = created.build(),
                enterer = enterer?.build(),
                issuerType = issuerType?.build(),
                paymentIssuer = paymentIssuer?.build(),
                request = request?.build(),
                requestor = requestor?.build(),
                outcome = outcome,
                disposition = disposition?.build(),
                date = date.build(),
                location = location?.build(),
                method = method?.build(),
                cardBrand = cardBrand?.build(),
                accountNumber = accountNumber?.build(),
                expirationDate = expirationDate?.build(),
                processor = processor?.build(),
                referenceNumber = referenceNumber?.build(),
                authorization = authorization?.build(),
                tenderedAmount = tenderedAmount?.build(),
                returnedAmount = returnedAmount?.build(),
                amount = amount.build(),
                paymentIdentifier = paymentIdentifier?.build(),
                allocation = allocation.map { it.build() },
                formCode = formCode?.build(),
                processNote = processNote.map { it.build() }
            )
    }

    // A backbone element that ties part of the payment to a target. Every property is optional, so
    // its Builder needs no constructor arguments, and an Allocation with nothing set is valid to
    // build.
    @Serializable(PaymentReconciliationAllocationSerializer::class)
    data class Allocation(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        val identifier: dev.ohs.fhir.model.r5.Identifier? = null,
        val predecessor: dev.ohs.fhir.model.r5.Identifier? = null,
        val target: Reference? = null,
        val targetItem: TargetItem? = null,
        val encounter: Reference? = null,
        val account: Reference? = null,
        val type: CodeableConcept? = null,
        val submitter: Reference? = null,
        val response: Reference? = null,
        val date: Date? = null,
        val responsible: Reference? = null,
        val payee: Reference? = null,
        val amount: Money? = null
    ) : BackboneElement() {
        /**
         * Nullable builder fields are filled only when the property is non-null. When identifier
         * is null, for example, builder.identifier stays null.
         */
        fun toBuilder(): Builder {
            val builder = Builder()
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            builder.identifier = identifier?.toBuilder()
            builder.predecessor = predecessor?.toBuilder()
            builder.target = target?.toBuilder()
            // targetItem is copied as the same TargetItem reference, because TargetItem has no
            // builder. Its variants are immutable data classes.
            builder.targetItem = targetItem
            builder.encounter = encounter?.toBuilder()
            builder.account = account?.toBuilder()
            builder.type = type?.toBuilder()
            builder.submitter = submitter?.toBuilder()
            builder.response = response?.toBuilder()
            builder.date = date?.toBuilder()
            builder.responsible = responsible?.toBuilder()
            builder.payee = payee?.toBuilder()
            builder.amount = amount?.toBuilder()
            return builder
        }

        /**
         * Starts with every field null or empty. A caller sets only what it needs and then calls
         * build.
         */
        class Builder() {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var identifier: dev.ohs.fhir.model.r5.Identifier.Builder? = null
            var predecessor: dev.ohs.fhir.model.r5.Identifier.Builder? = null
            var target: Reference.Builder? = null
            var targetItem: TargetItem? = null
            var encounter: Reference.Builder? = null
            var account: Reference.Builder? = null
            var type: CodeableConcept.Builder? = null
            var submitter: Reference.Builder? = null
            var response: Reference.Builder? = null
            var date: Date.Builder? = null
            var responsible: Reference.Builder? = null
            var payee: Reference.Builder? = null
            var amount: Money.Builder? = null

            /**
             * Builds the nested builders in place. targetItem and the list elements are handled
             * the same way as in the outer build.
             */
            fun build() =
                Allocation(
                    id = id,
                    extension = extension.map { it.build() },
                    modifierExtension = modifierExtension.map { it.build() },
                    identifier = identifier?.build(),
                    predecessor = predecessor?.build(),
                    target = target?.build(),
                    targetItem = targetItem,
                    encounter = encounter?.build(),
                    account = account?.build(),
                    type = type?.build(),
                    submitter = submitter?.build(),
                    response = response?.build(),
                    date = date?.build(),
                    responsible = responsible?.build(),
                    payee = payee?.build(),
                    amount = amount?.build()
                )
        }

        /**
         * A choice type holding a target item in exactly one of three forms: a FHIR string, an
         * Identifier or a positive integer. The interface is sealed, so a when over its variants
         * is exhaustive.
         */
        @Serializable(PaymentReconciliationAllocationTargetItemSerializer::class)
        sealed interface TargetItem {
            /**
             * Inside TargetItem, the name String means this variant, not kotlin.String. That is
             * why the wrapped types are written out as fully qualified names.
             */
            data class String(val `value`: dev.ohs.fhir.model.r5.String) : TargetItem

            data class Identifier(val `value`: dev.ohs.fhir.model.r5.Identifier) : TargetItem

            data class PositiveInt(val `value`: dev.ohs.fhir.model.r5.PositiveInt) : TargetItem

            /**
             * Returns TargetItem.String, not kotlin.String. The result is the variant itself when
             * it matches and null for either of the other two forms. For example, asString() on an
             * Identifier variant returns null.
             */
            fun asString(): String? = if (this is String) this else null

            fun asIdentifier(): Identifier? = if (this is Identifier) this else null

            fun asPositiveInt(): PositiveInt? = if (this is PositiveInt) this else null

            companion object {
                /**
                 * Builds the choice from three separately read candidates. The first non-null one
                 * wins, in the order string, identifier, positive integer, and any later non-null
                 * values are dropped. Given null, an Identifier X and a PositiveInt Y, the result
                 * is Identifier(X). When all three are null, the result is null. Being internal,
                 * it can be called only from within this module.
                 */
                internal fun from(
                    stringValue: dev.ohs.fhir.model.r5.String?,
                    identifierValue: dev.ohs.fhir.model.r5.Identifier?,
                    positiveIntValue: dev.ohs.fhir.model.r5.PositiveInt?
                ): TargetItem? {
                    if (stringValue != null) {
                        return String(stringValue)
                    }
                    if (identifierValue != null) {
                        return Identifier(identifierValue)
                    }
                    if (positiveIntValue != null) {
                        return PositiveInt(positiveIntValue)
                    }
                    return null
                }

            }
        }

        companion object {
        }
    }

    // The fm-status code set. Each constant carries its wire code, its code system URI and a
    // display text. The Kotlin constant name differs from the code, for example Entered_In_Error
    // for entered-in-error.
    enum class FinancialResourceStatusCodes(
        val code: kotlin.String,
        val system: kotlin.String,
        val display: kotlin.String?
    ) {
        Active("active", "http://hl7.org/fhir/fm-status", "Active"),
        Cancelled("cancelled", "http://hl7.org/fhir/fm-status", "Cancelled"),
        Draft("draft", "http://hl7.org/fhir/fm-status", "Draft"),
        Entered_In_Error(
            "entered-in-error",
            "http://hl7.org/fhir/fm-status",
            "Entered in Error"
        );

        /**
         * Returning the code rather than the constant name means string templates and logging show
         * the wire value, for example entered-in-error instead of Entered_In_Error.
         */
        override fun toString(): kotlin.String = code

        companion object {
            /**
             * Matches the exact, case-sensitive code. fromCode("draft") gives Draft.
             * fromCode("Draft") or an empty string throws IllegalArgumentException, with the
             * rejected code in the message.
             */
            fun fromCode(code: kotlin.String): FinancialResourceStatusCodes =
                when (code) {
                    "active" -> Active
                    "draft" -> Draft
                    "cancelled" -> Cancelled
                    "entered-in-error" -> Entered_In_Error
                    else -> throw IllegalArgumentException("Unknown code $code for enum FinancialResourceStatusCodes")
                }
        }
    }

    // The payment outcome code set, built the same way as FinancialResourceStatusCodes. The
    // display text can differ from the code: Complete shows as Processing Complete, and Partial
    // shows as Partial Processing.
    enum class PaymentOutcome(
        val code: kotlin.String,
        val system: kotlin.String,
        val display: kotlin.String?
    ) {
        Queued("queued", "http://hl7.org/fhir/payment-outcome", "Queued"),
        Complete("complete", "http://hl7.org/fhir/payment-outcome", "Processing Complete"),
        Error("error", "http://hl7.org/fhir/payment-outcome", "Error"),
        Partial("partial", "http://hl7.org/fhir/payment-outcome", "Partial Processing");

        override fun toString(): kotlin.String = code

        companion object {
            /**
             * The lookup uses the code, not the display text. fromCode("complete") returns
             * Complete, while fromCode("Processing Complete") throws IllegalArgumentException.
             */
            fun fromCode(code: kotlin.String): PaymentOutcome =
                when (code) {
                    "queued" -> Queued
                    "complete" -> Complete
                    "error" -> Error
                    "partial" -> Partial
                    else -> throw IllegalArgumentException("Unknown code $code for enum PaymentOutcome")
                }
        }
    }

    // A note attached to the reconciliation, with an optional note type and text. Both are
    // optional, so an empty ProcessNote can be built.
    @Serializable(PaymentReconciliationProcessNoteSerializer::class)
    data class ProcessNote(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        val type: Enumeration<NoteType>? = null,
        val text: dev.ohs.fhir.model.r5.String? = null
    ) : BackboneElement() {
        /**
         * type is passed on as the same Enumeration reference, while text is converted to its own
         * builder.
         */
        fun toBuilder(): Builder {
            val builder = Builder()
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            builder.type = type
            builder.text = text?.toBuilder()
            return builder
        }

        class Builder() {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var type: Enumeration<NoteType>? = null
            var text: dev.ohs.fhir.model.r5.String.Builder? = null

            /**
             * Returns a new ProcessNote on each call. The text builder is built again each time,
             * and type is carried over unchanged.
             */
            fun build() =
                ProcessNote(
                    id = id,
                    extension = extension.map { it.build() },
                    modifierExtension = modifierExtension.map { it.build() },
                    type = type,
                    text = text?.build()
                )
        }

        companion object {
        }
    }

    companion object {
    }
}

/*
 * Models an invoice as an immutable data class, with nested line items and participants, and with
 * choice-typed values held in sealed interfaces that have one wrapper class per alternative. Each
 * immutable type has a toBuilder that copies its fields into a mutable Builder, turning nested
 * elements into their own builders, and a build method that turns them back. Choice wrappers pass
 * between the two forms as they are. Serialization is delegated to the serializer classes named in
 * the annotations. The status enum maps wire codes to constants through fromCode.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.InvoiceLineItemChargeItemSerializer
import dev.ohs.fhir.model.r5.serializers.InvoiceLineItemSerializer
import dev.ohs.fhir.model.r5.serializers.InvoiceLineItemServicedSerializer
import dev.ohs.fhir.model.r5.serializers.InvoiceParticipantSerializer
import dev.ohs.fhir.model.r5.serializers.InvoicePeriodSerializer
import dev.ohs.fhir.model.r5.serializers.InvoiceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Only status lacks a default, so it is the one argument every caller must supply; list fields
 * default to empty lists and all other fields default to null.
 */
@Serializable(with = InvoiceSerializer::class)
@SerialName("Invoice")
data class Invoice(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val identifier: List<Identifier> = emptyList(),
  val status: Enumeration<InvoiceStatus>,
  val cancelledReason: String? = null,
  val type: CodeableConcept? = null,
  val subject: Reference? = null,
  val recipient: Reference? = null,
  val date: DateTime? = null,
  val creation: DateTime? = null,
  val period: Invoice.Period? = null,
  val participant: List<Participant> = emptyList(),
  val issuer: Reference? = null,
  val account: Reference? = null,
  val lineItem: List<LineItem> = emptyList(),
  val totalPriceComponent: List<MonetaryComponent> = emptyList(),
  val totalNet: Money? = null,
  val totalGross: Money? = null,
  val paymentTerms: Markdown? = null,
  val note: List<Annotation> = emptyList(),
) : DomainResource() {
  /**
   * Only chargeItem is required here; sequence, serviced and the lists are optional.
   */
  @Serializable(with = InvoiceLineItemSerializer::class)
  data class LineItem(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val sequence: PositiveInt? = null,
    val serviced: Serviced? = null,
    val chargeItem: ChargeItem,
    val priceComponent: List<MonetaryComponent> = emptyList(),
  ) : BackboneElement() {
    /**
     * A choice between a date and a period. The nested Date and Period classes shadow the
     * package's own Date and Period inside this interface, so their wrapped values must be written
     * with fully qualified names.
     */
    @Serializable(with = InvoiceLineItemServicedSerializer::class)
    sealed interface Serviced {
      data class Date(
        val value: dev.ohs.fhir.model.r5.Date,
      ) : Serviced

      data class Period(
        val value: dev.ohs.fhir.model.r5.Period,
      ) : Serviced

      /**
       * Returns null when the value is the Period alternative, so callers can branch on the result
       * instead of using an is check.
       */
      fun asDate(): Date? = this as? Date

      fun asPeriod(): Period? = this as? Period

      companion object {
        /**
         * Picks the first non-null argument, and the date wins. For example, given both a date and
         * a period, it returns a Date wrapper and the period is dropped. Given two nulls, it
         * returns null, meaning nothing was serviced.
         */
        internal fun from(dateValue: dev.ohs.fhir.model.r5.Date?, periodValue: dev.ohs.fhir.model.r5.Period?): Serviced? {
          return when {
            dateValue != null -> Date(dateValue)
            periodValue != null -> Period(periodValue)
            else -> null
          }
        }
      }
    }

    /**
     * A choice between a reference and a coded concept; the nested names shadow the package's
     * Reference and CodeableConcept types in this scope.
     */
    @Serializable(with = InvoiceLineItemChargeItemSerializer::class)
    sealed interface ChargeItem {
      data class Reference(
        val value: dev.ohs.fhir.model.r5.Reference,
      ) : ChargeItem

      data class CodeableConcept(
        val value: dev.ohs.fhir.model.r5.CodeableConcept,
      ) : ChargeItem

      fun asReference(): Reference? = this as? Reference

      fun asCodeableConcept(): CodeableConcept? = this as? CodeableConcept

      companion object {
        /**
         * The reference wins when both are present. Two nulls give null, which LineItem's non-null
         * chargeItem cannot accept, so a caller has to deal with that case before building.
         */
        internal fun from(referenceValue: dev.ohs.fhir.model.r5.Reference?, codeableConceptValue: dev.ohs.fhir.model.r5.CodeableConcept?): ChargeItem? {
          return when {
            referenceValue != null -> Reference(referenceValue)
            codeableConceptValue != null -> CodeableConcept(codeableConceptValue)
            else -> null
          }
        }
      }
    }

    /**
     * chargeItem goes to the Builder constructor because it is required. The serviced and
     * chargeItem wrappers are handed over unchanged, while the other elements are turned into
     * builders.
     */
    fun toBuilder(): Builder = Builder(chargeItem).also { builder ->
      id?.let { builder.id = it }
      // map followed by toMutableList gives the builder a list of its own, so adding or removing
      // entries on it leaves this LineItem's list untouched.
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      sequence?.let { builder.sequence = it.toBuilder() }
      builder.serviced = serviced
      builder.priceComponent = priceComponent.map { it.toBuilder() }.toMutableList()
    }

    /**
     * Taking chargeItem in the constructor means build never meets a missing required value, so it
     * needs no null checks.
     */
    class Builder(
      var chargeItem: ChargeItem,
    ) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var sequence: PositiveInt.Builder? = null
      var serviced: Serviced? = null
      var priceComponent: MutableList<MonetaryComponent.Builder> = mutableListOf()

      /**
       * Each list is mapped into a new list, so later edits to this builder do not reach the
       * LineItem it returns.
       */
      fun build(): LineItem = LineItem(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        sequence = sequence?.build(),
        serviced = serviced,
        chargeItem = chargeItem,
        priceComponent = priceComponent.map { it.build() },
      )
    }
  }

  /**
   * actor is the only required field; role is optional.
   */
  @Serializable(with = InvoiceParticipantSerializer::class)
  data class Participant(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val role: CodeableConcept? = null,
    val actor: Reference,
  ) : BackboneElement() {
    /**
     * Unlike LineItem's chargeItem, actor is stored in the builder as a Reference.Builder, so it
     * is converted here and rebuilt again in build.
     */
    fun toBuilder(): Builder = Builder(actor.toBuilder()).also { builder ->
      id?.let { builder.id = it }
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      role?.let { builder.role = it.toBuilder() }
    }

    class Builder(
      var actor: Reference.Builder,
    ) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var role: CodeableConcept.Builder? = null

      fun build(): Participant = Participant(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        role = role?.build(),
        actor = actor.build(),
      )
    }
  }

  /**
   * A choice for the invoice's period: a single date or a date range. Its nested Period
   * alternative shares the name of the interface, so the supertype is written as Invoice.Period to
   * tell the two apart.
   */
  @Serializable(with = InvoicePeriodSerializer::class)
  sealed interface Period {
    data class Date(
      val value: dev.ohs.fhir.model.r5.Date,
    ) : Invoice.Period

    data class Period(
      val value: dev.ohs.fhir.model.r5.Period,
    ) : Invoice.Period

    fun asDate(): Date? = this as? Date

    fun asPeriod(): Period? = this as? Period

    companion object {
      /**
       * Same rule as the other from functions: the date is preferred, and two nulls give null.
       */
      internal fun from(dateValue: dev.ohs.fhir.model.r5.Date?, periodValue: dev.ohs.fhir.model.r5.Period?): Invoice.Period? {
        return when {
          dateValue != null -> Date(dateValue)
          periodValue != null -> Period(periodValue)
          else -> null
        }
      }
    }
  }

  /**
   * Optional fields that are null are skipped, so the builder keeps its own null defaults for
   * them. period is copied as the same wrapper object.
   */
  override fun toBuilder() = Builder(status).also { builder ->
    id?.let { builder.id = it }
    meta?.let { builder.meta = it.toBuilder() }
    implicitRules?.let { builder.implicitRules = it.toBuilder() }
    language?.let { builder.language = it.toBuilder() }
    text?.let { builder.text = it.toBuilder() }
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    // cancelledReason is this package's String element type, not kotlin.String, which is why it
    // has a toBuilder.
    cancelledReason?.let { builder.cancelledReason = it.toBuilder() }
    type?.let { builder.type = it.toBuilder() }
    subject?.let { builder.subject = it.toBuilder() }
    recipient?.let { builder.recipient = it.toBuilder() }
    date?.let { builder.date = it.toBuilder() }
    creation?.let { builder.creation = it.toBuilder() }
    builder.period = period
    builder.participant = participant.map { it.toBuilder() }.toMutableList()
    issuer?.let { builder.issuer = it.toBuilder() }
    account?.let { builder.account = it.toBuilder() }
    builder.lineItem = lineItem.map { it.toBuilder() }.toMutableList()
    builder.totalPriceComponent = totalPriceComponent.map { it.toBuilder() }.toMutableList()
    totalNet?.let { builder.totalNet = it.toBuilder() }
    totalGross?.let { builder.totalGross = it.toBuilder() }
    paymentTerms?.let { builder.paymentTerms = it.toBuilder() }
    builder.note = note.map { it.toBuilder() }.toMutableList()
  }

  class Builder(
    var status: Enumeration<InvoiceStatus>,
  ) : DomainResource.Builder() {
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    /**
     * The package String element type again; id above is typed kotlin.String on purpose to tell
     * the two apart.
     */
    var cancelledReason: String.Builder? = null
    var type: CodeableConcept.Builder? = null
    var subject: Reference.Builder? = null
    var recipient: Reference.Builder? = null
    var date: DateTime.Builder? = null
    var creation: DateTime.Builder? = null
    /**
     * Inside Invoice, the bare name Period resolves to the sealed Invoice.Period, not to the
     * package's Period type.
     */
    var period: Period? = null
    var participant: MutableList<Participant.Builder> = mutableListOf()
    var issuer: Reference.Builder? = null
    var account: Reference.Builder? = null
    var lineItem: MutableList<LineItem.Builder> = mutableListOf()
    var totalPriceComponent: MutableList<MonetaryComponent.Builder> = mutableListOf()
    var totalNet: Money.Builder? = null
    var totalGross: Money.Builder? = null
    var paymentTerms: Markdown.Builder? = null
    var note: MutableList<Annotation.Builder> = mutableListOf()

    /**
     * status is passed through directly. Optional builders that were never set give null fields,
     * and empty builder lists give empty lists.
     */
    override fun build(): Invoice = Invoice(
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
      cancelledReason = cancelledReason?.build(),
      type = type?.build(),
      subject = subject?.build(),
      recipient = recipient?.build(),
      date = date?.build(),
      creation = creation?.build(),
      period = period,
      participant = participant.map { it.build() },
      issuer = issuer?.build(),
      account = account?.build(),
      lineItem = lineItem.map { it.build() },
      totalPriceComponent = totalPriceComponent.map { it.build() },
      totalNet = totalNet?.build(),
      totalGross = totalGross?.build(),
      paymentTerms = paymentTerms?.build(),
      note = note.map { it.build() },
    )
  }

  /**
   * Each constant carries its wire code and the code system it belongs to. display is usually the
   * same as code, but Entered_In_Error's display uses spaces where its code uses hyphens.
   */
  enum class InvoiceStatus(
    val code: kotlin.String,
    val system: kotlin.String,
    val display: kotlin.String?,
  ) {
    Draft(code = "draft", system = "http://hl7.org/fhir/invoice-status", display = "draft"),
    Issued(code = "issued", system = "http://hl7.org/fhir/invoice-status", display = "issued"),
    Balanced(
      code = "balanced",
      system = "http://hl7.org/fhir/invoice-status",
      display = "balanced",
    ),
    Cancelled(
      code = "cancelled",
      system = "http://hl7.org/fhir/invoice-status",
      display = "cancelled",
    ),
    Entered_In_Error(
      code = "entered-in-error",
      system = "http://hl7.org/fhir/invoice-status",
      display = "entered in error",
    ),
    ;

    /**
     * Returning code means string templates and logs show the wire form, for example
     * entered-in-error, rather than the constant name Entered_In_Error.
     */
    override fun toString(): kotlin.String = code

    companion object {
      /**
       * Matching is exact and case-sensitive: "draft" yields Draft, but "Draft" or an unknown code
       * makes requireNotNull throw IllegalArgumentException with the message below.
       */
      fun fromCode(code: kotlin.String): InvoiceStatus = requireNotNull(entries.find { it.code == code }) {
          "Unknown code $code for enum InvoiceStatus"
        }
    }
  }
}

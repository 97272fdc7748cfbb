/*
 * Models a payment notice resource as an immutable data class whose required values are status,
 * created, recipient and amount, with every other field null or an empty list by default. Edits go
 * through a mutable Builder. toBuilder copies each nested value into its own builder, the caller
 * changes fields, and build turns every builder back into a value and passes them positionally to
 * the constructor. Serialization is handled by PaymentNoticeSerializer. The nested status enum
 * maps between Kotlin constants and their codes through code and fromCode.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.PaymentNoticeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * The with argument makes kotlinx.serialization use PaymentNoticeSerializer for this class instead
 * of generating a serializer from these properties.
 */
@Serializable(with = PaymentNoticeSerializer::class)
@SerialName(value = "PaymentNotice")
data class PaymentNotice(
  override val id: String? = null,
  override val meta: dev.ohs.fhir.model.r5.Meta? = null,
  override val implicitRules: dev.ohs.fhir.model.r5.Uri? = null,
  override val language: dev.ohs.fhir.model.r5.Code? = null,
  override val text: dev.ohs.fhir.model.r5.Narrative? = null,
  override val contained: List<dev.ohs.fhir.model.r5.Resource> = emptyList(),
  override val extension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
  override val modifierExtension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
  /**
   * A unique identifier assigned to this payment notice.
   */
  val identifier: List<dev.ohs.fhir.model.r5.Identifier> = emptyList(),
  /**
   * The status of the resource instance.
   */
  val status: dev.ohs.fhir.model.r5.Enumeration<FinancialResourceStatusCodes>,
  /**
   * Reference of resource for which payment is being made.
   */
  val request: dev.ohs.fhir.model.r5.Reference? = null,
  /**
   * Reference of response to resource for which payment is being made.
   */
  val response: dev.ohs.fhir.model.r5.Reference? = null,
  /**
   * The date when this resource was created.
   */
  val created: dev.ohs.fhir.model.r5.DateTime,
  /**
   * The party reporting this payment notice.
   */
  val reporter: dev.ohs.fhir.model.r5.Reference? = null,
  /**
   * Payment reference.
   */
  val payment: dev.ohs.fhir.model.r5.Reference? = null,
  /**
   * Payment or clearing date.
   */
  val paymentDate: dev.ohs.fhir.model.r5.Date? = null,
  /**
   * Party being paid.
   */
  val payee: dev.ohs.fhir.model.r5.Reference? = null,
  /**
   * Party being notified.
   */
  val recipient: dev.ohs.fhir.model.r5.Reference,
  /**
   * Monetary amount of the payment.
   */
  val amount: dev.ohs.fhir.model.r5.Money,
  /**
   * Issued or cleared Status of the payment.
   */
  val paymentStatus: dev.ohs.fhir.model.r5.CodeableConcept? = null,
) : DomainResource() {
  /**
   * Delegates to toBuilder_2, whose declared return type is this class's own Builder.
   */
  override fun toBuilder() = toBuilder_2()
  /**
   * The four required values go into the constructor. status is passed as the same Enumeration
   * value, while created, recipient and amount are turned into builders. Optional single values
   * below become builders only when present, so a null field stays null in the builder.
   */
  fun toBuilder_2(): Builder =
    Builder(this.status,
    	this.created.toBuilder(),
    	this.recipient.toBuilder(),
    	this.amount.toBuilder()).apply {
  		this.id = this@PaymentNotice.id
  		this.meta = this@PaymentNotice.meta?.toBuilder()
  		this.implicitRules = this@PaymentNotice.implicitRules?.toBuilder()
  		this.language = this@PaymentNotice.language?.toBuilder()
  		this.text = this@PaymentNotice.text?.toBuilder()
  		// Each list is mapped into a fresh MutableList of builders, so adding to or removing from
  		// the builder's list leaves this instance's list as it was. An empty list yields an empty
  		// mutable list.
  		this.contained = this@PaymentNotice.contained.map { value -> value.toBuilder() }.toMutableList()
  		this.extension = this@PaymentNotice.extension.map { value -> value.toBuilder() }.toMutableList()
  		this.modifierExtension =
  			this@PaymentNotice.modifierExtension.map { value -> value.toBuilder() }.toMutableList()
  		this.identifier = this@PaymentNotice.identifier.map { value -> value.toBuilder() }.toMutableList()
  		this.request = this@PaymentNotice.request?.toBuilder()
  		this.response = this@PaymentNotice.response?.toBuilder()
  		this.reporter = this@PaymentNotice.reporter?.toBuilder()
  		this.payment = this@PaymentNotice.payment?.toBuilder()
  		this.paymentDate = this@PaymentNotice.paymentDate?.toBuilder()
  		this.payee = this@PaymentNotice.payee?.toBuilder()
  		this.paymentStatus = this@PaymentNotice.paymentStatus?.toBuilder()
  	}

  /**
   * Takes the four values that have no default in PaymentNotice, so a builder cannot be made
   * without them. All other fields start as null or as empty lists.
   */
  class Builder(
    var status: dev.ohs.fhir.model.r5.Enumeration<FinancialResourceStatusCodes>,
    var created: dev.ohs.fhir.model.r5.DateTime.Builder,
    var recipient: dev.ohs.fhir.model.r5.Reference.Builder,
    var amount: dev.ohs.fhir.model.r5.Money.Builder,
  ) : DomainResource.Builder() {
    var id: String? = null

    var meta: dev.ohs.fhir.model.r5.Meta.Builder? = null

    var implicitRules: dev.ohs.fhir.model.r5.Uri.Builder? = null

    var language: dev.ohs.fhir.model.r5.Code.Builder? = null

    var text: dev.ohs.fhir.model.r5.Narrative.Builder? = null

    var contained: MutableList<dev.ohs.fhir.model.r5.Resource.Builder> = mutableListOf()

    var extension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

    var modifierExtension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

    var identifier: MutableList<dev.ohs.fhir.model.r5.Identifier.Builder> = mutableListOf()

    var request: dev.ohs.fhir.model.r5.Reference.Builder? = null

    var response: dev.ohs.fhir.model.r5.Reference.Builder? = null

    var reporter: dev.ohs.fhir.model.r5.Reference.Builder? = null

    var payment: dev.ohs.fhir.model.r5.Reference.Builder? = null

    var paymentDate: dev.ohs.fhir.model.r5.Date.Builder? = null

    var payee: dev.ohs.fhir.model.r5.Reference.Builder? = null

    var paymentStatus: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

    /**
     * Arguments are positional and must follow the constructor's declaration order. For example,
     * identifier comes ninth and status tenth, and swapping two same-typed arguments such as
     * request and response would still compile but fill the wrong fields. Unset nullable builders
     * yield null, and each list is built element by element in its existing order.
     */
    override fun build() = PaymentNotice(
    		this.id,
    		this.meta?.build(),
    		this.implicitRules?.build(),
    		this.language?.build(),
    		this.text?.build(),
    		this.contained.map { value -> value.build() },
    		this.extension.map { value -> value.build() },
    		this.modifierExtension.map { value -> value.build() },
    		this.identifier.map { value -> value.build() },
    		this.status,
    		this.request?.build(),
    		this.response?.build(),
    		this.created.build(),
    		this.reporter?.build(),
    		this.payment?.build(),
    		this.paymentDate?.build(),
    		this.payee?.build(),
    		this.recipient.build(),
    		this.amount.build(),
    		this.paymentStatus?.build(),
    	)
  }

  /**
   * Status codes of a financial resource.
   */
  enum class FinancialResourceStatusCodes(
    val code: String,
    val `system`: String,
    val display: String?,
  ) {
    /**
     * Each constant carries its code, the code system URI and a display text. The code is the
     * value that fromCode accepts and that toString returns.
     */
    Active("active", "http://hl7.org/fhir/fm-status", "Active"),
    Cancelled("cancelled", "http://hl7.org/fhir/fm-status", "Cancelled"),
    Draft("draft", "http://hl7.org/fhir/fm-status", "Draft"),
    Entered_In_Error("entered-in-error", "http://hl7.org/fhir/fm-status", "Entered in Error");

    /**
     * Returns the code rather than the constant name, so Entered_In_Error prints as
     * entered-in-error.
     */
    override fun toString(): String = code

    companion object {
      /**
       * Matches the code exactly and case-sensitively. "draft" gives Draft, but "Draft" or an
       * empty string falls to else and throws IllegalArgumentException naming the rejected code.
       */
      fun fromCode(code: String): FinancialResourceStatusCodes = when(code) {
        "active" -> Active
        "draft" -> Draft
        "cancelled" -> Cancelled
        "entered-in-error" -> Entered_In_Error
        else ->
          throw IllegalArgumentException("Unknown code ${code} for enum FinancialResourceStatusCodes")
      }
    }
  }

  companion object {
  }
}

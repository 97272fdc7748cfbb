/*
 * Models an insurance enrollment request as an immutable data class with a mutable Builder used to
 * build or edit it. toBuilder turns each nested value into its own builder, and Builder.build
 * turns each one back, so a value can be copied out, changed and rebuilt. Lists default to empty
 * and single values default to null. Serialization goes through a custom serializer named in the
 * annotation. The nested enum converts the status codes to and from their strings.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.EnrollmentRequestSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

/**
 * This resource provides the insurance enrollment details to the insurer regarding a
 * specified coverage.
 *
 * @param identifier The Response business identifier
 * @param status The status of the resource instance.
 * @param created The date when this resource was created.
 * @param insurer The Insurer who is target of the request.
 * @param provider The practitioner who is responsible for the services rendered to the patient.
 * @param candidate Patient Resource
 * @param coverage Reference to the program or plan identification, underwriter or payor.
 */
@Serializable(with = EnrollmentRequestSerializer::class)
@SerialName("EnrollmentRequest")
data class EnrollmentRequest(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val identifier: List<Identifier> = emptyList(),
  val status: Enumeration<FinancialResourceStatusCodes>? = null,
  val created: DateTime? = null,
  val insurer: Reference? = null,
  val provider: Reference? = null,
  val candidate: Reference? = null,
  val coverage: Reference? = null
) : DomainResource() {
  /**
   * The Builder holds builders for nested values rather than built values, so nested parts can be
   * edited in place before build runs.
   */
  class Builder : DomainResource.Builder() {
    var id: String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf<Resource.Builder>()
    var extension: MutableList<Extension.Builder> = mutableListOf<Extension.Builder>()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf<Extension.Builder>()
    var identifier: MutableList<Identifier.Builder> = mutableListOf<Identifier.Builder>()
    /**
     * status is held as the Enumeration itself rather than a builder, so build and toBuilder pass
     * it through as it is.
     */
    var status: Enumeration<FinancialResourceStatusCodes>? = null
    var created: DateTime.Builder? = null
    var insurer: Reference.Builder? = null
    var provider: Reference.Builder? = null
    var candidate: Reference.Builder? = null
    var coverage: Reference.Builder? = null

    /**
     * Each nullable builder field is built only when it is set, and a null field stays null. Each
     * list is mapped element by element, so an empty builder list gives an empty list in the
     * result.
     */
    override fun build(): EnrollmentRequest =
      EnrollmentRequest(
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
        created = created?.build(),
        insurer = insurer?.build(),
        provider = provider?.build(),
        candidate = candidate?.build(),
        coverage = coverage?.build()
      )
  }

  /**
   * Delegates to toBuilder_2, which does the field-by-field copy.
   */
  override fun toBuilder(): Builder = toBuilder_2()

  fun toBuilder_2(): Builder {
    val _builder = Builder()
    _builder.id = id
    _builder.meta = meta?.toBuilder()
    _builder.implicitRules = implicitRules?.toBuilder()
    _builder.language = language?.toBuilder()
    _builder.text = text?.toBuilder()
    // map creates a new list, and toMutableList gives the builder its own list, so adding or
    // removing entries there leaves this object's list unchanged.
    _builder.contained = contained.map { it.toBuilder() }.toMutableList()
    _builder.extension = extension.map { it.toBuilder() }.toMutableList()
    _builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    _builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    // status has no builder form and is copied directly.
    _builder.status = status
    _builder.created = created?.toBuilder()
    _builder.insurer = insurer?.toBuilder()
    _builder.provider = provider?.toBuilder()
    _builder.candidate = candidate?.toBuilder()
    _builder.coverage = coverage?.toBuilder()
    return _builder
  }

  companion object {
  }

  /**
   * Each constant carries its wire code, its code system and its display text.
   */
  enum class FinancialResourceStatusCodes(
    val code: String,
    val system: String,
    val display: String?
  ) {
    Active("active", "http://hl7.org/fhir/fm-status", "Active"),

    Cancelled("cancelled", "http://hl7.org/fhir/fm-status", "Cancelled"),

    Draft("draft", "http://hl7.org/fhir/fm-status", "Draft"),

    Entered_In_Error("entered-in-error", "http://hl7.org/fhir/fm-status", "Entered in Error"),
    ;

    /**
     * Returns the wire code rather than the constant name, so Entered_In_Error prints as
     * "entered-in-error".
     */
    override fun toString(): String = code

    companion object {
      /**
       * Matches the exact, case-sensitive code string. For example, "active" returns Active, but
       * "Active" or any unknown string throws IllegalArgumentException.
       */
      fun fromCode(code: String): FinancialResourceStatusCodes =
        when (code) {
          "active" -> Active

          "draft" -> Draft

          "cancelled" -> Cancelled

          "entered-in-error" -> Entered_In_Error

          else ->
            throw IllegalArgumentException(
                "Unknown code $code for enum FinancialResourceStatusCodes"
                )
        }
    }
  }
}

package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.GuidanceResponseModuleSerializer
import dev.ohs.fhir.model.r5.serializers.GuidanceResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * The formal response to a guidance request
 *
 * <div><p>A guidance response is the formal response to a guidance request, including any output
 * parameters returned by evaluation of the module.</p></div>
 *
 * @param id The logical id of the resource, as used in the URL for the resource. Once assigned,
 *   this value never changes.
 * @param meta The metadata about the resource. This is content that is maintained by the
 *   infrastructure. Changes to the content might not always be associated with version changes to
 *   the resource.
 * @param implicitRules A reference to a set of rules that were followed when the resource was
 *   constructed, and which must be understood when processing the content. Often, this is a
 *   reference to an implementation guide that defines the special rules along with other profiles
 *   etc.
 * @param language The base language in which the resource is written.
 * @param text A human-readable narrative that contains a summary of the resource and can be used to
 *   represent the content of the resource to a human. The narrative need not encode all the
 *   structured data, but is required to contain sufficient detail to make it "clinically safe" for
 *   a human to just read the narrative. Resource definitions may define what content should be
 *   represented in the narrative to ensure clinical safety.
 * @param contained These resources do not have an independent existence apart from the resource
 *   that contains them - they cannot be identified independently, and nor can they have their own
 *   independent transaction scope. This is allowed to be a Parameters resource if and only if it is
 *   referenced by a resource that provides context/meaning.
 * @param extension May be used to represent additional information that is not part of the basic
 *   definition of the resource and that modifies the understanding of the element that contains it
 *   and/or the understanding of the containing element's descendants. Usually modifier elements
 *   provide negation or qualification. To make the use of extensions safe and manageable, there is
 *   a strict set of governance applied to the definition and use of extensions. Though any
 *   implementer is allowed to define an extension, there is a set of requirements that SHALL be met
 *   as part of the definition of the extension.
 * @param modifierExtension May be used to represent additional information that is not part of the
 *   basic definition of the resource and that modifies the understanding of the element that
 *   contains it and/or the understanding of the containing element's descendants. Usually modifier
 *   elements provide negation or qualification. To make the use of extensions safe and manageable,
 *   there is a strict set of governance applied to the definition and use of extensions. Though any
 *   implementer is allowed to define an extension, there is a set of requirements that SHALL be met
 *   as part of the definition of the extension. Applications processing a resource are required to
 *   check for modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements
 *   on Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
 * @param requestIdentifier The identifier of the request associated with this response. If an
 *   identifier was given as part of the request, it will be reproduced here to enable the requester
 *   to more easily identify the response in a multi-request scenario.
 * @param identifier Allows a service to provide unique, business identifiers for the response.
 * @param module A reference to the knowledge module that was invoked.
 * @param status The status of the response. If the evaluation is completed successfully, the status
 *   will indicate success. However, in order to complete the evaluation, the engine may require
 *   more information. In this case, the status will be data-required, and the dataRequirement
 *   element of the response will describe the required information. If the evaluation completed
 *   with an error, the status will indicate failure.
 * @param subject The patient for which the request was processed.
 * @param encounter The encounter during which this response was created or to which the creation of
 *   this record is tightly associated.
 * @param occurrenceDateTime Describes the clinical significance of the response. For example, if
 *   the response is an alert, when it is 'clinically recognized'. For individual events it
 *   identifies when the activity took place. For events / actions that span a period of time (e.g.
 *   a medication administration event), describes when the action began. For immediate responses
 *   that aren't explicitly scheduled, it identifies the start of the interaction. This is the date
 *   of clinical relevance, and though it may be the same as the authored date, it may be earlier or
 *   later.
 * @param performer Provides a reference to the device that performed the guidance.
 * @param reason Indicates the reason the request was initiated. This is typically provided as a
 *   parameter to the evaluation and echoed by the service, although for some use cases, such as
 *   subscription- or event-based scenarios, it may provide an indication of the cause for the
 *   response.
 * @param note Provides a mechanism to communicate additional information about the response.
 * @param evaluationMessage The messages resulting from the evaluation of the artifact or artifacts.
 *   As part of evaluating the request, the engine may produce informational or warning messages.
 *   These messages will be provided by this element.
 * @param outputParameters The output parameters of the evaluation, if any. Many modules will result
 *   in the return of specific resources such as procedure or communication requests that are
 *   returned as part of the operation result. However, modules may define specific outputs that
 *   would be returned as the result of the evaluation, and these would be returned in this element.
 * @param result The actions, if any, produced by the evaluation of the artifact.
 * @param dataRequirement If the evaluation could not be completed due to lack of information, or as
 *   a result of an error, this element will contain a data requirements operation definition that
 *   describes the additional data that is required in order to complete the evaluation.
 */
@Serializable(with = GuidanceResponseSerializer::class)
@SerialName("GuidanceResponse")
data class GuidanceResponse(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val requestIdentifier: Identifier? = null,
  val identifier: List<Identifier> = emptyList(),
  val module: Module,
  val status: Enumeration<GuidanceResponseStatus>,
  val subject: Reference? = null,
  val encounter: Reference? = null,
  val occurrenceDateTime: DateTime? = null,
  val performer: Reference? = null,
  val reason: List<CodeableReference> = emptyList(),
  val note: List<Annotation> = emptyList(),
  val evaluationMessage: Reference? = null,
  val outputParameters: Reference? = null,
  val result: List<Reference> = emptyList(),
  val dataRequirement: List<DataRequirement> = emptyList(),
) : DomainResource() {
  override fun toBuilder(): Builder {
    // module and status go straight into the Builder constructor as the same objects, not as
    // builders, because the Builder requires them up front. Every other field is converted to its
    // own builder below.
    return Builder(module, status)
      .apply {
        id = this@GuidanceResponse.id
        meta = this@GuidanceResponse.meta?.toBuilder()
        implicitRules = this@GuidanceResponse.implicitRules?.toBuilder()
        language = this@GuidanceResponse.language?.toBuilder()
        text = this@GuidanceResponse.text?.toBuilder()
        // Each list is mapped into a new MutableList of builders, so adding or removing entries on
        // the builder leaves this instance's lists unchanged. An empty list gives an empty mutable
        // list.
        contained = this@GuidanceResponse.contained.map { it.toBuilder() }.toMutableList()
        extension = this@GuidanceResponse.extension.map { it.toBuilder() }.toMutableList()
        modifierExtension =
          this@GuidanceResponse.modifierExtension.map { it.toBuilder() }.toMutableList()
        requestIdentifier = this@GuidanceResponse.requestIdentifier?.toBuilder()
        identifier = this@GuidanceResponse.identifier.map { it.toBuilder() }.toMutableList()
        subject = this@GuidanceResponse.subject?.toBuilder()
        encounter = this@GuidanceResponse.encounter?.toBuilder()
        occurrenceDateTime = this@GuidanceResponse.occurrenceDateTime?.toBuilder()
        performer = this@GuidanceResponse.performer?.toBuilder()
        reason = this@GuidanceResponse.reason.map { it.toBuilder() }.toMutableList()
        note = this@GuidanceResponse.note.map { it.toBuilder() }.toMutableList()
        evaluationMessage = this@GuidanceResponse.evaluationMessage?.toBuilder()
        outputParameters = this@GuidanceResponse.outputParameters?.toBuilder()
        result = this@GuidanceResponse.result.map { it.toBuilder() }.toMutableList()
        dataRequirement =
          this@GuidanceResponse.dataRequirement.map { it.toBuilder() }.toMutableList()
      }
  }

  /**
   * module and status are constructor parameters because GuidanceResponse has no defaults for
   * them. A Builder therefore cannot exist without both, and build() always has values to pass.
   */
  public class Builder(
    public var module: Module,
    public var status: Enumeration<GuidanceResponseStatus>,
  ) : DomainResource.Builder() {
    public var id: String? = null
    public var meta: Meta.Builder? = null
    public var implicitRules: Uri.Builder? = null
    public var language: Code.Builder? = null
    public var text: Narrative.Builder? = null
    public var contained: MutableList<Resource.Builder> = mutableListOf()
    public var extension: MutableList<Extension.Builder> = mutableListOf()
    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    public var requestIdentifier: Identifier.Builder? = null
    public var identifier: MutableList<Identifier.Builder> = mutableListOf()
    public var subject: Reference.Builder? = null
    public var encounter: Reference.Builder? = null
    public var occurrenceDateTime: DateTime.Builder? = null
    public var performer: Reference.Builder? = null
    public var reason: MutableList<CodeableReference.Builder> = mutableListOf()
    public var note: MutableList<Annotation.Builder> = mutableListOf()
    public var evaluationMessage: Reference.Builder? = null
    public var outputParameters: Reference.Builder? = null
    public var result: MutableList<Reference.Builder> = mutableListOf()
    public var dataRequirement: MutableList<DataRequirement.Builder> = mutableListOf()

    /**
     * Builds a new GuidanceResponse on every call. Null builders stay null and empty lists stay
     * empty. module and status are passed as they are, without a build step, since they are held
     * as values rather than builders.
     */
    override fun build(): GuidanceResponse {
      return GuidanceResponse(
        id = id,
        meta = meta?.build(),
        implicitRules = implicitRules?.build(),
        language = language?.build(),
        text = text?.build(),
        contained = contained.map { it.build() },
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        requestIdentifier = requestIdentifier?.build(),
        identifier = identifier.map { it.build() },
        module = module,
        status = status,
        subject = subject?.build(),
        encounter = encounter?.build(),
        occurrenceDateTime = occurrenceDateTime?.build(),
        performer = performer?.build(),
        reason = reason.map { it.build() },
        note = note.map { it.build() },
        evaluationMessage = evaluationMessage?.build(),
        outputParameters = outputParameters?.build(),
        result = result.map { it.build() },
        dataRequirement = dataRequirement.map { it.build() }
      )
    }
  }

  public companion object {
  }

  /**
   * The status of a guidance response.
   *
   * A coded concept indicating the current status of a guidance response.
   */
  public enum class GuidanceResponseStatus(
    public val code: String,
    public val system: String,
    public val display: String?,
  ) {
    /** success */
    Success("success", "http://hl7.org/fhir/guidance-response-status", "Success"),
    /** data-requested */
    Data_Requested("data-requested", "http://hl7.org/fhir/guidance-response-status", "Data Requested"),
    /** data-required */
    Data_Required("data-required", "http://hl7.org/fhir/guidance-response-status", "Data Required"),
    /** in-progress */
    In_Progress("in-progress", "http://hl7.org/fhir/guidance-response-status", "In Progress"),
    /** failure */
    Failure("failure", "http://hl7.org/fhir/guidance-response-status", "Failure"),
    /** entered-in-error */
    Entered_In_Error("entered-in-error", "http://hl7.org/fhir/guidance-response-status", "Entered In Error"),
    /**
     * The semicolon ends the entry list so the members below can follow it.
     */
    ;

    /**
     * Returns the wire code, such as "data-required", not the Kotlin name Data_Required. String
     * templates and concatenation therefore produce the code.
     */
    public override fun toString(): String = code

    public companion object {
      /**
       * Returns the enumerated value corresponding to the specified `code`.
       */
      public fun fromCode(code: String): GuidanceResponseStatus {
        // Matching is exact and case-sensitive against the wire codes. For example, "Success" or
        // "data_required" fall through to the else branch. The branch order here differs from the
        // declaration order, which is harmless because each code appears only once. Any new enum
        // entry needs a branch here too, or its code will throw when parsed.
        return when (code) {
          "success" -> Success
          "data-requested" -> Data_Requested
          "failure" -> Failure
          "in-progress" -> In_Progress
          "data-required" -> Data_Required
          "entered-in-error" -> Entered_In_Error
          else -> throw IllegalArgumentException("Unknown code $code for enum GuidanceResponseStatus")
        }
      }
    }
  }

  /**
   * A reference to a knowledge module.
   *
   * A reference to a knowledge module. The module may be looked up (e.g. by canonical URL) in a
   * module catalog, retrieved directly from the url, or, if it is a url, then it may be resolved
   * relative to the base URL.
   */
  @Serializable(with = GuidanceResponseModuleSerializer::class)
  public sealed interface Module {
    /**
     * Returns null when this module holds a different variant. The same rule applies to the other
     * as* accessors.
     */
    public fun asUri(): Uri? = this as? Uri

    public fun asCanonical(): Canonical? = this as? Canonical

    public fun asCodeableConcept(): CodeableConcept? = this as? CodeableConcept

    /**
     * The nested Uri, Canonical and CodeableConcept variants hide the top-level types of the same
     * names inside Module. That is why each wrapped value uses the fully qualified
     * dev.ohs.fhir.model.r5 type.
     */
    public data class Uri(
      public val `value`: dev.ohs.fhir.model.r5.Uri,
    ) : Module

    public data class Canonical(
      public val `value`: dev.ohs.fhir.model.r5.Canonical,
    ) : Module

    public data class CodeableConcept(
      public val `value`: dev.ohs.fhir.model.r5.CodeableConcept,
    ) : Module

    public companion object {
      /**
       * Collapses the three possible choice values into one Module. The order of the checks sets
       * precedence: uri wins over canonical, and canonical wins over codeableConcept. If more than
       * one is non-null, only the first in that order is kept and the rest are dropped. If all
       * three are null, the result is null rather than an exception, so the caller decides how to
       * handle a missing module.
       */
      internal fun from(
        uriValue: dev.ohs.fhir.model.r5.Uri?,
        canonicalValue: dev.ohs.fhir.model.r5.Canonical?,
        codeableConceptValue: dev.ohs.fhir.model.r5.CodeableConcept?,
      ): Module? = when {
        uriValue != null -> Uri(uriValue)
        canonicalValue != null -> Canonical(canonicalValue)
        codeableConceptValue != null -> CodeableConcept(codeableConceptValue)
        else -> null
      }

    }
  }
}

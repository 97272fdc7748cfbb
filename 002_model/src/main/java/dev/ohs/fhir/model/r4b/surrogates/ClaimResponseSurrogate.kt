package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseAddItemSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseErrorSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseInsuranceSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseItemAdjudicationSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseItemSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponsePaymentSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseProcessNoteSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimResponseTotalSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.terminologies.RemittanceOutcome

import kotlinx.serialization.Serializable

/**
 * This resource provides the adjudication details from the processing of a Claim resource.
 *
 * @property id The logical id of the resource, as used in the URL for the resource. Once assigned,
 *   this value never changes.
 * @property meta The metadata about the resource. This is content that is maintained by the
 *   infrastructure. Changes to the content might not always be associated with version changes to
 *   the resource.
 * @property implicitRules A reference to a set of rules that were followed when the resource was
 *   constructed, and which must be understood when processing the content. Often, this is a
 *   reference to an implementation guide that defines the special rules along with other profiles
 *   etc.
 * @property language The base language in which the resource is written.
 * @property text A human-readable narrative that contains a summary of the resource and can be used
 *   to represent the content of the resource to a human. The narrative need not encode all the
 *   structured data, but is required to contain sufficient detail to make it "clinically safe" for
 *   a human to just read the narrative. Resource definitions may define what content should be
 *   represented in the narrative to ensure clinical safety.
 * @property contained These resources do not have an independent existence apart from the
 *   resource that contains them - they cannot be identified independently, and nor can they have
 *   their own independent transaction scope.
 * @property extension May be used to represent additional information that is not part of the
 *   basic definition of the resource. To make the use of extensions safe and manageable, there is
 *   a strict set of governance applied to the definition and use of extensions. Though any
 *   implementer can define an extension, there is a set of requirements that must be met as part
 *   of the definition of the extension.
 * @property modifierExtension May be used to represent additional information that is not part of
 *   the basic definition of the resource and that modifies the understanding of the element that
 *   contains it and/or the understanding of the containing element's descendants. Usually
 *   modifier elements provide negation or qualification. To make the use of extensions safe and
 *   manageable, there is a strict set of governance applied to the definition and use of
 *   extensions. Though any implementer is allowed to define an extension, there is a set of
 *   requirements that must be met as part of the definition of the extension. Applications
 *   processing a resource are required to check for modifier extensions.  Modifier extensions SHALL
 *   NOT change the meaning of any elements on Resource or DomainResource (including cannot change
 *   the meaning of modifierExtension itself).
 * @property identifier A unique identifier assigned to this claim response.
 * @property status The status of the resource instance.
 * @property type The category of claim this is. This is a mandatory attribute of the core data for
 *   this resource. This is used for handling logical variations in the set of elements required,
 *   valid and permitted in this resource due to regional or jurisdictional requirements.  For
 *   example, the Claim and ClaimResponse resources can be used for many kinds of claims including
 *   medical claims, dental claims, mental health claims, pharmacy claims, vision claims.  The code
 *   set used in this element will determine the appropriate profile listed in the meta element
 *   "profile" for resource validation.
 * @property subType A finer grained suite of claim type codes which may convey additional
 *   information such as Inpatient vs Outpatient and/or a specialty service. In the US, the
 *   Professional Claim Type codes (CMS 1500, x12-837p) have been combined with the Institutional
 *   Claim Type Codes (CMS UB04, X12-837i) into a common set of subtypes for the Claim Type of
 *   'oral' therefore they can all be interpreted in the context of the claim Type.
 * @property use A code to indicate whether the nature of the request is: to request adjudication
 *   of products and services previously rendered; or requesting authorization and adjudication for
 *   provision in the future; or requesting the non-binding adjudication of the listed products and
 *   services which could be provided in the future.
 * @property patient The party to whom the professional services and/or products have been supplied
 *   or are being considered and for whom actual or forecast reimbursement is sought.
 * @property created The date this resource was created.
 * @property insurer The party responsible for authorization, adjudication and reimbursement.
 * @property requestor The provider which is responsible for the bill, claim pre-determination,
 *   pre-authorization.
 * @property request Original request resource reference.
 * @property outcome Transaction status: error, complete, held.
 * @property disposition A description of the status of the adjudication or processing.
 * @property preAuthRef Reference from the Insurer which is used in later communications which
 *   refers to this adjudication.
 * @property preAuthPeriod The timeframe during which the supplied preauthorization reference may
 *   be quoted on claims to obtain the adjudication as provided.
 * @property payeeType Type of Party to be reimbursed: subscriber, provider, other.
 * @property item The first tier service adjudications for submitted services.
 * @property addItem The first tier service adjudications for payor added services.
 * @property adjudication Mutually exclusive with Services Provided (Item).
 * @property total Categorized monetary totals for the adjudication.
 * @property payment Payment details for the adjudication of the claim.
 * @property fundsReserve Status of funds reservation (For provider, for Patient, None).
 * @property formCode The form to be used for printing the content.
 * @property form Suite of printed forms.
 * @property processNote Note text.
 * @property communicationRequest Request for additional supporting or authorizing information.
 * @property insurance Financial instruments for reimbursement for the health care products and
 *   services specified on the claim.
 * @property error Errors encountered during the processing of the adjudication.
 */
@Serializable
public data class ClaimResponseSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  public var subType: CodeableConcept? = null,
  public var use: String? = null,
  public var _use: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var patient: Reference,
  public var created: String? = null,
  public var _created: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var insurer: Reference,
  @Serializable(with = ReferenceSerializer::class)
  public var requestor: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var request: Reference? = null,
  public var outcome: String? = null,
  public var _outcome: Element? = null,
  public var disposition: String? = null,
  public var _disposition: Element? = null,
  public var preAuthRef: String? = null,
  public var _preAuthRef: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  public var preAuthPeriod: Period? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var payeeType: CodeableConcept? = null,
  public var item: List<@Serializable(with = ClaimResponseItemSerializer::class) ClaimResponse.Item>? = null,
  public var addItem: List<@Serializable(with = ClaimResponseAddItemSerializer::class) ClaimResponse.AddItem>? = null,
  public var adjudication: List<@Serializable(with = ClaimResponseItemAdjudicationSerializer::class) ClaimResponse.Item.Adjudication>? = null,
  public var total: List<@Serializable(with = ClaimResponseTotalSerializer::class) ClaimResponse.Total>? = null,
  @Serializable(with = ClaimResponsePaymentSerializer::class)
  public var payment: ClaimResponse.Payment? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var fundsReserve: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var formCode: CodeableConcept? = null,
  @Serializable(with = AttachmentSerializer::class)
  public var form: Attachment? = null,
  public var processNote: List<@Serializable(with = ClaimResponseProcessNoteSerializer::class) ClaimResponse.ProcessNote>? = null,
  public var communicationRequest: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var insurance: List<@Serializable(with = ClaimResponseInsuranceSerializer::class) ClaimResponse.Insurance>? = null,
  public var error: List<@Serializable(with = ClaimResponseErrorSerializer::class) ClaimResponse.Error>? = null,
) {
  // Rebuilds the model from decoded JSON. Absent lists become empty lists, so the model never
  // holds a null collection. A primitive and its underscore twin are merged back into one typed
  // value by the matching `of` factory.
  public fun toModel(): ClaimResponse = ClaimResponse(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: listOf(),
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    identifier = identifier ?: listOf(),
    status = Enumeration.of(ClaimResponse.FinancialResourceStatusCodes.fromCode(status!!), _status),
    type = type,
    subType = subType,
    use = Enumeration.of(ClaimResponse.Use.fromCode(use!!), _use),
    patient = patient,
    created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
    insurer = insurer,
    requestor = requestor,
    request = request,
    outcome = Enumeration.of(RemittanceOutcome.fromCode(outcome!!), _outcome),
    disposition = dev.ohs.fhir.model.r4b.String.of(disposition, _disposition),
    preAuthRef = dev.ohs.fhir.model.r4b.String.of(preAuthRef, _preAuthRef),
    preAuthPeriod = preAuthPeriod,
    payeeType = payeeType,
    item = item ?: listOf(),
    addItem = addItem ?: listOf(),
    adjudication = adjudication ?: listOf(),
    total = total ?: listOf(),
    payment = payment,
    fundsReserve = fundsReserve,
    formCode = formCode,
    form = form,
    processNote = processNote ?: listOf(),
    communicationRequest = communicationRequest ?: listOf(),
    insurance = insurance ?: listOf(),
    error = error ?: listOf(),
  )

  // Holds the reverse mapping. Each FHIR primitive is split into its bare value and an
  // underscore-prefixed Element carrying that primitive's id and extensions, following the FHIR
  // JSON convention.
  public companion object {
    // Maps a model into its serializable shape. Empty lists are turned into null, so a round trip
    // through toModel restores an empty list rather than a null one.
    public fun fromModel(model: ClaimResponse): ClaimResponseSurrogate = ClaimResponseSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf {
        // Only a non-empty list is kept. Otherwise null is stored, which lets the field drop out
        // of the output instead of being written as an empty array.
        it.isNotEmpty()
      },
      extension = model.extension.takeIf {
        // An empty extension list is replaced with null for the same reason as contained.
        it.isNotEmpty()
      },
      modifierExtension = model.modifierExtension.takeIf {
        // An empty modifierExtension list becomes null, so no empty array is written.
        it.isNotEmpty()
      },
      identifier = model.identifier.takeIf {
        // An empty identifier list becomes null, and toModel turns that null back into an empty
        // list.
        it.isNotEmpty()
      },
      status = model.status.value?.code,
      _status = model.status.toElement(),
      type = model.type,
      subType = model.subType,
      use = model.use.value?.code,
      _use = model.use.toElement(),
      patient = model.patient,
      created = model.created.value?.toString(),
      _created = model.created.toElement(),
      insurer = model.insurer,
      requestor = model.requestor,
      request = model.request,
      outcome = model.outcome.value?.code,
      _outcome = model.outcome.toElement(),
      disposition = model.disposition?.value,
      _disposition = model.disposition?.toElement(),
      preAuthRef = model.preAuthRef?.value,
      _preAuthRef = model.preAuthRef?.toElement(),
      preAuthPeriod = model.preAuthPeriod,
      payeeType = model.payeeType,
      item = model.item.takeIf {
        // An empty item list becomes null. toModel restores it as an empty list, so the item count
        // is preserved across a round trip.
        it.isNotEmpty()
      },
      addItem = model.addItem.takeIf {
        // An empty addItem list becomes null. This uses the same empty-to-null rule as item.
        it.isNotEmpty()
      },
      adjudication = model.adjudication.takeIf {
        // An empty adjudication list becomes null, which keeps an empty array out of the
        // serialized form.
        it.isNotEmpty()
      },
      total = model.total.takeIf {
        // An empty total list becomes null. An empty list and an absent one serialize the same
        // way.
        it.isNotEmpty()
      },
      payment = model.payment,
      fundsReserve = model.fundsReserve,
      formCode = model.formCode,
      form = model.form,
      processNote = model.processNote.takeIf {
        // An empty processNote list becomes null, so a note-free response carries no processNote
        // key.
        it.isNotEmpty()
      },
      communicationRequest = model.communicationRequest.takeIf {
        // An empty communicationRequest list becomes null, following the same omit-when-empty
        // rule.
        it.isNotEmpty()
      },
      insurance = model.insurance.takeIf {
        // An empty insurance list becomes null. toModel maps that null back to an empty list.
        it.isNotEmpty()
      },
      error = model.error.takeIf {
        // An empty error list becomes null, so a response without errors writes no error field.
        it.isNotEmpty()
      },
    )
  }
}

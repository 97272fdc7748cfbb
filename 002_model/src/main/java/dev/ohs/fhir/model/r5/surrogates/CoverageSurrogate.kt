/*
 * Maps a Coverage resource to a flat, serializable shape and back, following the FHIR JSON layout
 * in which a primitive's value and its id and extensions sit in separate fields (for example
 * status and _status). fromModel splits each primitive wrapper into a raw value plus an Element,
 * and toModel joins each pair back into one wrapper. Lists that are empty in the model become null
 * here, and null lists become empty again in the model. Nested types such as Meta, Reference and
 * the Coverage backbone parts are passed through unchanged and encoded by the serializers named on
 * each field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CoverageClassSerializer
import dev.ohs.fhir.model.r5.serializers.CoverageCostToBeneficiarySerializer
import dev.ohs.fhir.model.r5.serializers.CoveragePaymentBySerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [Coverage]; primitive values and their elements are kept in separate
 * fields.
 */
@Serializable
public data class CoverageSurrogate(
  var id: String? = null,
  @Serializable(MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var kind: String? = null,
  var _kind: Element? = null,
  var paymentBy: List<@Serializable(CoveragePaymentBySerializer::class) Coverage.PaymentBy>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var policyHolder: Reference? = null,
  @Serializable(ReferenceSerializer::class) var subscriber: Reference? = null,
  var subscriberId: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  @Serializable(ReferenceSerializer::class) var beneficiary: Reference,
  var dependent: String? = null,
  var _dependent: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var relationship: CodeableConcept? = null,
  @Serializable(PeriodSerializer::class) var period: Period? = null,
  @Serializable(ReferenceSerializer::class) var insurer: Reference? = null,
  @SerialName("class")
  var class_: List<@Serializable(CoverageClassSerializer::class) Coverage.Class>? = null,
  var order: Int? = null,
  var _order: Element? = null,
  var network: String? = null,
  var _network: Element? = null,
  var costToBeneficiary:
    List<@Serializable(CoverageCostToBeneficiarySerializer::class) Coverage.CostToBeneficiary>? =
    null,
  var subrogation: Boolean? = null,
  var _subrogation: Element? = null,
  var contract: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  @Serializable(ReferenceSerializer::class) var insurancePlan: Reference? = null,
) {
  // Builds the Coverage by pairing each raw primitive with its underscore Element through the
  // matching of factory, such as Uri.of, Code.of, PositiveInt.of, or the model's String and
  // Boolean types. Null lists become empty lists through orEmpty. status and kind are required:
  // each is force-unwrapped with !!, so a surrogate missing either one throws a
  // NullPointerException before fromCode maps the text to its enum. beneficiary is non-null in the
  // constructor, so the decoder fails earlier if it is absent. The JSON name "class" reaches the
  // model's backticked `class` field through class_.
  public fun toModel(): Coverage =
    Coverage(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained.orEmpty(),
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      identifier = this.identifier.orEmpty(),
      status =
        Enumeration.of(
          Coverage.FinancialResourceStatusCodes.Companion.fromCode(this.status!!),
          this._status,
        ),
      kind = Enumeration.of(Coverage.Kind.fromCode(this.kind!!), this._kind),
      paymentBy = this.paymentBy.orEmpty(),
      type = this.type,
      policyHolder = this.policyHolder,
      subscriber = this.subscriber,
      subscriberId = this.subscriberId.orEmpty(),
      beneficiary = this.beneficiary,
      dependent = dev.ohs.fhir.model.r5.String.of(this.dependent, this._dependent),
      relationship = this.relationship,
      period = this.period,
      insurer = this.insurer,
      `class` = this.class_.orEmpty(),
      order = PositiveInt.of(this.order, this._order),
      network = dev.ohs.fhir.model.r5.String.of(this.network, this._network),
      costToBeneficiary = this.costToBeneficiary.orEmpty(),
      subrogation =
        dev.ohs.fhir.model.r5.Boolean.of(this.subrogation, this._subrogation),
      contract = this.contract.orEmpty(),
      insurancePlan = this.insurancePlan,
    )

  // Holds the conversion from the model, so a surrogate can be built from a Coverage without an
  // instance to start from.
  public companion object {
    // Reverses toModel field by field. Each primitive wrapper gives its value as the plain field
    // and toElement() as the underscore field. For example, an order of 3 that carries an
    // extension becomes order = 3 plus an _order element, and toModel joins them again through
    // PositiveInt.of. Each empty list is stored as null, the constructor default, so contract =
    // emptyList() becomes null and comes back as an empty list through orEmpty. status and kind
    // are read without null-safe calls on the wrappers themselves; the code is taken from their
    // value with ?.code.
    public fun fromModel(model: Coverage): CoverageSurrogate =
      CoverageSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = if (model.contained.isNotEmpty()) model.contained else null,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        modifierExtension = if (model.modifierExtension.isNotEmpty())
          model.modifierExtension
        else
          null,
        identifier = if (model.identifier.isNotEmpty()) model.identifier else null,
        status = model.status.value?.code,
        _status = model.status.toElement(),
        kind = model.kind.value?.code,
        _kind = model.kind.toElement(),
        paymentBy = if (model.paymentBy.isNotEmpty()) model.paymentBy else null,
        type = model.type,
        policyHolder = model.policyHolder,
        subscriber = model.subscriber,
        subscriberId = if (model.subscriberId.isNotEmpty()) model.subscriberId else null,
        beneficiary = model.beneficiary,
        dependent = model.dependent?.value,
        _dependent = model.dependent?.toElement(),
        relationship = model.relationship,
        period = model.period,
        insurer = model.insurer,
        class_ = if (model.`class`.isNotEmpty()) model.`class` else null,
        order = model.order?.value,
        _order = model.order?.toElement(),
        network = model.network?.value,
        _network = model.network?.toElement(),
        costToBeneficiary = if (model.costToBeneficiary.isNotEmpty())
          model.costToBeneficiary
        else
          null,
        subrogation = model.subrogation?.value,
        _subrogation = model.subrogation?.toElement(),
        contract = if (model.contract.isNotEmpty()) model.contract else null,
        insurancePlan = model.insurancePlan,
      )
  }
}

/*
 * Converts between the FHIR R5 TestReport model and a flat serializable shape that mirrors its
 * JSON form. In that shape each primitive field is a pair: a plain value and an
 * underscore-prefixed Element that holds the primitive's id and extensions. On input, the
 * surrogate is decoded first and toModel then builds the model. On output, fromModel builds the
 * surrogate and that is encoded. Empty model lists become null here, so they drop out of the
 * output, and null lists become empty on the way back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.TestReport
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key may be absent from input. Required model fields are
 * only enforced later, in toModel.
 */
@Serializable
public data class TestReportSurrogate(
  public var id: String? = null,
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var identifier: Identifier? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var testScript: String? = null,
  public var _testScript: Element? = null,
  public var result: String? = null,
  public var _result: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  public var score: Double? = null,
  public var _score: Element? = null,
  public var tester: String? = null,
  public var _tester: Element? = null,
  public var issued: String? = null,
  public var _issued: Element? = null,
  public var participant: List<TestReport.Participant>? = null,
  public var setup: TestReport.Setup? = null,
  public var test: List<TestReport.Test>? = null,
  public var teardown: TestReport.Teardown? = null,
) {
  /**
   * Rebuilds each typed primitive by handing its value and its Element to the matching of factory.
   * Status and result are asserted with !! before their codes are looked up, so a report missing
   * either one fails here with a NullPointerException. testScript also throws if Canonical.of
   * returns null.
   */
  public fun toModel(): TestReport = TestReport(
    id = id,
    meta = meta,
    implicitRules = Uri.of(this.implicitRules, this._implicitRules),
    language = Code.of(this.language, this._language),
    text = text,
    contained = contained.orEmpty(),
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    identifier = identifier,
    name = dev.ohs.fhir.model.r5.String.of(this.name, this._name),
    status =
    Enumeration.of(
      dev.ohs.fhir.model.r5.TestReport.TestReportStatus.fromCode(
          status!!,
        ),
      this._status,
    ),
    testScript = Canonical.of(this.testScript, this._testScript)!!,
    result =
    Enumeration.of(
      dev.ohs.fhir.model.r5.TestReport.TestReportResult.fromCode(
          result!!,
        ),
      this._result,
    ),
    score = Decimal.of(this.score, this._score),
    tester = dev.ohs.fhir.model.r5.String.of(this.tester, this._tester),
    issued = DateTime.of(FhirDateTime.fromString(this.issued), this._issued),
    participant = participant.orEmpty(),
    setup = setup,
    test = test.orEmpty(),
    teardown = teardown,
  )

  public companion object {
    // Splits each typed primitive into its raw value and its toElement() result, so the two can be
    // written as separate keys. Enumerations are stored by their code string. Score passes through
    // its string form into a Double, so a value printing as 0.75 becomes 0.75, which
    // DoubleSerializer then writes.
    public fun fromModel(model: TestReport): TestReportSurrogate = TestReportSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf { it.isNotEmpty() },
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      identifier = model.identifier,
      name = model.name?.value,
      _name = model.name?.toElement(),
      status = model.status.value?.code,
      _status = model.status.toElement(),
      testScript = model.testScript.value,
      _testScript = model.testScript.toElement(),
      result = model.result.value?.code,
      _result = model.result.toElement(),
      score = model.score?.value?.toString()?.toDouble(),
      _score = model.score?.toElement(),
      tester = model.tester?.value,
      _tester = model.tester?.toElement(),
      issued = model.issued?.value?.toString(),
      _issued = model.issued?.toElement(),
      participant = model.participant.takeIf { it.isNotEmpty() },
      setup = model.setup,
      test = model.test.takeIf { it.isNotEmpty() },
      teardown = model.teardown,
    )
  }
}

/*
 * Maps a FHIR R4 TestReport to and from a flat shape that kotlinx.serialization can encode
 * directly, and back. Each primitive field is split into its raw value and a matching
 * underscore-prefixed Element, which carries that primitive's remaining data. fromModel fills both
 * halves and turns empty lists into null. toModel joins each pair again through the primitive
 * type's `of` factory and turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.TestReport
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.TestReportParticipantSerializer
import dev.ohs.fhir.model.r4.serializers.TestReportSetupSerializer
import dev.ohs.fhir.model.r4.serializers.TestReportTeardownSerializer
import dev.ohs.fhir.model.r4.serializers.TestReportTestSerializer
import kotlinx.serialization.Serializable

/**
 * testScript has no default, so decoding fails when it is absent. Every other field may be
 * missing. The custom serializers on the model-typed fields and list elements pick how those
 * nested values are encoded.
 */
@Serializable
internal data class TestReportSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class)
  var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var testScript: Reference,
  var result: String? = null,
  var _result: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  var score: Double? = null,
  var _score: Element? = null,
  var tester: String? = null,
  var _tester: Element? = null,
  var issued: String? = null,
  var _issued: Element? = null,
  var participant: List<@Serializable(with = TestReportParticipantSerializer::class) TestReport.Participant>? = null,
  @Serializable(with = TestReportSetupSerializer::class)
  var setup: TestReport.Setup? = null,
  var test: List<@Serializable(with = TestReportTestSerializer::class) TestReport.Test>? = null,
  @Serializable(with = TestReportTeardownSerializer::class)
  var teardown: TestReport.Teardown? = null,
) {
  // Holds the model-to-surrogate direction, so a surrogate can be built without an existing
  // instance.
  companion object {
    /**
     * Uses `with(model)` so the bare names on the right-hand side read the model's properties,
     * while the names on the left are the surrogate's parameters.
     */
    fun fromModel(model: TestReport) = with(model) {
      // `ifEmpty { null }` hands back the list itself unless it is empty, so an empty list becomes
      // null. For example, contained = [] gives null here and [] again after toModel. Score passes
      // through its string form to a Double. Issued is stored as the string form of its date-time
      // value.
      TestReportSurrogate(
        id = id,
        meta = meta,
        implicitRules = implicitRules?.value,
        _implicitRules = implicitRules?.toElement(),
        language = language?.value,
        _language = language?.toElement(),
        text = text,
        contained = contained.ifEmpty { null },
        extension = extension.ifEmpty { null },
        modifierExtension = modifierExtension.ifEmpty { null },
        identifier = identifier,
        name = name?.value,
        _name = name?.toElement(),
        status = status.value?.code,
        _status = status.toElement(),
        testScript = testScript,
        result = result.value?.code,
        _result = result.toElement(),
        score = score?.value?.toString()?.toDouble(),
        _score = score?.toElement(),
        tester = tester?.value,
        _tester = tester?.toElement(),
        issued = issued?.value?.toString(),
        _issued = issued?.toElement(),
        participant = participant.ifEmpty { null },
        setup = setup,
        test = test.ifEmpty { null },
        teardown = teardown,
      )
    }
  }

  // `status!!` and `result!!` throw a NullPointerException when either code is missing. Each value
  // is turned back into its enum by `fromCode` before being wrapped together with its Element.
  // Issued is parsed with FhirDateTime.fromString before being paired with _issued.
  fun toModel() = TestReport(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier,
    name = dev.ohs.fhir.model.r4.String.of(name, _name),
    status = Enumeration.of(TestReport.TestReportStatus.fromCode(status!!), _status),
    testScript = testScript,
    result = Enumeration.of(TestReport.TestReportResult.fromCode(result!!), _result),
    score = Decimal.of(score, _score),
    tester = dev.ohs.fhir.model.r4.String.of(tester, _tester),
    issued = DateTime.of(FhirDateTime.fromString(issued), _issued),
    participant = participant ?: emptyList(),
    setup = setup,
    test = test ?: emptyList(),
    teardown = teardown,
  )
}

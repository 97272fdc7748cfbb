/*
 * Converts a TestReport model to and from a flat, serializable form that mirrors the FHIR JSON
 * layout, where each primitive is split into a raw value field and an underscore-prefixed Element
 * field. fromModel flattens the model into these pairs and toModel joins each pair back into a
 * typed primitive. Enums are carried as their code strings, score as a Double, and issued as a
 * date-time string.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportParticipantSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportSetupSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportTeardownSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportTestSerializer
import kotlinx.serialization.Serializable

/**
 * testScript is the only constructor parameter without a default, so kotlinx.serialization rejects
 * input that lacks it. Null in a list field means the list is absent.
 */
@Serializable
public data class TestReportSurrogate(
  var id: String? = null,
  @Serializable(MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(IdentifierSerializer::class)
  var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(ReferenceSerializer::class)
  var testScript: Reference,
  var result: String? = null,
  var _result: Element? = null,
  @Serializable(DoubleSerializer::class)
  var score: Double? = null,
  var _score: Element? = null,
  var tester: String? = null,
  var _tester: Element? = null,
  var issued: String? = null,
  var _issued: Element? = null,
  var participant: List<@Serializable(TestReportParticipantSerializer::class) TestReport.Participant>? = null,
  @Serializable(TestReportSetupSerializer::class)
  var setup: TestReport.Setup? = null,
  var test: List<@Serializable(TestReportTestSerializer::class) TestReport.Test>? = null,
  @Serializable(TestReportTeardownSerializer::class)
  var teardown: TestReport.Teardown? = null
) {
  // Each value field is joined with its matching underscore Element by the typed of factories, and
  // absent lists become empty lists. status and result are forced with !!, so a surrogate missing
  // either one throws NullPointerException here, before fromCode runs.
  public fun toModel(): TestReport {
    // Arguments are positional, so their order must match the TestReport constructor exactly.
    return TestReport(
	    this.id,
	    this.meta,
	    Uri.of(implicitRules, _implicitRules),
	    Code.of(language, _language),
	    this.text,
	    this.contained ?: emptyList(),
	    this.extension ?: emptyList(),
	    this.modifierExtension ?: emptyList(),
	    this.identifier,
	    dev.ohs.fhir.model.r4b.String.of(name, _name),
	    Enumeration.of(TestReport.TestReportStatus.fromCode(status!!), _status),
	    testScript,
	    Enumeration.of(TestReport.TestReportResult.fromCode(result!!), _result),
	    Decimal.of(score, _score),
	    dev.ohs.fhir.model.r4b.String.of(tester, _tester),
	    DateTime.of(
        FhirDateTime.fromString(issued),
        _issued
      ),
	    this.participant ?: emptyList(),
	    this.setup,
	    this.test ?: emptyList(),
	    teardown
	  )
  }

  public companion object {
    /**
     * This is the inverse of toModel. Empty lists become null through takeIf, so a round trip
     * turns them back into empty lists. status and result are written as their enum code, which
     * toModel maps back through fromCode. score reaches a Double by going through its string form,
     * so a decimal printed as "0.85" is stored as 0.85. issued is stored as its toString text,
     * which toModel parses again with FhirDateTime.fromString.
     */
    public fun fromModel(model: TestReport): TestReportSurrogate {
      return TestReportSurrogate(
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
		    testScript = model.testScript,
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
		    teardown = model.teardown
		  )
    }
  }
}

/*
 * Converts ImmunizationEvaluation resources to and from a flat shape that kotlinx.serialization
 * can encode, following FHIR JSON, where a primitive's value and its element data sit in sibling
 * properties, the second one prefixed with an underscore. fromModel splits each wrapped primitive
 * into its raw value and its toElement() part. toModel joins each pair back through that type's of
 * factory. Lists go from empty to null on the way out and from null to empty on the way in, so an
 * empty list survives a round trip. Complex members such as references and codeable concepts pass
 * through unchanged, each encoded by the serializer named on its property.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.ImmunizationEvaluation
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationEvaluationDoseNumberSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationEvaluationSeriesDosesSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Properties with no default (patient, targetDisease, immunizationEvent, doseStatus) are required
 * by kotlinx.serialization, so decoding input that lacks one of them fails before toModel runs.
 * Every other property may be absent and then stays null.
 */
@Serializable
data class ImmunizationEvaluationSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var patient: Reference,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var authority: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var targetDisease: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var immunizationEvent: Reference,
  @Serializable(with = CodeableConceptSerializer::class) var doseStatus: CodeableConcept,
  var doseStatusReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var series: String? = null,
  var _series: Element? = null,
  @Serializable(with = ImmunizationEvaluationDoseNumberSerializer::class)
  var doseNumber: ImmunizationEvaluation.DoseNumber? = null,
  @Serializable(with = ImmunizationEvaluationSeriesDosesSerializer::class)
  var seriesDoses: ImmunizationEvaluation.SeriesDoses? = null
) {
  // Status is nullable here but is dereferenced with !!, so a surrogate with no status value
  // throws NullPointerException, even when _status is present. The date string is parsed with
  // FhirDateTime.fromString before it is paired with _date.
  fun toModel(): ImmunizationEvaluation {
    // description and series use the fully qualified model String type because the plain name
    // would resolve to kotlin.String.
    return ImmunizationEvaluation(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: emptyList(),
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      identifier = this.identifier ?: emptyList(),
      status =
        Enumeration.of(
          ImmunizationEvaluation.ImmunizationEvaluationStatusCodes.fromCode(this.status!!),
          this._status
        ),
      patient = this.patient,
      date = DateTime.of(FhirDateTime.fromString(this.date), this._date),
      authority = this.authority,
      targetDisease = this.targetDisease,
      immunizationEvent = this.immunizationEvent,
      doseStatus = this.doseStatus,
      doseStatusReason = this.doseStatusReason ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(this.description, this._description),
      series = dev.ohs.fhir.model.r4b.String.of(this.series, this._series),
      doseNumber = this.doseNumber,
      seriesDoses = this.seriesDoses
    )
  }

  companion object {
    /**
     * Each primitive yields two properties: the raw value and its element part, both null when the
     * model field is null. Status is not nullable on the model, so its code always comes from the
     * enum value and its element always comes from toElement.
     */
    fun fromModel(model: ImmunizationEvaluation): ImmunizationEvaluationSurrogate {
      // The date goes back out as text through toString on its value, which is the form that
      // toModel later parses with fromString.
      return ImmunizationEvaluationSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        patient = model.patient,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        authority = model.authority,
        targetDisease = model.targetDisease,
        immunizationEvent = model.immunizationEvent,
        doseStatus = model.doseStatus,
        doseStatusReason = model.doseStatusReason.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        series = model.series?.value,
        _series = model.series?.toElement(),
        doseNumber = model.doseNumber,
        seriesDoses = model.seriesDoses
      )
    }
  }
}

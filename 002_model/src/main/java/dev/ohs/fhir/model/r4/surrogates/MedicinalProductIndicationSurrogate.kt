package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductIndication
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Population
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

/**
 * Proxy data class for [MedicinalProductIndication] class with primitive type data values.
 *
 * Interaction between environment and a drug (INN or brand) for the treatment, for the prevention
 * of a condition, for diagnosis, for detection of a physiological condition or for a test of organic
 * functions.
 */
@Serializable
public data class MedicinalProductIndicationSurrogate(
  /** Logical id of this artifact. */
  var id: String? = null,
  /** Metadata about the resource. */
  var meta: Meta? = null,
  /** A set of rules under which this content was created. */
  var implicitRules: String? = null,
  /** Extensions for implicitRules. */
  var _implicitRules: Element? = null,
  /** Language of the resource content. */
  var language: String? = null,
  /** Extensions for language. */
  var _language: Element? = null,
  /** Text summary of the resource, for human interpretation. */
  var text: Narrative? = null,
  /** Contained, inline Resources. */
  var contained: List<Resource>? = null,
  /** Additional content defined by implementations. */
  var extension: List<Extension>? = null,
  /** Extensions that cannot be ignored. */
  var modifierExtension: List<Extension>? = null,
  /** The medication for which this is an indication. */
  var subject: List<Reference>? = null,
  /** The disease, symptom or procedure that is the indication for treatment. */
  var diseaseSymptomProcedure: CodeableConcept? = null,
  /** The status of the disease or symptom for the indication. */
  var diseaseStatus: CodeableConcept? = null,
  /** A co-morbidity (concurrent condition) or coinfection. */
  var comorbidity: List<CodeableConcept>? = null,
  /** The intended effect, aim or strategy to be achieved by the indication. */
  var intendedEffect: CodeableConcept? = null,
  /**
   * Timing or duration information as part of the indication.
   *
   * Timing or duration information as part of the indication.
   */
  var duration: Quantity? = null,
  /** Information about the use of the medicinal product in relation to other therapies. */
  var otherTherapy: List<MedicinalProductIndication.OtherTherapy>? = null,
  /** An unwanted effect of treatment with the drug. */
  var undesirableEffect: List<Reference>? = null,
  /** The population group to which this applies. */
  var population: List<Population>? = null
) {
  /**
   * Returns original [MedicinalProductIndication] instance from [this]
   * [MedicinalProductIndicationSurrogate] object.
   */
  public fun toModel(): MedicinalProductIndication =
    MedicinalProductIndication(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      subject = subject ?: emptyList(),
      diseaseSymptomProcedure = diseaseSymptomProcedure,
      diseaseStatus = diseaseStatus,
      comorbidity = comorbidity ?: emptyList(),
      intendedEffect = intendedEffect,
      duration = duration,
      otherTherapy = otherTherapy ?: emptyList(),
      undesirableEffect = undesirableEffect ?: emptyList(),
      population = population ?: emptyList(),
    )

  /**
   * fromModel and toModel are inverse mappings for every field. Lists that are empty in the model
   * become null here, and toModel turns null back into emptyList(), so an empty list and a missing
   * list give the same model. For example, a model with comorbidity = emptyList() yields
   * comorbidity = null, which maps back to emptyList(). The primitive fields implicitRules and
   * language are each split into two fields: the raw value, and the Element taken from toElement()
   * in the underscore field. toModel recombines each pair through Uri.of or Code.of. That means
   * any new primitive field needs its value and its underscore field filled in fromModel and
   * passed together in toModel. Otherwise its extensions are lost on a round trip. All other
   * fields are passed through by reference in both directions, so the surrogate and the model
   * share those objects.
   */
  public companion object {
    /**
     * Returns proxy [MedicinalProductIndicationSurrogate] instance from original
     * [MedicinalProductIndication] object.
     */
    public fun fromModel(model: MedicinalProductIndication): MedicinalProductIndicationSurrogate =
      MedicinalProductIndicationSurrogate(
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
        subject = model.subject.takeIf { it.isNotEmpty() },
        diseaseSymptomProcedure = model.diseaseSymptomProcedure,
        diseaseStatus = model.diseaseStatus,
        comorbidity = model.comorbidity.takeIf { it.isNotEmpty() },
        intendedEffect = model.intendedEffect,
        duration = model.duration,
        otherTherapy = model.otherTherapy.takeIf { it.isNotEmpty() },
        undesirableEffect = model.undesirableEffect.takeIf { it.isNotEmpty() },
        population = model.population.takeIf { it.isNotEmpty() },
      )
  }
}

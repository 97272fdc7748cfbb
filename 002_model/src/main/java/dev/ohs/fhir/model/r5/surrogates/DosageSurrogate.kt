/*
 * Converts between the Dosage model and a flat serializable shape in which each primitive is held
 * as a raw value plus an underscore-prefixed Element field. toModel rebuilds a Dosage from a
 * deserialized surrogate, and fromModel splits a Dosage into a surrogate ready for serialization.
 * The two differ for lists: the model holds lists, empty ones included, while the surrogate holds
 * null where a list is empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Dosage
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Timing

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so kotlinx.serialization treats each key as
 * optional. The pairs sequence/_sequence, text/_text, patientInstruction/_patientInstruction and
 * asNeeded/_asNeeded each carry one primitive's value and its Element data separately.
 */
@Serializable
internal data class DosageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  var additionalInstruction: List<CodeableConcept>? = null,
  var patientInstruction: String? = null,
  var _patientInstruction: Element? = null,
  var timing: Timing? = null,
  var asNeeded: Boolean? = null,
  var _asNeeded: Element? = null,
  var asNeededFor: List<CodeableConcept>? = null,
  var site: CodeableConcept? = null,
  var route: CodeableConcept? = null,
  var method: CodeableConcept? = null,
  var doseAndRate: List<Dosage.DoseAndRate>? = null,
  var maxDosePerPeriod: List<Ratio>? = null,
  var maxDosePerAdministration: Quantity? = null,
  var maxDosePerLifetime: Quantity? = null,
) {
  /**
   * Each null list becomes an empty list through orEmpty, so extension = null yields an empty
   * extension list. Each primitive pair goes to the matching of factory in dev.ohs.fhir.model.r5,
   * and the complex fields such as timing, site and route pass through unchanged.
   */
  fun toModel(): Dosage {
    return Dosage(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequence = dev.ohs.fhir.model.r5.Integer.of(sequence, _sequence),
      text = dev.ohs.fhir.model.r5.String.of(text, _text),
      additionalInstruction = additionalInstruction.orEmpty(),
      patientInstruction = dev.ohs.fhir.model.r5.String.of(patientInstruction, _patientInstruction),
      timing = timing,
      asNeeded = dev.ohs.fhir.model.r5.Boolean.of(asNeeded, _asNeeded),
      asNeededFor = asNeededFor.orEmpty(),
      site = site,
      route = route,
      method = method,
      doseAndRate = doseAndRate.orEmpty(),
      maxDosePerPeriod = maxDosePerPeriod.orEmpty(),
      maxDosePerAdministration = maxDosePerAdministration,
      maxDosePerLifetime = maxDosePerLifetime,
    )
  }

  companion object {
    /**
     * takeIf { it.isNotEmpty() } stores null for an empty list, so an empty additionalInstruction
     * becomes null here and toModel turns it back into an empty list. Each primitive is split into
     * value and toElement(), and when the primitive is null both halves are null.
     */
    fun fromModel(model: Dosage): DosageSurrogate {
      return DosageSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence?.value,
        _sequence = model.sequence?.toElement(),
        text = model.text?.value,
        _text = model.text?.toElement(),
        additionalInstruction = model.additionalInstruction.takeIf { it.isNotEmpty() },
        patientInstruction = model.patientInstruction?.value,
        _patientInstruction = model.patientInstruction?.toElement(),
        timing = model.timing,
        asNeeded = model.asNeeded?.value,
        _asNeeded = model.asNeeded?.toElement(),
        asNeededFor = model.asNeededFor.takeIf { it.isNotEmpty() },
        site = model.site,
        route = model.route,
        method = model.method,
        doseAndRate = model.doseAndRate.takeIf { it.isNotEmpty() },
        maxDosePerPeriod = model.maxDosePerPeriod.takeIf { it.isNotEmpty() },
        maxDosePerAdministration = model.maxDosePerAdministration,
        maxDosePerLifetime = model.maxDosePerLifetime,
      )
    }
  }
}

/*
 * Converts Dosage to and from a flat serializable form that matches the FHIR JSON layout, where
 * each primitive value has a sibling underscore field holding its id and extensions as an Element.
 * Decoding fills this surrogate and calls toModel to build the Dosage, and encoding calls
 * fromModel and then serializes the surrogate. Empty lists in the model map to null here and back
 * to empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DosageAsNeededSerializer
import dev.ohs.fhir.model.r4.serializers.DosageDoseAndRateSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import dev.ohs.fhir.model.r4.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property missing from the JSON decodes as null, and nested
 * types are handled by the named serializers on their annotations.
 */
@Serializable
internal data class DosageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var text: String? = null,
  var _text: Element? = null,
  var additionalInstruction:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  var patientInstruction: String? = null,
  var _patientInstruction: Element? = null,
  @Serializable(with = TimingSerializer::class)
  var timing: Timing? = null,
  @Serializable(with = DosageAsNeededSerializer::class)
  var asNeeded: Dosage.AsNeeded? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var site: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var route: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var method: CodeableConcept? = null,
  var doseAndRate:
    List<@Serializable(with = DosageDoseAndRateSerializer::class) Dosage.DoseAndRate>? =
    null,
  @Serializable(with = RatioSerializer::class)
  var maxDosePerPeriod: Ratio? = null,
  @Serializable(with = QuantitySerializer::class)
  var maxDosePerAdministration: Quantity? = null,
  @Serializable(with = QuantitySerializer::class)
  var maxDosePerLifetime: Quantity? = null,
) {
  /**
   * Each primitive is rebuilt by passing its raw value and its underscore Element together to
   * Integer.of or String.of, so a value's extensions return to the same property. Null lists
   * become empty lists, so the model never holds a null list.
   */
  fun toModel(): Dosage {
    return Dosage(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = dev.ohs.fhir.model.r4.Integer.of(sequence, _sequence),
      text = dev.ohs.fhir.model.r4.String.of(text, _text),
      additionalInstruction = additionalInstruction ?: emptyList(),
      patientInstruction = dev.ohs.fhir.model.r4.String.of(patientInstruction, _patientInstruction),
      timing = timing,
      asNeeded = asNeeded,
      site = site,
      route = route,
      method = method,
      doseAndRate = doseAndRate ?: emptyList(),
      maxDosePerPeriod = maxDosePerPeriod,
      maxDosePerAdministration = maxDosePerAdministration,
      maxDosePerLifetime = maxDosePerLifetime,
    )
  }

  companion object {
    /**
     * Reverses toModel. A primitive is split into its value and its toElement() result, and an
     * empty list becomes null. For example, an empty extension list becomes null, and toModel
     * turns it back into an empty list, so the round trip keeps it unchanged.
     */
    fun fromModel(model: Dosage): DosageSurrogate {
      // Timing, asNeeded, site, route, method and the max-dose fields pass through unchanged
      // because their serializers appear on the surrogate's fields.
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
        asNeeded = model.asNeeded,
        site = model.site,
        route = model.route,
        method = model.method,
        doseAndRate = model.doseAndRate.takeIf { it.isNotEmpty() },
        maxDosePerPeriod = model.maxDosePerPeriod,
        maxDosePerAdministration = model.maxDosePerAdministration,
        maxDosePerLifetime = model.maxDosePerLifetime,
      )
    }
  }
}

/*
 * Gives MedicinalProduct.SpecialDesignation a flat, kotlinx-serializable form. Lists are nullable
 * here and the date is split into a string value and an Element. toModel turns a decoded surrogate
 * into the model, and the companion's fromModel builds a surrogate from a model before encoding,
 * so the two methods are inverses for lists and date.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProduct
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductSpecialDesignationIndicationSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input still decode. The per-element
 * serializer annotations pick the serializer for each nested FHIR type.
 */
@Serializable
data class MedicinalProductSpecialDesignationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
    @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
    @Serializable(CodeableConceptSerializer::class) var intendedUse: CodeableConcept? = null,
    @Serializable(MedicinalProductSpecialDesignationIndicationSerializer::class)
    var indication: MedicinalProduct.SpecialDesignation.Indication? = null,
    @Serializable(CodeableConceptSerializer::class) var status: CodeableConcept? = null,
    var date: String? = null,
    var _date: Element? = null,
    @Serializable(CodeableConceptSerializer::class) var species: CodeableConcept? = null
) {
  /**
   * Null lists become empty lists, so the model never holds null collections. The date is rebuilt
   * by passing FhirDateTime.fromString(date) and _date together to DateTime.of.
   */
  fun toModel(): MedicinalProduct.SpecialDesignation =
      MedicinalProduct.SpecialDesignation(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          identifier = identifier.orEmpty(),
          type = type,
          intendedUse = intendedUse,
          indication = indication,
          status = status,
          date = DateTime.of(FhirDateTime.fromString(date), _date),
          species = species)

  companion object {
    // Empty model lists become null, the reverse of toModel's orEmpty. For example, no extensions
    // gives extension = null, and toModel returns an empty list again. A null model.date leaves
    // both date and _date null.
    fun fromModel(model: MedicinalProduct.SpecialDesignation): MedicinalProductSpecialDesignationSurrogate =
        MedicinalProductSpecialDesignationSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            identifier = model.identifier.takeIf { it.isNotEmpty() },
            type = model.type,
            intendedUse = model.intendedUse,
            indication = model.indication,
            status = model.status,
            date = model.date?.value?.toString(),
            _date = model.date?.toElement(),
            species = model.species)
  }
}

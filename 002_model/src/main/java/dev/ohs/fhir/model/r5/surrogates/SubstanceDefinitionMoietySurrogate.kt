/*
 * Converts a SubstanceDefinition.Moiety to and from a flat @Serializable shape. fromModel splits
 * each FHIR string field into a plain Kotlin value and an underscore-prefixed Element, and turns
 * empty extension lists into null. toModel reverses both steps.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.String.Companion.of
import dev.ohs.fhir.model.r5.SubstanceDefinition
import kotlinx.serialization.Serializable

/**
 * Fields map one to one onto the moiety. The exceptions are name and molecularFormula, each of
 * which comes as a value and an Element that are read together.
 */
@Serializable
public data class SubstanceDefinitionMoietySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var role: CodeableConcept? = null,
  var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null,
  var stereochemistry: CodeableConcept? = null,
  var opticalActivity: CodeableConcept? = null,
  var molecularFormula: String? = null,
  var _molecularFormula: Element? = null,
  var amount: SubstanceDefinition.Moiety.Amount? = null,
  var measurementType: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists because the model's lists are non-null. of(...) joins
   * each value with its Element, for example name with _name.
   */
  public fun toModel(): SubstanceDefinition.Moiety = SubstanceDefinition.Moiety(
      id =        id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      role =      role,
      identifier =        identifier,
      name =      of(name, _name),
      stereochemistry =       stereochemistry,
      opticalActivity =       opticalActivity,
      molecularFormula =      of(molecularFormula, _molecularFormula),
      amount =    amount,
      measurementType =       measurementType,
    )

  public companion object {
    // An empty list maps to null, so an empty list and an absent one look the same here. A null
    // name or molecularFormula leaves both its value and its Element null.
    public fun fromModel(`model`: SubstanceDefinition.Moiety): SubstanceDefinitionMoietySurrogate =
        SubstanceDefinitionMoietySurrogate(
      id =        model.id,
      extension = if (model.extension.isNotEmpty()) model.extension else null,
      modifierExtension = if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
      role =      model.role,
      identifier =        model.identifier,
      name =      model.name?.value,
      _name =     model.name?.toElement(),
      stereochemistry =       model.stereochemistry,
      opticalActivity =       model.opticalActivity,
      molecularFormula =      model.molecularFormula?.value,
      _molecularFormula =     model.molecularFormula?.toElement(),
      amount =    model.amount,
      measurementType =       model.measurementType,
    )
  }
}

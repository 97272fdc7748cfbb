/*
 * Converts between the SubstanceNucleicAcid model and a flat serializable form. In that form each
 * primitive field is split into a raw Kotlin value and an underscore-prefixed Element. toModel
 * pairs each value with its Element through the primitive type's of factory and turns absent lists
 * into empty ones. fromModel reverses this, so a field added in one direction needs the matching
 * change in the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Integer
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.SubstanceNucleicAcid
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Each underscore-prefixed field holds the element data of the primitive that has the same name
 * without the underscore.
 */
@Serializable
data class SubstanceNucleicAcidSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequenceType: CodeableConcept? = null,
  var numberOfSubunits: kotlin.Int? = null,
  var _numberOfSubunits: Element? = null,
  var areaOfHybridisation: kotlin.String? = null,
  var _areaOfHybridisation: Element? = null,
  var oligoNucleotideType: CodeableConcept? = null,
  var subunit: List<SubstanceNucleicAcid.Subunit>? = null,
) {
  /**
   * Null lists become empty lists, so the built model never holds a null list. For example,
   * numberOfSubunits = 2 with no _numberOfSubunits becomes Integer.of(2, null).
   */
  fun toModel() =
    SubstanceNucleicAcid(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequenceType = sequenceType,
      numberOfSubunits = Integer.of(numberOfSubunits, _numberOfSubunits),
      areaOfHybridisation = String.of(areaOfHybridisation, _areaOfHybridisation),
      oligoNucleotideType = oligoNucleotideType,
      subunit = subunit.orEmpty(),
    )

  companion object {
    // Empty model lists are stored as null, and toModel turns them back into empty lists. An
    // absent primitive leaves both its value and its underscore field null.
    fun fromModel(model: SubstanceNucleicAcid) =
      SubstanceNucleicAcidSurrogate(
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
        sequenceType = model.sequenceType,
        numberOfSubunits = model.numberOfSubunits?.value,
        _numberOfSubunits = model.numberOfSubunits?.toElement(),
        areaOfHybridisation = model.areaOfHybridisation?.value,
        _areaOfHybridisation = model.areaOfHybridisation?.toElement(),
        oligoNucleotideType = model.oligoNucleotideType,
        subunit = model.subunit.takeIf { it.isNotEmpty() },
      )
  }
}

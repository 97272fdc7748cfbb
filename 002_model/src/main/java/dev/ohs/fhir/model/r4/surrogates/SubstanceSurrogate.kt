/*
 * Converts a Substance between the model form and a flat serializable form in which each primitive
 * is split into a raw value field and an underscore-prefixed Element field that carries its extra
 * data. toModel rebuilds each wrapped primitive from that pair, turns null lists into empty lists
 * and parses the status text into the substance status enumeration. fromModel does the reverse: it
 * splits each primitive into value and element and turns empty lists into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Substance
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the value field of the same name; code is the only field with
 * no default, so it must always be supplied.
 */
@Serializable
internal data class SubstanceSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var category: List<CodeableConcept>? = null,
  var code: CodeableConcept,
  var description: String? = null,
  var _description: Element? = null,
  var instance: List<Substance.Instance>? = null,
  var ingredient: List<Substance.Ingredient>? = null,
) {
  /**
   * Status is converted only when its text is non-null, so a _status that arrives without a status
   * is dropped; the other primitives are rebuilt by their of calls from both halves.
   */
  fun toModel(): Substance {
    return Substance(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = status?.let { Enumeration.of(Substance.FHIRSubstanceStatus.fromCode(it), _status) },
      category = category ?: emptyList(),
      code = code,
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      instance = instance ?: emptyList(),
      ingredient = ingredient ?: emptyList(),
    )
  }

  companion object {
    /**
     * takeIf maps an empty list to null, and toModel maps that null back to an empty list, so an
     * empty identifier list survives a round trip unchanged; status is stored as its code text.
     */
    fun fromModel(model: Substance): SubstanceSurrogate {
      return SubstanceSurrogate(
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
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        category = model.category.takeIf { it.isNotEmpty() },
        code = model.code,
        description = model.description?.value,
        _description = model.description?.toElement(),
        instance = model.instance.takeIf { it.isNotEmpty() },
        ingredient = model.ingredient.takeIf { it.isNotEmpty() },
      )
    }
  }
}

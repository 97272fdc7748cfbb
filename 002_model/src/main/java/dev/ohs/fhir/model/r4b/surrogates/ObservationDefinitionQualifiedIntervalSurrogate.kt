/*
 * Converts ObservationDefinition.QualifiedInterval to and from a flat serializable form. In that
 * form each primitive field is split into a raw string plus a companion underscore-prefixed
 * Element. toModel rebuilds the typed enumeration and string wrappers and turns absent lists into
 * empty ones. fromModel reverses this and sets empty lists to null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ObservationDefinition
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so input that lacks any field still yields an
 * instance.
 */
@Serializable
public data class ObservationDefinitionQualifiedIntervalSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var category: String? = null,
  var _category: Element? = null,
  var range: Range? = null,
  var context: CodeableConcept? = null,
  var appliesTo: List<CodeableConcept>? = null,
  var gender: String? = null,
  var _gender: Element? = null,
  var age: Range? = null,
  var gestationalAge: Range? = null,
  var condition: String? = null,
  var _condition: Element? = null
) {
  /**
   * Category is wrapped only when the category string is present, so a lone _category is dropped.
   * Gender and condition always go through their of factories, even when the raw value is null.
   */
  public fun toModel(): ObservationDefinition.QualifiedInterval =
    ObservationDefinition.QualifiedInterval(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      category = this.category?.let {
        // The stored code string is parsed through ObservationRangeCategory.fromCode and paired
        // with its companion Element.
        Enumeration.of(ObservationDefinition.ObservationRangeCategory.fromCode(it), this._category)
      },
      range = this.range,
      context = this.context,
      appliesTo = this.appliesTo ?: listOf(),
      gender = Enumeration.of(this.gender?.let { AdministrativeGender.fromCode(it) }, this._gender),
      age = this.age,
      gestationalAge = this.gestationalAge,
      condition = dev.ohs.fhir.model.r4b.String.of(this.condition, this._condition)
    )

  public companion object {
    // Empty model lists become null, and toModel turns null back into listOf(). For example,
    // extension = listOf() maps to null and returns as an empty list.
    public fun fromModel(model: ObservationDefinition.QualifiedInterval):
        ObservationDefinitionQualifiedIntervalSurrogate =
      ObservationDefinitionQualifiedIntervalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category?.value?.code,
        _category = model.category?.toElement(),
        range = model.range,
        context = model.context,
        appliesTo = model.appliesTo.ifEmpty { null },
        gender = model.gender?.value?.code,
        _gender = model.gender?.toElement(),
        age = model.age,
        gestationalAge = model.gestationalAge,
        condition = model.condition?.value,
        _condition = model.condition?.toElement()
      )
  }
}

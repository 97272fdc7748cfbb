/*
 * Converts an ObservationDefinition qualified interval between the domain model and a flat
 * serializable form that keeps FHIR JSON's split of each primitive into a raw value and an
 * underscore-prefixed Element. toModel rebuilds the model from the stored strings and their
 * Elements, and fromModel splits the model's values back into these pairs. Lists that are null in
 * one form are empty in the other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ObservationDefinition
import dev.ohs.fhir.model.r4.ObservationDefinition.ObservationRangeCategory
import dev.ohs.fhir.model.r4.ObservationDefinition.QualifiedInterval
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import dev.ohs.fhir.model.r4.terminologies.AdministrativeGender
import kotlinx.serialization.Serializable

/**
 * Each coded or text field (category, gender, condition) is paired with an underscore Element
 * holding that primitive's id and extensions. Ranges and codeable concepts use their own
 * serializers.
 */
@Serializable
public data class ObservationDefinitionQualifiedIntervalSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var category: String? = null,
  public var _category: Element? = null,
  @Serializable(with = RangeSerializer::class)
  public var range: Range? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var context: CodeableConcept? = null,
  public var appliesTo: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var gender: String? = null,
  public var _gender: Element? = null,
  @Serializable(with = RangeSerializer::class)
  public var age: Range? = null,
  @Serializable(with = RangeSerializer::class)
  public var gestationalAge: Range? = null,
  public var condition: String? = null,
  public var _condition: Element? = null,
) {
  public fun toModel(): ObservationDefinition.QualifiedInterval {
    // Missing lists become empty lists, so the model never sees null collections.
    return QualifiedInterval(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      category = category?.let {
        // The category Enumeration is built only when a category code is present, so a _category
        // Element without a code is dropped.
        Enumeration.of(
          ObservationRangeCategory.fromCode(it),
          _category
        )
      },
      range = range,
      context = context,
      appliesTo = appliesTo ?: emptyList(),
      gender = Enumeration.of(gender?.let { AdministrativeGender.fromCode(it) }, _gender),
      age = age,
      gestationalAge = gestationalAge,
      condition = dev.ohs.fhir.model.r4.String.of(condition, _condition)
    )
  }

  public companion object {
    /**
     * Empty lists become null, which undoes toModel. For example, an empty extension list is
     * stored as null and read back as an empty list.
     */
    public fun fromModel(model: ObservationDefinition.QualifiedInterval):
        ObservationDefinitionQualifiedIntervalSurrogate {
      return ObservationDefinitionQualifiedIntervalSurrogate(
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
}

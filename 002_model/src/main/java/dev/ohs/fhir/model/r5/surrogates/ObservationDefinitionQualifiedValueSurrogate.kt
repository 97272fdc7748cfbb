package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ObservationDefinition.ObservationRangeCategory
import dev.ohs.fhir.model.r5.ObservationDefinition.QualifiedValue
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.terminologies.AdministrativeGender

import kotlinx.serialization.Serializable

/**
 * Definitional information about the results of a observation.
 *
 * Set of values that may be a result of an observation.
 * Multiple `QualifiedValue`s can be used to convey different qualifications for various ranges of values.
 * For example, in an ophthalmological eye exam, an OD (Oculus Dexter, right eye) the sphere can be from
 * zero to +2.0, whereas from OS (Oculus Sinister, left eye) it might be from zero to -2.0.
 */
@Serializable
public data class ObservationDefinitionQualifiedValueSurrogate(
  /** Unique id for inter-element referencing */
  public var id: String? = null,

  /** Additional content defined by implementations */
  public var extension: List<Extension>? = null,

  /** Extensions that cannot be ignored even if unrecognized */
  public var modifierExtension: List<Extension>? = null,

  /** Context qualifier for the set of qualifiers */
  public var context: CodeableConcept? = null,

  /** Targetted population for the set of qualifiers */
  public var appliesTo: List<CodeableConcept>? = null,

  /** male | female | other | unknown */
  public var gender: String? = null,

  /** Extensions for gender */
  public var _gender: Element? = null,

  /** Applicable age range for the set of qualifiers */
  public var age: Range? = null,

  /** Applicable gestational age range for the set of qualifiers */
  public var gestationalAge: Range? = null,

  /** Condition  associated with the set of qualifiers */
  public var condition: String? = null,

  /** Extensions for condition */
  public var _condition: Element? = null,

  /** reference | critical | absolute */
  public var rangeCategory: String? = null,

  /** Extensions for rangeCategory */
  public var _rangeCategory: Element? = null,

  /** The range for continuous or ordinal observations */
  public var range: Range? = null,

  /** Value set of valid coded values as part of this set of qualifiers */
  public var validCodedValueSet: String? = null,

  /** Extensions for validCodedValueSet */
  public var _validCodedValueSet: Element? = null,

  /** Value set of normal coded values as part of this set of qualifiers */
  public var normalCodedValueSet: String? = null,

  /** Extensions for normalCodedValueSet */
  public var _normalCodedValueSet: Element? = null,

  /** Value set of abnormal coded values as part of this set of qualifiers */
  public var abnormalCodedValueSet: String? = null,

  /** Extensions for abnormalCodedValueSet */
  public var _abnormalCodedValueSet: Element? = null,

  /** Value set of critical coded values as part of this set of qualifiers */
  public var criticalCodedValueSet: String? = null,

  /** Extensions for criticalCodedValueSet */
  public var _criticalCodedValueSet: Element? = null,
) {
  /**
   * Builds the model from the flat JSON shape. Missing lists become empty lists, so the model
   * never holds null collections. Gender and rangeCategory are built only when their code string
   * is present; an `_gender` or `_rangeCategory` element with no code is dropped. Condition and
   * the four canonicals are always passed as value and element pair to `of`, so an element without
   * a value still reaches that call.
   */
  public fun toModel(): QualifiedValue = QualifiedValue(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    context = context,
    appliesTo = appliesTo ?: emptyList(),
    gender = Enumeration.of(gender?.let { AdministrativeGender.fromCode(it) }, _gender),
    age = age,
    gestationalAge = gestationalAge,
    condition = dev.ohs.fhir.model.r5.String.of(condition, _condition),
    rangeCategory = rangeCategory?.let { rangeCategory?.let { Enumeration.of(ObservationRangeCategory.fromCode(it), _rangeCategory) } },
    range = range,
    validCodedValueSet = Canonical.of(validCodedValueSet, _validCodedValueSet),
    normalCodedValueSet = Canonical.of(normalCodedValueSet, _normalCodedValueSet),
    abnormalCodedValueSet = Canonical.of(abnormalCodedValueSet, _abnormalCodedValueSet),
    criticalCodedValueSet = Canonical.of(criticalCodedValueSet, _criticalCodedValueSet),
  )

  /**
   * Conversion from the model lives here so a surrogate can be built without an existing instance.
   */
  public companion object {
    // Splits each primitive into its value and an underscore-prefixed `Element`, matching FHIR
    // JSON, where a primitive's id and extensions sit in a sibling property. Empty lists become
    // null, which is the reverse of `toModel`, so null and empty lists both round-trip to empty.
    // Enumerations keep only their `code` string, for example a gender becomes "female" plus its
    // element.
    public fun fromModel(model: QualifiedValue): ObservationDefinitionQualifiedValueSurrogate =
        ObservationDefinitionQualifiedValueSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          context = model.context,
          appliesTo = model.appliesTo.ifEmpty { null },
          gender = model.gender?.value?.code,
          _gender = model.gender?.toElement(),
          age = model.age,
          gestationalAge = model.gestationalAge,
          condition = model.condition?.value,
          _condition = model.condition?.toElement(),
          rangeCategory = model.rangeCategory?.value?.code,
          _rangeCategory = model.rangeCategory?.toElement(),
          range = model.range,
          validCodedValueSet = model.validCodedValueSet?.value,
          _validCodedValueSet = model.validCodedValueSet?.toElement(),
          normalCodedValueSet = model.normalCodedValueSet?.value,
          _normalCodedValueSet = model.normalCodedValueSet?.toElement(),
          abnormalCodedValueSet = model.abnormalCodedValueSet?.value,
          _abnormalCodedValueSet = model.abnormalCodedValueSet?.toElement(),
          criticalCodedValueSet = model.criticalCodedValueSet?.value,
          _criticalCodedValueSet = model.criticalCodedValueSet?.toElement(),
        )
  }
}

/*
 * Carries a SubstanceDefinition.Moiety through kotlinx.serialization in a flat shape where each
 * string field is split in two: a plain value property, and an underscore-prefixed Element
 * property holding that value's id and extensions. fromModel flattens a model into this surrogate
 * and toModel rebuilds the model from it. Fields that are not plain strings pass across unchanged,
 * each encoded by the serializer named in its annotation.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.SubstanceDefinitionMoietyAmountSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded object can omit any field; name/_name and
 * molecularFormula/_molecularFormula are the split pairs.
 */
@Serializable
public data class SubstanceDefinitionMoietySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) public var role: CodeableConcept? = null,
  @Serializable(with = IdentifierSerializer::class) public var identifier: Identifier? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var stereochemistry: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var opticalActivity: CodeableConcept? = null,
  public var molecularFormula: String? = null,
  public var _molecularFormula: Element? = null,
  @Serializable(with = SubstanceDefinitionMoietyAmountSerializer::class)
  public var amount: SubstanceDefinition.Moiety.Amount? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var measurementType: CodeableConcept? = null
) {

  /**
   * Rebuilds each split string by handing its value and Element to String.of. Null extension lists
   * become empty lists, so the model never holds a null list.
   */
  public fun toModel(): SubstanceDefinition.Moiety = SubstanceDefinition.Moiety(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    role = this.role,
    identifier = this.identifier,
    name = dev.ohs.fhir.model.r4b.String.of(this@SubstanceDefinitionMoietySurrogate.name, this@SubstanceDefinitionMoietySurrogate._name),
    stereochemistry = this.stereochemistry,
    opticalActivity = this.opticalActivity,
    molecularFormula = dev.ohs.fhir.model.r4b.String.of(this@SubstanceDefinitionMoietySurrogate.molecularFormula, this@SubstanceDefinitionMoietySurrogate._molecularFormula),
    amount = this.amount,
    measurementType = this.measurementType
  )

  public companion object {
    // Inverse of toModel. Empty extension lists become null, so a round trip turns an empty list
    // into null and back into an empty list. A null name or molecularFormula leaves both halves of
    // its pair null.
    public fun fromModel(model: SubstanceDefinition.Moiety): SubstanceDefinitionMoietySurrogate =
        SubstanceDefinitionMoietySurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() } ,
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() } ,
      role = model.role,
      identifier = model.identifier,
      name = model.name?.value,
      _name = model.name?.toElement(),
      stereochemistry = model.stereochemistry,
      opticalActivity = model.opticalActivity,
      molecularFormula = model.molecularFormula?.value,
      _molecularFormula = model.molecularFormula?.toElement(),
      amount = model.amount,
      measurementType = model.measurementType
    )
  }
}

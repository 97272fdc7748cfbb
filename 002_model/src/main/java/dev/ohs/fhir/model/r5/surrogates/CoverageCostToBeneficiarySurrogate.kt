package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CoverageCostToBeneficiaryValueSerializer
import kotlinx.serialization.Serializable

/** Calculate how costs will be shared between the insurance plan, the beneficiary and other parties. */
@Serializable
data class CoverageCostToBeneficiarySurrogate(
  public var id: String? = null,

  /** May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
  public var extension: List<Extension>? = null,

  /** May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer is allowed to define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
  public var modifierExtension: List<Extension>? = null,

  /** The category of patient centric costs associated with treatment. */
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  public var category: CodeableConcept? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  public var network: CodeableConcept? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  public var unit: CodeableConcept? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  public var term: CodeableConcept? = null,

  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CoverageCostToBeneficiaryValueSerializer::class)
  public var value: Coverage.CostToBeneficiary.Value? = null,

  /** A suite of codes indicating exceptions or reductions to patient costs and their effective periods. */
  public var exception: List<Coverage.CostToBeneficiary.Exception>? = null,
) {
  /**
   * Rebuilds the domain object, turning each absent list into an empty list, because the model
   * keeps extension, modifierExtension and exception as non-null lists. All other fields are
   * copied as they are, so a null type, value or term stays null.
   */
  public fun toModel(): Coverage.CostToBeneficiary {
    // Only the list fields change form in this mapping. The CodeableConcept fields and value are
    // passed by reference and are not copied, so editing them through the surrogate also changes
    // the model.
    return Coverage.CostToBeneficiary(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        type = this.type,
        category = this.category,
        network = this.network,
        unit = this.unit,
        term = this.term,
        value = this.value,
        exception = this.exception ?: emptyList(),
    )
  }

  /**
   * fromModel sits on the companion so a serializer can turn a model into a surrogate without an
   * instance, and toModel turns it back.
   */
  public companion object {
    /**
     * Builds the wire form from a model. Each empty list becomes null, so a field that was left
     * out when read is left out again when written. Because of this, an empty list and a missing
     * list look the same after a round trip.
     */
    public fun fromModel(model: Coverage.CostToBeneficiary): CoverageCostToBeneficiarySurrogate {
      return CoverageCostToBeneficiarySurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          type = model.type,
          category = model.category,
          network = model.network,
          unit = model.unit,
          term = model.term,
          value = model.value,
          exception = model.exception.ifEmpty { null },
      )
    }
  }
}

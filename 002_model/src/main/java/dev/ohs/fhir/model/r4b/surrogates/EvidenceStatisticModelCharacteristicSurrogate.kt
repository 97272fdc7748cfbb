package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

@Serializable
public data class EvidenceStatisticModelCharacteristicSurrogate(
  /** Unique id for the element within a resource (for internal references). This may be any
   * string value that does not contain spaces.
   */
  public val id: String? = null,
  /** May be used to represent additional information that is not part of the basic definition of
   * the element. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of
   * the extension.
   */
  public val extension: List<Extension>? = null,
  /** May be used to represent additional information that is not part of the basic definition of
   * the element and that modifies the understanding of the element in which it is contained
   * and/or the understanding of the containing element's descendants. Usually modifier elements
   * provide negation or qualification. To make the use of extensions safe and manageable, there is
   * a strict set of governance applied to the definition and use of extensions. Though any
   * implementer is allowed to define an extension, there is a set of requirements that SHALL be
   * met as part of the definition of the extension. Applications processing a resource are
   * required to check for modifier extensions.
   *
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
   * (including cannot change the meaning of modifierExtension itself).
   */
  public val modifierExtension: List<Extension>? = null,
  public val code: CodeableConcept,
  public val `value`: Quantity? = null,
  public val variable: List<Evidence.Statistic.ModelCharacteristic.Variable>? = null,
  public val attributeEstimate: List<Evidence.Statistic.AttributeEstimate>? = null,
) {
	/**
	 * Null lists become empty lists here, so the model never holds null for extension,
	 * modifierExtension, variable or attributeEstimate. id and value stay nullable and pass
	 * through unchanged.
	 */
	public fun toModel(): Evidence.Statistic.ModelCharacteristic =
    Evidence.Statistic.ModelCharacteristic(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      code = this.code,
      value = this.value,
      variable = this.variable ?: emptyList(),
      attributeEstimate = this.attributeEstimate ?: emptyList(),
    )

	/**
	 * Builds the surrogate from a model before serialization. Pair it with toModel when reading so
	 * list fields keep the null versus empty rule consistent.
	 */
	public companion object {
		// Inverse of toModel: a round trip keeps every field, except that an absent list and an
		// empty list come back the same way, as empty in the model.
		public fun fromModel(model: Evidence.Statistic.ModelCharacteristic): EvidenceStatisticModelCharacteristicSurrogate {
			val id = model.id
			val extension = model.extension
			val modifierExtension = model.modifierExtension
			val code = model.code
			val value = model.value
			val variable = model.variable
			val attributeEstimate = model.attributeEstimate
    // Empty lists are stored as null so they are left out when serialized
    return EvidenceStatisticModelCharacteristicSurrogate(
      id = id,
      extension = extension.ifEmpty { null },
      modifierExtension = modifierExtension.ifEmpty { null },
      code = code,
      value = value,
      variable = variable.ifEmpty { null },
      attributeEstimate = attributeEstimate.ifEmpty { null },
    )
		}
	}
}

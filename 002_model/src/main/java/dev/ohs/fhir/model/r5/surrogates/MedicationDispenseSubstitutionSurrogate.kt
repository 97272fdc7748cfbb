package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationDispense
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Indicates whether or not substitution was made as part of the dispense. In some cases,
 * substitution will be expected but does not happen, in other cases substitution is not expected but
 * does happen. This block explains what substitution did or did not happen and why. If nothing is
 * specified, substitution was not done.
 *
 * @property id Unique id for the element within a resource (for internal references). This may be
 * any string value that does not contain spaces.
 * @property extension May be used to represent additional information that is not part of the basic
 * definition of the element. To make the use of extensions safe and manageable, there is a strict
 * set of governance applied to the definition and use of extensions. Though any implementer can
 * define an extension, there is a set of requirements that SHALL be met as part of the definition
 * of the extension.
 * @property modifierExtension May be used to represent additional information that is not part of
 * the basic definition of the element and that modifies the understanding of the element in which
 * it is contained and/or the understanding of the containing element's descendants. Usually
 * modifier elements provide negation or qualification. To make the use of extensions safe and
 * manageable, there is a strict set of governance applied to the definition and use of extensions.
 * Though any implementer can define an extension, there is a set of requirements that SHALL be met
 * as part of the definition of the extension. Applications processing a resource are required to
 * check for modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements
 * on Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
 * @property wasSubstituted True if the dispenser dispensed a product that is different than the
 * prescription.
 * @property type A code signifying whether a different drug was dispensed from what was prescribed.
 * @property reason Indicates the reason for the substitution (or lack of substitution) from what
 * was prescribed.
 * @property responsibleParty The person or organization that has primary responsibility for the
 * substitution.
 */
@Serializable
data class MedicationDispenseSubstitutionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var wasSubstituted: Boolean? = null,
  var _wasSubstituted: Element? = null,
  var type: CodeableConcept? = null,
  var reason: List<CodeableConcept>? = null,
  var responsibleParty: Reference? = null,
) {
  /**
   * Converts to the model type. Absent lists become empty lists, so the model never holds null for
   * them. The value and its _wasSubstituted element are merged back into one model Boolean, and
   * the !! throws a NullPointerException if Boolean.of returns null, because the model field is
   * non-null.
   */
  fun toModel(): MedicationDispense.Substitution =
    MedicationDispense.Substitution(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      wasSubstituted =
        dev.ohs.fhir.model.r5.Boolean.of(
          wasSubstituted,
          _wasSubstituted
        )!!,
      type = type,
      reason = reason.orEmpty(),
      responsibleParty = responsibleParty,
    )

  companion object {
    // Inverse of toModel. Empty lists are stored as null, and toModel turns them back into empty
    // lists, so a round trip keeps them equal. The model Boolean is split into its raw value and a
    // separate Element in _wasSubstituted, following the FHIR JSON convention of an
    // underscore-prefixed sibling for a primitive's id and extensions.
    fun fromModel(model: MedicationDispense.Substitution) =
      MedicationDispenseSubstitutionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        wasSubstituted = model.wasSubstituted.value,
        _wasSubstituted = model.wasSubstituted.toElement(),
        type = model.type,
        reason = model.reason.ifEmpty { null },
        responsibleParty = model.responsibleParty,
      )
  }
}

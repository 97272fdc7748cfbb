/*
 * Converts a MedicationDispense.Substitution to and from a flat serializable form. In this form,
 * the wasSubstituted primitive is split into its raw value and an underscore-prefixed Element
 * holding that primitive's own id and extensions. The serializer-annotated list and
 * CodeableConcept fields are handled by their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationDispense
import dev.ohs.fhir.model.r4.MedicationDispense.Substitution
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationDispenseSubstitutionSurrogate(
   var id: String? = null,
   var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
   var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
   var wasSubstituted: Boolean? = null,
   var _wasSubstituted: Element? = null,
   @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
   var reason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
   var responsibleParty: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {

   /**
    * Rebuilds the model by rejoining wasSubstituted with _wasSubstituted through Boolean.of. The
    * !! throws a NullPointerException if that call returns null. Absent lists become empty lists,
    * so the model never holds null collections.
    */
   fun toModel(): MedicationDispense.Substitution =
      Substitution(
         id = id,
         extension = extension ?: listOf(),
         modifierExtension = modifierExtension ?: listOf(),
         wasSubstituted =
            dev.ohs.fhir.model.r4.Boolean.of(value = wasSubstituted, element = _wasSubstituted)!!,
         type = type,
         reason = reason ?: listOf(),
         responsibleParty = responsibleParty ?: listOf(),
      )

   companion object {

      // Splits wasSubstituted into value and Element, and turns empty lists into null so an
      // encoder can omit them. A round trip through toModel restores them as empty lists.
      fun fromModel(model: Substitution): MedicationDispenseSubstitutionSurrogate =
         MedicationDispenseSubstitutionSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            wasSubstituted = model.wasSubstituted.value,
            _wasSubstituted = model.wasSubstituted.toElement(),
            type = model.type,
            reason = model.reason.ifEmpty { null },
            responsibleParty = model.responsibleParty.ifEmpty { null },
         )
   }
}

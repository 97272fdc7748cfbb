package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.ClaimDiagnosisDiagnosisSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Follows the FHIR JSON layout, where a primitive's value and its id/extensions sit in sibling
 * fields, such as sequence and _sequence.
 */
@Serializable
data class ClaimDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  // Extensions that cannot be ignored
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  // Number to uniquely identify diagnosis items.
  var sequence: Int? = null,
  var _sequence: Element? = null,
  // Nature of illness or problem.
  @Serializable(with = ClaimDiagnosisDiagnosisSerializer::class)
  var diagnosis: Claim.Diagnosis.Diagnosis,
  // Timing or nature of the diagnosis.
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  // Present on admission.
  @Serializable(with = CodeableConceptSerializer::class)
  var onAdmission: CodeableConcept? = null,
  // Package billing code.
  @Serializable(with = CodeableConceptSerializer::class)
  var packageCode: CodeableConcept? = null
) {
  /**
   * The !! throws a NullPointerException whenever PositiveInt.of returns null, so sequence is the
   * one field here that can make conversion fail rather than default.
   */
  fun toModel(): Claim.Diagnosis =
    run {
      // Null extension, modifierExtension and type lists default to empty; other fields pass
      // through as they are.
      val id = this.id
      // If null, initialized with: []
      val extension = this.extension ?: listOf<Extension>()
      // If null, initialized with: []
      val modifierExtension = this.modifierExtension ?: listOf<Extension>()
      // Number to uniquely identify diagnosis items.
      val sequence =
        PositiveInt.of(
          this.sequence,
          this._sequence,
        )!!
      // Nature of illness or problem.
      val diagnosis = this.diagnosis
      // Timing or nature of the diagnosis.
      // If null, initialized with: []
      val type = this.type ?: listOf<CodeableConcept>()
      // Present on admission.
      val onAdmission = this.onAdmission
      // Package billing code.
      val packageCode = this.packageCode
      Claim.Diagnosis(
        id,
        extension,
        modifierExtension,
        sequence,
        diagnosis,
        type,
        onAdmission,
        packageCode,
      )
    }

  companion object {
    fun fromModel(model: Claim.Diagnosis): ClaimDiagnosisSurrogate =
      run {
        val id = model.id
        val extension = model.extension
        val modifierExtension = model.modifierExtension
        // Number to uniquely identify diagnosis items.
        val sequence = model.sequence.value
        // The value goes to sequence and the rest of the primitive goes to _sequence; toModel
        // joins both again through PositiveInt.of.
        val _sequence = model.sequence.toElement()
        // Nature of illness or problem.
        val diagnosis = model.diagnosis
        // Timing or nature of the diagnosis.
        val type = model.type
        // Present on admission.
        val onAdmission = model.onAdmission
        // Package billing code.
        val packageCode = model.packageCode
        // Empty lists become null, the reverse of toModel's null-to-empty defaults, so a round
        // trip still yields empty lists.
        ClaimDiagnosisSurrogate(
          id,
          if (extension.isNotEmpty()) extension else null,
          if (modifierExtension.isNotEmpty()) modifierExtension else null,
          sequence,
          _sequence,
          diagnosis,
          if (type.isNotEmpty()) type else null,
          onAdmission,
          packageCode,
        )
      }
  }
}

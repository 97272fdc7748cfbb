/*
 * Converts a VerificationResult.PrimarySource to and from a flat @Serializable form used with
 * kotlinx.serialization. fromModel turns empty lists into null and splits validationDate into a
 * string value and a separate _validationDate element. toModel reverses both steps: it turns null
 * lists back into empty ones and rebuilds the DateTime from that pair. References, codeable
 * concepts and extensions pass through unchanged and are encoded by their own serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.VerificationResult
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a decoded payload may lack any of them. The date
 * is held as two fields, its text and its element data.
 */
@Serializable
public data class VerificationResultPrimarySourceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(ReferenceSerializer::class)
  public var who: Reference? = null,
  public var type: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var communicationMethod: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var validationStatus: CodeableConcept? = null,
  public var validationDate: String? = null,
  public var _validationDate: Element? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var canPushUpdates: CodeableConcept? = null,
  public var pushTypeAvailable: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * Null lists become empty lists, so the model never gets null for its list fields. The remaining
   * values are copied across field by field.
   */
  public fun toModel(): VerificationResult.PrimarySource = VerificationResult.PrimarySource(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      who = this.who,
      type = this.type.orEmpty(),
      communicationMethod = this.communicationMethod.orEmpty(),
      validationStatus = this.validationStatus,
      validationDate = DateTime.of(FhirDateTime.fromString(this.validationDate), this._validationDate),
      canPushUpdates = this.canPushUpdates,
      pushTypeAvailable = this.pushTypeAvailable.orEmpty(),
    )

  public companion object {
    public fun fromModel(model: VerificationResult.PrimarySource): VerificationResultPrimarySourceSurrogate {
      val id = model.id
      // An empty list is stored as null, mirroring orEmpty in toModel. The same holds for each
      // list below.
      val extension = model.extension.ifEmpty {
        null
      
       }
      val modifierExtension = model.modifierExtension.ifEmpty {
        null
      
       }
      val who = model.who
      val type = model.type.ifEmpty {
        null
      
       }
      val communicationMethod = model.communicationMethod.ifEmpty {
        null
      
       }
      val validationStatus = model.validationStatus
      // Both parts are null when the model has no validationDate.
      val validationDate = model.validationDate?.value?.toString()
      val _validationDate = model.validationDate?.toElement()
      val canPushUpdates = model.canPushUpdates
      val pushTypeAvailable = model.pushTypeAvailable.ifEmpty {
        null
      
       }
      // Arguments are positional, so their order must follow the constructor's parameter order.
      return VerificationResultPrimarySourceSurrogate(id, extension, modifierExtension, who, type,
          communicationMethod, validationStatus, validationDate, _validationDate, canPushUpdates,
          pushTypeAvailable)
    }
  }
}

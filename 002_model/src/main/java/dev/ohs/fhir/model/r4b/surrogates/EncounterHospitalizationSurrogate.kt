/*
 * Carries a FHIR R4B Encounter hospitalization between kotlinx.serialization and the
 * Encounter.Hospitalization model. Decoding fills this surrogate, and toModel builds the model
 * from it. fromModel goes the other way before encoding. The two sides differ only in list
 * handling: the surrogate holds null where the model holds an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Encounter
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes to null. The element
 * serializers are attached to the list's type argument, so they apply to each item.
 */
@Serializable
public data class EncounterHospitalizationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  @Serializable(with = IdentifierSerializer::class)
  public var preAdmissionIdentifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var origin: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var admitSource: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var reAdmission: CodeableConcept? = null,
  public var dietPreference:
      List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var specialCourtesy:
      List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var specialArrangement:
      List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var destination: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var dischargeDisposition: CodeableConcept? = null,
) {
  /**
   * Null lists become emptyList(), so the model never sees a null list. For example, input without
   * dietPreference yields an empty dietPreference. Single-valued fields are copied unchanged, and
   * null stays null.
   */
  public fun toModel(): Encounter.Hospitalization = Encounter.Hospitalization(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    preAdmissionIdentifier = preAdmissionIdentifier,
    origin = origin,
    admitSource = admitSource,
    reAdmission = reAdmission,
    dietPreference = dietPreference ?: emptyList(),
    specialCourtesy = specialCourtesy ?: emptyList(),
    specialArrangement = specialArrangement ?: emptyList(),
    destination = destination,
    dischargeDisposition = dischargeDisposition,
  )

  public companion object {
    // takeIf turns each empty model list into null, the inverse of toModel. So an empty list
    // round-trips as empty → null → empty, and the model cannot tell an absent list from an empty
    // one.
    public fun fromModel(model: Encounter.Hospitalization): EncounterHospitalizationSurrogate =
        EncounterHospitalizationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      preAdmissionIdentifier = model.preAdmissionIdentifier,
      origin = model.origin,
      admitSource = model.admitSource,
      reAdmission = model.reAdmission,
      dietPreference = model.dietPreference.takeIf { it.isNotEmpty() },
      specialCourtesy = model.specialCourtesy.takeIf { it.isNotEmpty() },
      specialArrangement = model.specialArrangement.takeIf { it.isNotEmpty() },
      destination = model.destination,
      dischargeDisposition = model.dischargeDisposition,
    )
  }
}

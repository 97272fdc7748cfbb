/*
 * Converts between the EvidenceVariable.Characteristic model and a flat serializable form shaped
 * like FHIR JSON. In that form each primitive is carried as a plain value plus an
 * underscore-prefixed Element. fromModel splits the model's primitives into those pairs, and
 * toModel joins them back. Complex fields pass through unchanged under their own serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EvidenceVariable
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceVariableCharacteristicDefinitionSerializer
import dev.ohs.fhir.model.r4b.serializers.EvidenceVariableCharacteristicTimeFromStartSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * definition has no default, so it is the only field that must be present when decoding; every
 * other property may be absent and then stays null.
 */
@Serializable
internal data class EvidenceVariableCharacteristicSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val description: String? = null,
  val _description: Element? = null,
  @Serializable(with = EvidenceVariableCharacteristicDefinitionSerializer::class)
  val definition: EvidenceVariable.Characteristic.Definition,
  @Serializable(with = CodeableConceptSerializer::class)
  val method: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  val device: Reference? = null,
  val exclude: Boolean? = null,
  val _exclude: Element? = null,
  @Serializable(with = EvidenceVariableCharacteristicTimeFromStartSerializer::class)
  val timeFromStart: EvidenceVariable.Characteristic.TimeFromStart? = null,
  val groupMeasure: String? = null,
  val _groupMeasure: Element? = null,
) {

  companion object {

    /**
     * Empty extension lists become null rather than empty lists, and groupMeasure is stored as its
     * code string, so a characteristic with no extensions yields extension = null.
     */
    fun fromModel(model: EvidenceVariable.Characteristic) =
      with(model) {
        EvidenceVariableCharacteristicSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          description = description?.value,
          _description = description?.toElement(),
          definition = definition,
          method = method,
          device = device,
          exclude = exclude?.value,
          _exclude = exclude?.toElement(),
          timeFromStart = timeFromStart,
          groupMeasure = groupMeasure?.value?.code,
          _groupMeasure = groupMeasure?.toElement(),
        )
      }
  }

  /**
   * Reverses fromModel: null lists turn back into empty lists, and String.of and Boolean.of
   * rebuild each primitive from its value and its underscore Element.
   */
  fun toModel() =
    EvidenceVariable.Characteristic(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      definition = definition,
      method = method,
      device = device,
      exclude = dev.ohs.fhir.model.r4b.Boolean.of(exclude, _exclude),
      timeFromStart = timeFromStart,
      groupMeasure =
        groupMeasure?.let {
          // The enumeration is built only when a code string exists; fromCode turns that code back
          // into a GroupMeasure, and _groupMeasure is passed along with it.
          Enumeration.of(EvidenceVariable.GroupMeasure.fromCode(it), _groupMeasure)
        },
    )
}

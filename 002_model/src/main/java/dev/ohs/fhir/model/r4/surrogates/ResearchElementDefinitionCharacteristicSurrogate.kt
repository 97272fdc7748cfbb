/*
 * Converts a research element definition characteristic between its domain model and a flat
 * serializable surrogate that mirrors the JSON layout. Each primitive-typed property is split into
 * a plain value field and an underscore-prefixed Element field that carries its id and extensions.
 * fromModel builds the surrogate before encoding, and toModel rebuilds the model after decoding.
 * Nested types such as Extension, UsageContext, Duration and the choice-type fields are handled by
 * their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ResearchElementDefinition
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ResearchElementDefinitionCharacteristicDefinitionSerializer
import dev.ohs.fhir.model.r4.serializers.ResearchElementDefinitionCharacteristicParticipantEffectiveSerializer
import dev.ohs.fhir.model.r4.serializers.ResearchElementDefinitionCharacteristicStudyEffectiveSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import kotlinx.serialization.Serializable

/**
 * Only definition has no default, so decoding fails when it is absent. Every other field defaults
 * to null, so a key missing from the input simply leaves that property unset. The paired fields,
 * such as exclude with _exclude, have to be kept in step so that toModel can join them again.
 */
@Serializable
data class ResearchElementDefinitionCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var definition:
    @Serializable(with = ResearchElementDefinitionCharacteristicDefinitionSerializer::class)
    ResearchElementDefinition.Characteristic.Definition,
  var usageContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var exclude: Boolean? = null,
  var _exclude: Element? = null,
  var unitOfMeasure: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  var studyEffectiveDescription: String? = null,
  var _studyEffectiveDescription: Element? = null,
  var studyEffective:
    @Serializable(with = ResearchElementDefinitionCharacteristicStudyEffectiveSerializer::class)
    ResearchElementDefinition.Characteristic.StudyEffective? = null,
  var studyEffectiveTimeFromStart: @Serializable(with = DurationSerializer::class) Duration? = null,
  var studyEffectiveGroupMeasure: String? = null,
  var _studyEffectiveGroupMeasure: Element? = null,
  var participantEffectiveDescription: String? = null,
  var _participantEffectiveDescription: Element? = null,
  var participantEffective:
    @Serializable(with = ResearchElementDefinitionCharacteristicParticipantEffectiveSerializer::class)
    ResearchElementDefinition.Characteristic.ParticipantEffective? = null,
  var participantEffectiveTimeFromStart: @Serializable(with = DurationSerializer::class) Duration? = null,
  var participantEffectiveGroupMeasure: String? = null,
  var _participantEffectiveGroupMeasure: Element? = null
) {
  // Turns null lists into empty lists, so the model never holds null collections. Each value and
  // Element pair is merged through the of factories for Boolean, String and Enumeration. Complex
  // values, such as unitOfMeasure and the time-from-start durations, are passed through unchanged.
  fun toModel(): ResearchElementDefinition.Characteristic = ResearchElementDefinition.Characteristic(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    definition = definition,
    usageContext = usageContext.orEmpty(),
    exclude = dev.ohs.fhir.model.r4.Boolean.of(exclude, _exclude),
    unitOfMeasure = unitOfMeasure,
    studyEffectiveDescription = dev.ohs.fhir.model.r4.String.of(studyEffectiveDescription, _studyEffectiveDescription),
    studyEffective = studyEffective,
    studyEffectiveTimeFromStart = studyEffectiveTimeFromStart,
    studyEffectiveGroupMeasure = studyEffectiveGroupMeasure?.let {
      // The code string is mapped through GroupMeasure.fromCode only when it is non-null. If the
      // input has only _studyEffectiveGroupMeasure and no code, the whole property comes out null.
      Enumeration.of(ResearchElementDefinition.GroupMeasure.fromCode(it), _studyEffectiveGroupMeasure)
    },
    participantEffectiveDescription =
      dev.ohs.fhir.model.r4.String.of(participantEffectiveDescription, _participantEffectiveDescription),
    participantEffective = participantEffective,
    participantEffectiveTimeFromStart = participantEffectiveTimeFromStart,
    participantEffectiveGroupMeasure = participantEffectiveGroupMeasure?.let {
      // Uses the same rule as the study group measure: an Element without a code string yields
      // null.
      Enumeration.of(ResearchElementDefinition.GroupMeasure.fromCode(it), _participantEffectiveGroupMeasure)
    }
  )

  // fromModel splits each wrapped primitive into its raw value and its toElement form, and stores
  // each group measure as its code string. Because of this, toModel applied to the result rebuilds
  // the same wrapped values. The one difference is that empty lists come back as empty lists after
  // passing through null.
  companion object {
    // Empty lists are stored as null so they are left out of the serialized form.
    fun fromModel(model: ResearchElementDefinition.Characteristic) = ResearchElementDefinitionCharacteristicSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      definition = model.definition,
      usageContext = model.usageContext.takeIf { it.isNotEmpty() },
      exclude = model.exclude?.value,
      _exclude = model.exclude?.toElement(),
      unitOfMeasure = model.unitOfMeasure,
      studyEffectiveDescription = model.studyEffectiveDescription?.value,
      _studyEffectiveDescription = model.studyEffectiveDescription?.toElement(),
      studyEffective = model.studyEffective,
      studyEffectiveTimeFromStart = model.studyEffectiveTimeFromStart,
      studyEffectiveGroupMeasure = model.studyEffectiveGroupMeasure?.value?.code,
      _studyEffectiveGroupMeasure = model.studyEffectiveGroupMeasure?.toElement(),
      participantEffectiveDescription = model.participantEffectiveDescription?.value,
      _participantEffectiveDescription = model.participantEffectiveDescription?.toElement(),
      participantEffective = model.participantEffective,
      participantEffectiveTimeFromStart = model.participantEffectiveTimeFromStart,
      participantEffectiveGroupMeasure = model.participantEffectiveGroupMeasure?.value?.code,
      _participantEffectiveGroupMeasure = model.participantEffectiveGroupMeasure?.toElement()
    )
  }
}

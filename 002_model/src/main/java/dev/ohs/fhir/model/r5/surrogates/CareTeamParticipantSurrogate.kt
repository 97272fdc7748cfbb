/*
 * Gives a care team participant a flat, serializable shape for kotlinx.serialization, plus
 * conversion to and from the model class. Decoding fills this class, and toModel then builds the
 * participant; encoding goes the other way through fromModel. Only the two extension lists change
 * form along the way; every other field is copied as is.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

/**
 * Fields that hold model types name an explicit serializer from the serializers package instead of
 * using a generated one.
 */
@Serializable
internal data class CareTeamParticipantSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
  var modifierExtension: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension>? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer::class)
  var role: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.ReferenceSerializer::class)
  var member: dev.ohs.fhir.model.r5.Reference? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.ReferenceSerializer::class)
  var onBehalfOf: dev.ohs.fhir.model.r5.Reference? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CareTeamParticipantCoverageSerializer::class)
  var coverage: dev.ohs.fhir.model.r5.CareTeam.Participant.Coverage? = null
) {
  /**
   * A null extension list becomes an empty list, so a decoded participant with no extension key
   * ends up with extension = [].
   */
  fun toModel(): dev.ohs.fhir.model.r5.CareTeam.Participant = dev.ohs.fhir.model.r5.CareTeam.Participant(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    role = role,
    member = member,
    onBehalfOf = onBehalfOf,
    coverage = coverage
  )

  companion object {
    // takeIf turns an empty list into null, so a model with [] yields null here, while a list of
    // two extensions is kept unchanged.
    fun fromModel(model: dev.ohs.fhir.model.r5.CareTeam.Participant): CareTeamParticipantSurrogate = CareTeamParticipantSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      role = model.role,
      member = model.member,
      onBehalfOf = model.onBehalfOf,
      coverage = model.coverage
    )
  }
}

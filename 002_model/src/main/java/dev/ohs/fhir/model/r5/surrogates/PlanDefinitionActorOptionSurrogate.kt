/*
 * Converts a plan definition actor option between its model form and a flat serializable form, in
 * which each primitive value sits beside an underscore-prefixed Element carrying that value's id
 * and extensions. toModel rebuilds the model from these fields, and fromModel in the companion
 * splits a model back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionActorOptionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var typeCanonical: String? = null,
  public var _typeCanonical: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var typeReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept? = null,
) {
  /**
   * Missing lists become empty lists. The type is built only when a code string is present, so an
   * _type element that arrives without a code is dropped and type stays null.
   */
  public fun toModel(): PlanDefinition.Actor.Option = PlanDefinition.Actor.Option(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    type =
      type?.let {
        Enumeration.of(
          PlanDefinition.ActionParticipantType.fromCode(it),
          _type,
        )
      },
    typeCanonical = Canonical.of(typeCanonical, _typeCanonical),
    typeReference = typeReference,
    role = role,
  )

  public companion object {
    // Empty lists are stored as null, the inverse of orEmpty in toModel. Each primitive is split
    // into its code or value and its element, and a null model field leaves both halves null.
    public fun fromModel(model: PlanDefinition.Actor.Option): PlanDefinitionActorOptionSurrogate =
      PlanDefinitionActorOptionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        typeCanonical = model.typeCanonical?.value,
        _typeCanonical = model.typeCanonical?.toElement(),
        typeReference = model.typeReference,
        role = model.role,
      )
  }
}

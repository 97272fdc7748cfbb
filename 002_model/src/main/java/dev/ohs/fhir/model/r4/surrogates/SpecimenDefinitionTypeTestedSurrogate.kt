/*
 * Converts a SpecimenDefinition.TypeTested model to and from a flat serializable form. In that
 * form each primitive is split into a raw value field and an underscore-prefixed Element field.
 * toModel rebuilds the model from both fields of each pair. fromModel splits them apart again.
 * Null lists in the surrogate become empty lists in the model, and empty model lists become null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.serializers.SpecimenDefinitionTypeTestedContainerSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null so that absent keys still decode; container is handled by its own
 * dedicated serializer.
 */
@Serializable
public data class SpecimenDefinitionTypeTestedSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var isDerived: Boolean? = null,
  public var _isDerived: Element? = null,
  public var type: CodeableConcept? = null,
  public var preference: String? = null,
  public var _preference: Element? = null,
  @Serializable(SpecimenDefinitionTypeTestedContainerSerializer::class)
  public var container: SpecimenDefinition.TypeTested.Container? = null,
  public var requirement: String? = null,
  public var _requirement: Element? = null,
  public var retentionTime: Duration? = null,
  public var rejectionCriterion: List<CodeableConcept>? = null,
  public var handling: List<SpecimenDefinition.TypeTested.Handling>? = null,
) {
  /**
   * Preference must be present: the non-null assertion throws when it is null, before fromCode
   * runs. The optional primitives are rebuilt with of(value, element), which pairs each raw value
   * with its Element field.
   */
  public fun toModel(): SpecimenDefinition.TypeTested = SpecimenDefinition.TypeTested(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    isDerived = dev.ohs.fhir.model.r4.Boolean.of(isDerived, _isDerived),
    type = type,
    preference = Enumeration.of(SpecimenDefinition.SpecimenContainedPreference.fromCode(preference!!), _preference),
    container = container,
    requirement = dev.ohs.fhir.model.r4.String.of(requirement, _requirement),
    retentionTime = retentionTime,
    rejectionCriterion = rejectionCriterion.orEmpty(),
    handling = handling.orEmpty(),
  )

  public companion object {
    // Preference is read without a safe call, unlike isDerived and requirement. ifEmpty turns
    // empty lists into null, so for example an empty handling list becomes null.
    public fun fromModel(model: SpecimenDefinition.TypeTested): SpecimenDefinitionTypeTestedSurrogate
        = SpecimenDefinitionTypeTestedSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      isDerived = model.isDerived?.value,
      _isDerived = model.isDerived?.toElement(),
      type = model.type,
      preference = model.preference.value?.code,
      _preference = model.preference.toElement(),
      container = model.container,
      requirement = model.requirement?.value,
      _requirement = model.requirement?.toElement(),
      retentionTime = model.retentionTime,
      rejectionCriterion = model.rejectionCriterion.ifEmpty { null },
      handling = model.handling.ifEmpty { null },
    )
  }
}

/*
 * Converts a SpecimenDefinition.TypeTested model to and from a flat serializable form, in which
 * each primitive field is split into a raw value and an underscore-prefixed Element. fromModel
 * flattens the model and toModel rebuilds it. Empty lists become null on the way out, and null
 * lists become empty on the way back, so a round trip keeps list contents.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.SpecimenDefinition
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the input decodes as null
 * rather than failing.
 */
@Serializable
data class SpecimenDefinitionTypeTestedSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var isDerived: Boolean? = null,
  var _isDerived: Element? = null,
  var type: CodeableConcept? = null,
  var preference: String? = null,
  var _preference: Element? = null,
  var container: SpecimenDefinition.TypeTested.Container? = null,
  var requirement: String? = null,
  var _requirement: Element? = null,
  var retentionTime: Duration? = null,
  var rejectionCriterion: List<CodeableConcept>? = null,
  var handling: List<SpecimenDefinition.TypeTested.Handling>? = null,
) {

  /**
   * Requires preference to be non-null: the !! throws NullPointerException if, for example, the
   * input had only _preference. The other primitive fields are rebuilt from whatever value and
   * Element are present.
   */
  fun toModel(): SpecimenDefinition.TypeTested {
    return SpecimenDefinition.TypeTested(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      isDerived = dev.ohs.fhir.model.r4b.Boolean.of(isDerived, _isDerived),
      type = type,
      preference =
        Enumeration.of(
          SpecimenDefinition.SpecimenContainedPreference.fromCode(preference!!),
          _preference,
        ),
      container = container,
      requirement = dev.ohs.fhir.model.r4b.String.of(requirement, _requirement),
      retentionTime = retentionTime,
      rejectionCriterion = rejectionCriterion.orEmpty(),
      handling = handling.orEmpty(),
    )
  }

  companion object {
    /**
     * preference is read without a null check because the model holds it as non-null, while
     * isDerived and requirement may be absent and yield null pairs.
     */
    fun fromModel(model: SpecimenDefinition.TypeTested): SpecimenDefinitionTypeTestedSurrogate {
      return SpecimenDefinitionTypeTestedSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        isDerived = model.isDerived?.value,
        _isDerived = model.isDerived?.toElement(),
        type = model.type,
        preference = model.preference.value?.code,
        _preference = model.preference.toElement(),
        container = model.container,
        requirement = model.requirement?.value,
        _requirement = model.requirement?.toElement(),
        retentionTime = model.retentionTime,
        rejectionCriterion = model.rejectionCriterion.takeUnless { it.isEmpty() },
        handling = model.handling.takeUnless { it.isEmpty() },
      )
    }
  }
}

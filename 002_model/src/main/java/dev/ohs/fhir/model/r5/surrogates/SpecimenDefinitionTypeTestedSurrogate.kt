/*
 * Converts a SpecimenDefinition.TypeTested to and from a flat serializable form in which each
 * primitive field is split into a plain value and a sibling underscore-prefixed Element. toModel
 * rebuilds the typed wrappers from each value/Element pair, and fromModel splits them apart again.
 * Lists round-trip asymmetrically: a null list in the surrogate becomes an empty list in the
 * model, and an empty model list becomes null here.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.SpecimenDefinition
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the same-named field without the underscore, for example
 * _singleUse with singleUse; the Element holds metadata for that primitive and is passed to or
 * taken from the same wrapper.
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
  var singleUse: Boolean? = null,
  var _singleUse: Element? = null,
  var rejectionCriterion: List<CodeableConcept>? = null,
  var handling: List<SpecimenDefinition.TypeTested.Handling>? = null,
  var testingDestination: List<CodeableConcept>? = null,
) {
  /**
   * The preference code is mandatory here: preference!! throws NullPointerException when it is
   * null, even if _preference is set. Other primitives are rebuilt by passing their value/Element
   * pair together to the wrapper's of function.
   */
  fun toModel(): SpecimenDefinition.TypeTested {
    return SpecimenDefinition.TypeTested(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      isDerived = dev.ohs.fhir.model.r5.Boolean.of(value = isDerived, element = _isDerived),
      type = type,
      preference =
        Enumeration.of(
          value = SpecimenDefinition.SpecimenContainedPreference.fromCode(code = preference!!),
          element = _preference,
        ),
      container = container,
      requirement = Markdown.of(value = requirement, element = _requirement),
      retentionTime = retentionTime,
      singleUse = dev.ohs.fhir.model.r5.Boolean.of(value = singleUse, element = _singleUse),
      rejectionCriterion = rejectionCriterion.orEmpty(),
      handling = handling.orEmpty(),
      testingDestination = testingDestination.orEmpty(),
    )
  }

  companion object {
    /**
     * model.preference is read without a safe call, so this side assumes it is always present. Its
     * value may still be null, giving a null code while _preference still carries its Element. An
     * empty handling list, for instance, comes out as handling = null.
     */
    fun fromModel(model: SpecimenDefinition.TypeTested) =
      SpecimenDefinitionTypeTestedSurrogate(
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
        singleUse = model.singleUse?.value,
        _singleUse = model.singleUse?.toElement(),
        rejectionCriterion = model.rejectionCriterion.ifEmpty { null },
        handling = model.handling.ifEmpty { null },
        testingDestination = model.testingDestination.ifEmpty { null },
      )
  }
}

/*
 * Holds a tested-container model as a flat serializable record and converts it in both directions.
 * Each primitive string is split into a value field and an underscore-prefixed Element field, and
 * empty lists become null on the way out; toModel reverses both steps.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.SpecimenDefinition
import kotlinx.serialization.Serializable

@Serializable
public data class SpecimenDefinitionTypeTestedContainerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var material: CodeableConcept? = null,
  var type: CodeableConcept? = null,
  var cap: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  var capacity: Quantity? = null,
  var minimumVolume: SpecimenDefinition.TypeTested.Container.MinimumVolume? = null,
  var additive: List<SpecimenDefinition.TypeTested.Container.Additive>? = null,
  var preparation: String? = null,
  var _preparation: Element? = null,
) {
  /**
   * Null lists become empty lists. Each text value is passed to String.of together with its
   * underscore companion, so both parts end up in one model field.
   */
  public fun toModel(): SpecimenDefinition.TypeTested.Container =
    SpecimenDefinition.TypeTested.Container(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      material = material,
      type = type,
      cap = cap,
      description =
        dev.ohs.fhir.model.r4b.String.of(
          description,
          _description,
        ),
      capacity = capacity,
      minimumVolume = minimumVolume,
      additive = additive ?: listOf(),
      preparation = dev.ohs.fhir.model.r4b.String.of(preparation, _preparation),
    )

  public companion object {
    // A model with an empty additive list yields additive = null here, and toModel turns that back
    // into an empty list, so a round trip keeps lists equal. A null description or preparation
    // sets both of its fields to null.
    public fun fromModel(model: SpecimenDefinition.TypeTested.Container):
        SpecimenDefinitionTypeTestedContainerSurrogate {
      // Inside apply, the right-hand names read the model's properties, not the surrogate being
      // built.
      model.apply {
        return SpecimenDefinitionTypeTestedContainerSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          material = material,
          type = type,
          cap = cap,
          description = description?.value,
          _description = description?.toElement(),
          capacity = capacity,
          minimumVolume = minimumVolume,
          additive = additive.ifEmpty { null },
          preparation = preparation?.value,
          _preparation = preparation?.toElement(),
        )
      }
    }
  }
}

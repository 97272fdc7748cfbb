/*
 * Holds a flat, serializable form of a tested-container entry in a specimen definition, used to
 * convert between its JSON shape and the model type. The two text fields, description and
 * preparation, are each split across a plain value field and an underscore-prefixed Element field,
 * in the way FHIR JSON carries primitives. toModel merges those pairs back into the model, and
 * fromModel splits them apart.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.SpecimenDefinitionTypeTestedContainerAdditiveSerializer
import dev.ohs.fhir.model.r4.serializers.SpecimenDefinitionTypeTestedContainerMinimumVolumeSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any key may be absent when decoding. Nested
 * types are read and written by the serializers named in their annotations.
 */
@Serializable
data class SpecimenDefinitionTypeTestedContainerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var material: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class)
  var cap: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(QuantitySerializer::class)
  var capacity: Quantity? = null,
  @Serializable(SpecimenDefinitionTypeTestedContainerMinimumVolumeSerializer::class)
  var minimumVolume: SpecimenDefinition.TypeTested.Container.MinimumVolume? = null,
  var additive:
    List<
      @Serializable(SpecimenDefinitionTypeTestedContainerAdditiveSerializer::class)
      SpecimenDefinition.TypeTested.Container.Additive
    >? =
    null,
  var preparation: String? = null,
  var _preparation: Element? = null,
) {
  /**
   * Null lists become empty lists through orEmpty. Each value and Element pair is merged into one
   * model string by String.of. All other fields are passed through unchanged.
   */
  fun toModel(): SpecimenDefinition.TypeTested.Container = SpecimenDefinition.TypeTested.Container(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    material = material,
    type = type,
    cap = cap,
    description = dev.ohs.fhir.model.r4.String.of(description, _description),
    capacity = capacity,
    minimumVolume = minimumVolume,
    additive = additive.orEmpty(),
    preparation = dev.ohs.fhir.model.r4.String.of(preparation, _preparation),
  )

  companion object {
    // Works as the inverse of toModel. Empty lists are stored as null, and toModel turns them back
    // into empty lists. A null description or preparation leaves both of its fields null.
    fun fromModel(model: SpecimenDefinition.TypeTested.Container): SpecimenDefinitionTypeTestedContainerSurrogate = SpecimenDefinitionTypeTestedContainerSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      material = model.material,
      type = model.type,
      cap = model.cap,
      description = model.description?.value,
      _description = model.description?.toElement(),
      capacity = model.capacity,
      minimumVolume = model.minimumVolume,
      additive = model.additive.ifEmpty { null },
      preparation = model.preparation?.value,
      _preparation = model.preparation?.toElement(),
    )
  }
}

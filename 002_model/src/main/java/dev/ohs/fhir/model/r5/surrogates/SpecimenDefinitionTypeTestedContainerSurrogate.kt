/*
 * Converts a specimen-definition tested-container model to and from a flat serializable form,
 * following the FHIR JSON style where a primitive's value and its extra element data sit in
 * separate fields, the latter prefixed with an underscore. fromModel flattens the model into this
 * class, kotlinx.serialization encodes or decodes it, and toModel rebuilds the model. The two
 * functions mirror each other field by field, so a field added to one must be added to the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SpecimenDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenDefinitionTypeTestedContainerAdditiveSerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenDefinitionTypeTestedContainerMinimumVolumeSerializer
import kotlinx.serialization.Serializable

/**
 * Each complex field names its own serializer, down to the elements of the extension and additive
 * lists, so nested values are encoded the same way they are elsewhere in the model. Every field
 * defaults to null, so absent JSON keys decode without error.
 */
@Serializable
data class SpecimenDefinitionTypeTestedContainerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var material: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var cap: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = QuantitySerializer::class) var capacity: Quantity? = null,
  @Serializable(with = SpecimenDefinitionTypeTestedContainerMinimumVolumeSerializer::class)
  var minimumVolume: SpecimenDefinition.TypeTested.Container.MinimumVolume? = null,
  var additive:
    List<
      @Serializable(with = SpecimenDefinitionTypeTestedContainerAdditiveSerializer::class)
      SpecimenDefinition.TypeTested.Container.Additive
    >? =
    null,
  var preparation: String? = null,
  var _preparation: Element? = null
) {
  companion object {
    /**
     * Empty lists become null, matching the default, so an empty extension list and an absent one
     * encode the same. Each Markdown field is split in two: description keeps only the text, and
     * _description keeps the rest via toElement(). A null description leaves both fields null.
     */
    fun fromModel(model: SpecimenDefinition.TypeTested.Container) =
      SpecimenDefinitionTypeTestedContainerSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        material = model.material,
        type = model.type,
        cap = model.cap,
        description = model.description?.value,
        _description = model.description?.toElement(),
        capacity = model.capacity,
        minimumVolume = model.minimumVolume,
        additive = model.additive.takeUnless { it.isEmpty() },
        preparation = model.preparation?.value,
        _preparation = model.preparation?.toElement(),
      )
  }

  /**
   * Reverses fromModel. Null lists become empty lists, so an empty list survives the round trip as
   * empty → null → empty. Markdown.of joins each text field with its underscore element to rebuild
   * description and preparation.
   */
  fun toModel() =
    SpecimenDefinition.TypeTested.Container(
      id = this@SpecimenDefinitionTypeTestedContainerSurrogate.id,
      extension = this@SpecimenDefinitionTypeTestedContainerSurrogate.extension ?: emptyList(),
      modifierExtension =
        this@SpecimenDefinitionTypeTestedContainerSurrogate.modifierExtension ?: emptyList(),
      material = this@SpecimenDefinitionTypeTestedContainerSurrogate.material,
      type = this@SpecimenDefinitionTypeTestedContainerSurrogate.type,
      cap = this@SpecimenDefinitionTypeTestedContainerSurrogate.cap,
      description =
        Markdown.of(
          value = this@SpecimenDefinitionTypeTestedContainerSurrogate.description,
          element = this@SpecimenDefinitionTypeTestedContainerSurrogate._description,
        ),
      capacity = this@SpecimenDefinitionTypeTestedContainerSurrogate.capacity,
      minimumVolume = this@SpecimenDefinitionTypeTestedContainerSurrogate.minimumVolume,
      additive = this@SpecimenDefinitionTypeTestedContainerSurrogate.additive ?: emptyList(),
      preparation =
        Markdown.of(
          value = this@SpecimenDefinitionTypeTestedContainerSurrogate.preparation,
          element = this@SpecimenDefinitionTypeTestedContainerSurrogate._preparation,
        ),
    )
}

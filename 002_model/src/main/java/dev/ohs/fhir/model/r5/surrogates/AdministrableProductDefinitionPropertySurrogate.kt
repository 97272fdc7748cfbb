package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdministrableProductDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionPropertyValueSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * @param id            Unique id for the element within a resource (for internal references). This may be any string value that does not contain spaces.
 * @param extension     May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
 * @param modifierExtension May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
 * @param type          A code expressing the type of characteristic.
 * @param value
 * Types:
 * CodeableConcept - A coded characteristic.
 * string - A non-coded characteristic.
 * Quantity - A quantitative characteristic.
 * date - A date characteristic.
 * boolean - A Boolean characteristic (true or false).
 * Attachment - An Attachment characteristic, such as a product image.
 * @param status        The status of characteristic e.g. assigned.
 */
@Serializable
public data class AdministrableProductDefinitionPropertySurrogate(

  var id: String? = null,

  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /** A code expressing the type of characteristic. */
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,

  /** Types: CodeableConcept - A coded characteristic. string - A non-coded characteristic. Quantity - A quantitative characteristic. date - A date characteristic. boolean - A Boolean characteristic (true or false). Attachment - An Attachment characteristic, such as a product image. */
  @Serializable(with = AdministrableProductDefinitionPropertyValueSerializer::class)
  var value: AdministrableProductDefinition.Property.Value? = null,

  /** The status of characteristic e.g. assigned. */
  @Serializable(with = CodeableConceptSerializer::class)
  var status: CodeableConcept? = null,
) {
  /**
   * The model side always gets non-null extension lists: an absent or null list in the surrogate
   * becomes emptyList(). The id, value and status fields can stay null.
   */
  public fun toModel(): AdministrableProductDefinition.Property =
    AdministrableProductDefinition.Property(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
      status = status,
    )

  /**
   * The type field has no default, so it is required: decoding input that lacks it fails in
   * kotlinx.serialization instead of producing a surrogate.
   */
  public companion object {
    // Empty extension lists become null here, and toModel turns null back into an empty list, so
    // the surrogate never holds an empty list and the model never holds null. For example, a model
    // with extension = [] gives a surrogate with extension = null, which converts back to [].
    // Every other field is passed through unchanged.
    public fun fromModel(model: AdministrableProductDefinition.Property): AdministrableProductDefinitionPropertySurrogate =
      AdministrableProductDefinitionPropertySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
        status = model.status,
      )
  }
}

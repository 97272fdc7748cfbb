/*
 * Converts a processing entry between the model type and a flat serializable form used for JSON.
 * toModel and fromModel mirror each other field by field. Lists are null in the surrogate where
 * the model holds empty lists. The description primitive is split into its plain value and an
 * underscore-prefixed Element. Nested types go through the named serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.BiologicallyDerivedProduct.Processing
import dev.ohs.fhir.model.r4.BiologicallyDerivedProduct.Processing.Time
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.BiologicallyDerivedProductProcessingTimeSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so the deserializer can build an instance when any
 * JSON key is absent.
 */
@Serializable
public data class BiologicallyDerivedProductProcessingSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    public var description: String? = null,
    public var _description: Element? = null,
    @Serializable(CodeableConceptSerializer::class) public var procedure: CodeableConcept? = null,
    @Serializable(ReferenceSerializer::class) public var additive: Reference? = null,
    @Serializable(BiologicallyDerivedProductProcessingTimeSerializer::class)
    public var time: Time? = null,
) {
  /**
   * String.of merges the description value with its Element, so both halves must come from the
   * same surrogate.
   */
  public fun toModel(): Processing =
      Processing(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          description = dev.ohs.fhir.model.r4.String.of(description, _description),
          procedure = procedure,
          additive = additive,
          time = time,
      )

  public companion object {
    // Empty lists become null so the surrogate holds no empty arrays; toModel turns them back into
    // empty lists.
    public fun fromModel(model: Processing): BiologicallyDerivedProductProcessingSurrogate =
        BiologicallyDerivedProductProcessingSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            description = model.description?.value,
            _description = model.description?.toElement(),
            procedure = model.procedure,
            additive = model.additive,
            time = model.time,
        )
  }
}

/*
 * Converts a research study comparison group between its serializable surrogate form and the model
 * class, in both directions. Each primitive field travels as a pair, a plain value plus an
 * underscore Element, which toModel joins through the type's of factory and fromModel splits again
 * with value and toElement(). Lists are null when absent here but empty in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.ResearchStudy
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Primitive pairs such as name and _name must be kept together, since both feed one model field.
 */
@Serializable
public data class ResearchStudyComparisonGroupSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var linkId: String? = null,
  public var _linkId: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var intendedExposure: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var observedGroup: Reference? = null,
) {
  /**
   * The name result is forced with !!, so a NullPointerException is thrown whenever String.of
   * returns null for the name pair. linkId and description are allowed to stay null.
   */
  public fun toModel(): ResearchStudy.ComparisonGroup =
      ResearchStudy.ComparisonGroup(
          id = this.id,
          extension = this.extension ?: emptyList(),
          modifierExtension = this.modifierExtension ?: emptyList(),
          linkId = Id.of(this.linkId, this._linkId),
          name = dev.ohs.fhir.model.r5.String.of(this.name, this._name)!!,
          type = this.type,
          description = Markdown.of(this.description, this._description),
          intendedExposure = this.intendedExposure ?: emptyList(),
          observedGroup = this.observedGroup,
      )

  public companion object {
    // ifEmpty { null } turns an empty model list into null, so an empty extension list is
    // serialized as absent, not as an empty array.
    public fun fromModel(model: ResearchStudy.ComparisonGroup): ResearchStudyComparisonGroupSurrogate =
        ResearchStudyComparisonGroupSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          linkId = model.linkId?.value,
          _linkId = model.linkId?.toElement(),
          name = model.name.value,
          _name = model.name.toElement(),
          type = model.type,
          description = model.description?.value,
          _description = model.description?.toElement(),
          intendedExposure = model.intendedExposure.ifEmpty { null },
          observedGroup = model.observedGroup,
        )
  }
}

/*
 * Converts between the AdministrableProductDefinition model and a flat shape that
 * kotlinx.serialization can encode, following the FHIR JSON convention of carrying each
 * primitive's value and its id/extensions in separate fields (for example `status` and `_status`).
 * Decoded data lands in the surrogate's fields, and toModel rebuilds the model from them.
 * fromModel goes the other way for encoding. Nested types such as Meta, Reference and the backbone
 * elements are handed to their own serializers by the per-field annotations.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdministrableProductDefinition
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionPropertySerializer
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionRouteOfAdministrationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object that leaves out a key still decodes. An
 * underscore field holds the Element half of the primitive named without the underscore.
 */
@Serializable
public data class AdministrableProductDefinitionSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class) public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public
  var formOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var administrableDoseForm: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var unitOfPresentation: CodeableConcept? = null,
  public
  var producedFrom: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public
  var ingredient: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  @Serializable(with = ReferenceSerializer::class) public var device: Reference? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public
  var property: List<
    @Serializable(with = AdministrableProductDefinitionPropertySerializer::class)
    AdministrableProductDefinition.Property>? =
    null,
  public
  var routeOfAdministration: List<
    @Serializable(
      with = AdministrableProductDefinitionRouteOfAdministrationSerializer::class
    )
    AdministrableProductDefinition.RouteOfAdministration
  >? =
    null,
) {
  // Rebuilds the model by rejoining each value/element pair and turning absent lists into empty
  // ones. Fields that are objects, such as meta, text and device, pass through unchanged.
  public fun toModel(): AdministrableProductDefinition {
    val uri = Uri.of(implicitRules, _implicitRules)
    val code = Code.of(language, _language)
    // The model keeps lists non-null, so a missing list is replaced by an empty one here. Together
    // with takeIf in fromModel, an empty model list becomes null in the surrogate and comes back
    // as an empty list.
    val contained = contained ?: emptyList()
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    val identifier = identifier ?: emptyList()
    // Status is the one field this method demands. If `status` is null, the `!!` throws
    // NullPointerException even when `_status` is present, so a document that carries only
    // `"_status": {...}` fails here. The code string is mapped through PublicationStatus.fromCode
    // before it is paired with its element.
    val enumeration = Enumeration.of(status!!.let { PublicationStatus.fromCode(it) }, _status)
    val formOf = formOf ?: emptyList()
    val producedFrom = producedFrom ?: emptyList()
    val ingredient = ingredient ?: emptyList()
    // The plain `description` string and its `_description` element are merged into a single
    // Markdown value for the model.
    val markdown = Markdown.of(description, _description)
    val property = property ?: emptyList()
    val routeOfAdministration = routeOfAdministration ?: emptyList()
    return AdministrableProductDefinition(
      id = id,
      meta = meta,
      implicitRules = uri,
      language = code,
      text = text,
      contained = contained,
      extension = extension,
      modifierExtension = modifierExtension,
      identifier = identifier,
      status = enumeration,
      formOf = formOf,
      administrableDoseForm = administrableDoseForm,
      unitOfPresentation = unitOfPresentation,
      producedFrom = producedFrom,
      ingredient = ingredient,
      device = device,
      description = markdown,
      property = property,
      routeOfAdministration = routeOfAdministration,
    )
  }

  public companion object {
    /**
     * Flattens the model for encoding. Each optional primitive is split into `value` and
     * `toElement()`, and both halves stay null when the primitive is absent. Status is required in
     * the model, but its inner value may still be null, which is why `?.code` is used. Empty lists
     * are stored as null, so they are not written as `[]`.
     */
    public fun fromModel(model: AdministrableProductDefinition): AdministrableProductDefinitionSurrogate = AdministrableProductDefinitionSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf { it.isNotEmpty() },
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      status = model.status.value?.code,
      _status = model.status.toElement(),
      formOf = model.formOf.takeIf { it.isNotEmpty() },
      administrableDoseForm = model.administrableDoseForm,
      unitOfPresentation = model.unitOfPresentation,
      producedFrom = model.producedFrom.takeIf { it.isNotEmpty() },
      ingredient = model.ingredient.takeIf { it.isNotEmpty() },
      device = model.device,
      description = model.description?.value,
      _description = model.description?.toElement(),
      property = model.property.takeIf { it.isNotEmpty() },
      routeOfAdministration = model.routeOfAdministration.takeIf { it.isNotEmpty() },
    )
  }
}

/*
 * Converts MedicinalProductDefinition to and from a flat, serializable form whose fields follow
 * its JSON layout. Each primitive-typed property is split into a plain value field and an
 * underscore-prefixed Element field that carries that primitive's extra element data. Every
 * repeating property is a nullable list, while the model holds non-null lists. Decoding fills the
 * surrogate and then calls toModel to build the model; encoding goes the other way, calling
 * fromModel and then serializing the surrogate. The two methods share no state and can be called
 * in either order.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.MarketingStatus
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MarketingStatusSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionCharacteristicSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionContactSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionCrossReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionNameSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionOperationSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property absent from the input stays null. The serializer
 * annotations choose the serializer for each field or list element, including the nested Contact,
 * Name, CrossReference, Operation and Characteristic types. The contained list has no annotation
 * and uses the default Resource serializer. Fields come in pairs such as version and _version: the
 * first holds the raw text, for example "1.0", and the second holds the matching Element. Either
 * one may be set without the other.
 */
@Serializable
internal data class MedicinalProductDefinitionSurrogate(
  var id: String? = null,
  @Serializable(MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) var domain: CodeableConcept? = null,
  var version: String? = null,
  var _version: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var status: CodeableConcept? = null,
  var statusDate: String? = null,
  var _statusDate: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(CodeableConceptSerializer::class)
  var combinedPharmaceuticalDoseForm: CodeableConcept? = null,
  var route: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var indication: String? = null,
  var _indication: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var legalStatusOfSupply: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class)
  var additionalMonitoringIndicator: CodeableConcept? = null,
  var specialMeasures: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var pediatricUseIndicator: CodeableConcept? = null,
  var classification: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var marketingStatus: List<@Serializable(MarketingStatusSerializer::class) MarketingStatus>? = null,
  var packagedMedicinalProduct:
    List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var comprisedOf: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var ingredient: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var impurity: List<@Serializable(CodeableReferenceSerializer::class) CodeableReference>? = null,
  var attachedDocument: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var masterFile: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var contact:
    List<
      @Serializable(MedicinalProductDefinitionContactSerializer::class)
      MedicinalProductDefinition.Contact
    >? =
    null,
  var clinicalTrial: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var code: List<@Serializable(CodingSerializer::class) Coding>? = null,
  var name:
    List<
      @Serializable(MedicinalProductDefinitionNameSerializer::class)
      MedicinalProductDefinition.Name
    >? =
    null,
  var crossReference:
    List<
      @Serializable(MedicinalProductDefinitionCrossReferenceSerializer::class)
      MedicinalProductDefinition.CrossReference
    >? =
    null,
  var operation:
    List<
      @Serializable(MedicinalProductDefinitionOperationSerializer::class)
      MedicinalProductDefinition.Operation
    >? =
    null,
  var characteristic:
    List<
      @Serializable(MedicinalProductDefinitionCharacteristicSerializer::class)
      MedicinalProductDefinition.Characteristic
    >? =
    null,
) {
  // Builds the model by recombining each value field with its Element sibling through the matching
  // wrapper's of factory: Uri, Code, the model's own String type, DateTime or Markdown. The
  // model's String is written with its full package name so it does not clash with kotlin.String.
  // For example, version "1.0" with a null _version is passed as String.of("1.0", null).
  // statusDate is a special case: its text is first parsed with FhirDateTime.fromString, and the
  // result is then paired with _statusDate. A null list becomes an empty list, so a missing array
  // and an empty array give the same model. Single CodeableConcept, Meta and Narrative fields are
  // passed through unchanged.
  fun toModel() =
    MedicinalProductDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      type = type,
      domain = domain,
      version = dev.ohs.fhir.model.r5.String.of(version, _version),
      status = status,
      statusDate = DateTime.of(FhirDateTime.fromString(statusDate), _statusDate),
      description = Markdown.of(description, _description),
      combinedPharmaceuticalDoseForm = combinedPharmaceuticalDoseForm,
      route = route ?: emptyList(),
      indication = Markdown.of(indication, _indication),
      legalStatusOfSupply = legalStatusOfSupply,
      additionalMonitoringIndicator = additionalMonitoringIndicator,
      specialMeasures = specialMeasures ?: emptyList(),
      pediatricUseIndicator = pediatricUseIndicator,
      classification = classification ?: emptyList(),
      marketingStatus = marketingStatus ?: emptyList(),
      packagedMedicinalProduct = packagedMedicinalProduct ?: emptyList(),
      comprisedOf = comprisedOf ?: emptyList(),
      ingredient = ingredient ?: emptyList(),
      impurity = impurity ?: emptyList(),
      attachedDocument = attachedDocument ?: emptyList(),
      masterFile = masterFile ?: emptyList(),
      contact = contact ?: emptyList(),
      clinicalTrial = clinicalTrial ?: emptyList(),
      code = code ?: emptyList(),
      name = name ?: emptyList(),
      crossReference = crossReference ?: emptyList(),
      operation = operation ?: emptyList(),
      characteristic = characteristic ?: emptyList(),
    )

  // Holds the factory that goes from the model to the surrogate, which is the reverse of toModel.
  companion object {
    // Splits each primitive wrapper into its value and its toElement() result; a null property
    // leaves both surrogate fields null. The statusDate value is turned back into text with
    // toString, which is what FhirDateTime.fromString reads in toModel. ifEmpty { null } stores an
    // empty model list as null, so the surrogate never holds an empty list. For example, a model
    // with no routes gives route = null here, and toModel turns that back into an empty list.
    // Because of this, a model survives a trip through the surrogate and back with its empty lists
    // intact. A surrogate that starts with route = [] instead comes back from the model with route
    // = null. Nested and complex values are copied by reference, without conversion.
    fun fromModel(model: MedicinalProductDefinition) =
      MedicinalProductDefinitionSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        type = model.type,
        domain = model.domain,
        version = model.version?.value,
        _version = model.version?.toElement(),
        status = model.status,
        statusDate = model.statusDate?.value?.toString(),
        _statusDate = model.statusDate?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        combinedPharmaceuticalDoseForm = model.combinedPharmaceuticalDoseForm,
        route = model.route.ifEmpty { null },
        indication = model.indication?.value,
        _indication = model.indication?.toElement(),
        legalStatusOfSupply = model.legalStatusOfSupply,
        additionalMonitoringIndicator = model.additionalMonitoringIndicator,
        specialMeasures = model.specialMeasures.ifEmpty { null },
        pediatricUseIndicator = model.pediatricUseIndicator,
        classification = model.classification.ifEmpty { null },
        marketingStatus = model.marketingStatus.ifEmpty { null },
        packagedMedicinalProduct = model.packagedMedicinalProduct.ifEmpty { null },
        comprisedOf = model.comprisedOf.ifEmpty { null },
        ingredient = model.ingredient.ifEmpty { null },
        impurity = model.impurity.ifEmpty { null },
        attachedDocument = model.attachedDocument.ifEmpty { null },
        masterFile = model.masterFile.ifEmpty { null },
        contact = model.contact.ifEmpty { null },
        clinicalTrial = model.clinicalTrial.ifEmpty { null },
        code = model.code.ifEmpty { null },
        name = model.name.ifEmpty { null },
        crossReference = model.crossReference.ifEmpty { null },
        operation = model.operation.ifEmpty { null },
        characteristic = model.characteristic.ifEmpty { null },
      )
  }
}

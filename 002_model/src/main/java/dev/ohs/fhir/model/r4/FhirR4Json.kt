/*
 * Converts FHIR R4 resources to and from JSON text through kotlinx.serialization, choosing the
 * concrete resource class from the "resourceType" property. The module value lists every concrete
 * resource class the converter can handle as a subtype of Resource. FhirR4Json builds one Json
 * instance around that module and one polymorphic serializer for Resource, then uses both in its
 * encode and decode methods. A resource class that is not listed in the module cannot be read or
 * written through this class.
 */
package dev.ohs.fhir.model.r4

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Each subclass entry pairs a resource class with its generated serializer and stores it under
 * that serializer's serial name. The polymorphic serializer uses the class to find the serializer
 * when encoding, and the serial name to find it when decoding. kotlinx.serialization refuses to
 * register two different serializers for one serial name under the same base, so a clashing entry
 * fails when this module is built rather than when it is used.
 */
internal val serializersModuleR4 = SerializersModule {
  // Only the Resource base is registered here. A property whose declared type is some other open
  // or abstract base gets no subclass lookup from this module.
  polymorphic(Resource::class) {
    subclass(Account::class, Account.serializer())
    subclass(ActivityDefinition::class, ActivityDefinition.serializer())
    subclass(AdverseEvent::class, AdverseEvent.serializer())
    subclass(AllergyIntolerance::class, AllergyIntolerance.serializer())
    subclass(Appointment::class, Appointment.serializer())
    subclass(AppointmentResponse::class, AppointmentResponse.serializer())
    subclass(AuditEvent::class, AuditEvent.serializer())
    subclass(Basic::class, Basic.serializer())
    subclass(Binary::class, Binary.serializer())
    subclass(BiologicallyDerivedProduct::class, BiologicallyDerivedProduct.serializer())
    subclass(BodyStructure::class, BodyStructure.serializer())
    subclass(Bundle::class, Bundle.serializer())
    subclass(CapabilityStatement::class, CapabilityStatement.serializer())
    subclass(CarePlan::class, CarePlan.serializer())
    subclass(CareTeam::class, CareTeam.serializer())
    subclass(CatalogEntry::class, CatalogEntry.serializer())
    subclass(ChargeItem::class, ChargeItem.serializer())
    subclass(ChargeItemDefinition::class, ChargeItemDefinition.serializer())
    subclass(Claim::class, Claim.serializer())
    subclass(ClaimResponse::class, ClaimResponse.serializer())
    subclass(ClinicalImpression::class, ClinicalImpression.serializer())
    subclass(CodeSystem::class, CodeSystem.serializer())
    subclass(Communication::class, Communication.serializer())
    subclass(CommunicationRequest::class, CommunicationRequest.serializer())
    subclass(CompartmentDefinition::class, CompartmentDefinition.serializer())
    subclass(Composition::class, Composition.serializer())
    subclass(ConceptMap::class, ConceptMap.serializer())
    subclass(Condition::class, Condition.serializer())
    subclass(Consent::class, Consent.serializer())
    subclass(Contract::class, Contract.serializer())
    subclass(Coverage::class, Coverage.serializer())
    subclass(CoverageEligibilityRequest::class, CoverageEligibilityRequest.serializer())
    subclass(CoverageEligibilityResponse::class, CoverageEligibilityResponse.serializer())
    subclass(DetectedIssue::class, DetectedIssue.serializer())
    subclass(Device::class, Device.serializer())
    subclass(DeviceDefinition::class, DeviceDefinition.serializer())
    subclass(DeviceMetric::class, DeviceMetric.serializer())
    subclass(DeviceRequest::class, DeviceRequest.serializer())
    subclass(DeviceUseStatement::class, DeviceUseStatement.serializer())
    subclass(DiagnosticReport::class, DiagnosticReport.serializer())
    subclass(DocumentManifest::class, DocumentManifest.serializer())
    subclass(DocumentReference::class, DocumentReference.serializer())
    subclass(EffectEvidenceSynthesis::class, EffectEvidenceSynthesis.serializer())
    subclass(Encounter::class, Encounter.serializer())
    subclass(Endpoint::class, Endpoint.serializer())
    subclass(EnrollmentRequest::class, EnrollmentRequest.serializer())
    subclass(EnrollmentResponse::class, EnrollmentResponse.serializer())
    subclass(EpisodeOfCare::class, EpisodeOfCare.serializer())
    subclass(EventDefinition::class, EventDefinition.serializer())
    subclass(Evidence::class, Evidence.serializer())
    subclass(EvidenceVariable::class, EvidenceVariable.serializer())
    subclass(ExampleScenario::class, ExampleScenario.serializer())
    subclass(ExplanationOfBenefit::class, ExplanationOfBenefit.serializer())
    subclass(FamilyMemberHistory::class, FamilyMemberHistory.serializer())
    subclass(Flag::class, Flag.serializer())
    subclass(Goal::class, Goal.serializer())
    subclass(GraphDefinition::class, GraphDefinition.serializer())
    subclass(Group::class, Group.serializer())
    subclass(GuidanceResponse::class, GuidanceResponse.serializer())
    subclass(HealthcareService::class, HealthcareService.serializer())
    subclass(ImagingStudy::class, ImagingStudy.serializer())
    subclass(Immunization::class, Immunization.serializer())
    subclass(ImmunizationEvaluation::class, ImmunizationEvaluation.serializer())
    subclass(ImmunizationRecommendation::class, ImmunizationRecommendation.serializer())
    subclass(ImplementationGuide::class, ImplementationGuide.serializer())
    subclass(InsurancePlan::class, InsurancePlan.serializer())
    subclass(Invoice::class, Invoice.serializer())
    subclass(Library::class, Library.serializer())
    subclass(Linkage::class, Linkage.serializer())
    // This List is the resource class declared in this package. A declaration in the same package
    // takes precedence over Kotlin's default import of kotlin.collections.List, so this line
    // registers the FHIR resource.
    subclass(List::class, List.serializer())
    subclass(Location::class, Location.serializer())
    subclass(Measure::class, Measure.serializer())
    subclass(MeasureReport::class, MeasureReport.serializer())
    subclass(Media::class, Media.serializer())
    subclass(Medication::class, Medication.serializer())
    subclass(MedicationAdministration::class, MedicationAdministration.serializer())
    subclass(MedicationDispense::class, MedicationDispense.serializer())
    subclass(MedicationKnowledge::class, MedicationKnowledge.serializer())
    subclass(MedicationRequest::class, MedicationRequest.serializer())
    subclass(MedicationStatement::class, MedicationStatement.serializer())
    subclass(MedicinalProduct::class, MedicinalProduct.serializer())
    subclass(MedicinalProductAuthorization::class, MedicinalProductAuthorization.serializer())
    subclass(MedicinalProductContraindication::class, MedicinalProductContraindication.serializer())
    subclass(MedicinalProductIndication::class, MedicinalProductIndication.serializer())
    subclass(MedicinalProductIngredient::class, MedicinalProductIngredient.serializer())
    subclass(MedicinalProductInteraction::class, MedicinalProductInteraction.serializer())
    subclass(MedicinalProductManufactured::class, MedicinalProductManufactured.serializer())
    subclass(MedicinalProductPackaged::class, MedicinalProductPackaged.serializer())
    subclass(MedicinalProductPharmaceutical::class, MedicinalProductPharmaceutical.serializer())
    // This is a single registration like the others, only wrapped across lines.
    subclass(
      MedicinalProductUndesirableEffect::class,
      MedicinalProductUndesirableEffect.serializer(),
    )
    subclass(MessageDefinition::class, MessageDefinition.serializer())
    subclass(MessageHeader::class, MessageHeader.serializer())
    subclass(MolecularSequence::class, MolecularSequence.serializer())
    subclass(NamingSystem::class, NamingSystem.serializer())
    subclass(NutritionOrder::class, NutritionOrder.serializer())
    subclass(Observation::class, Observation.serializer())
    subclass(ObservationDefinition::class, ObservationDefinition.serializer())
    subclass(OperationDefinition::class, OperationDefinition.serializer())
    subclass(OperationOutcome::class, OperationOutcome.serializer())
    subclass(Organization::class, Organization.serializer())
    subclass(OrganizationAffiliation::class, OrganizationAffiliation.serializer())
    subclass(Parameters::class, Parameters.serializer())
    subclass(Patient::class, Patient.serializer())
    subclass(PaymentNotice::class, PaymentNotice.serializer())
    subclass(PaymentReconciliation::class, PaymentReconciliation.serializer())
    subclass(Person::class, Person.serializer())
    subclass(PlanDefinition::class, PlanDefinition.serializer())
    subclass(Practitioner::class, Practitioner.serializer())
    subclass(PractitionerRole::class, PractitionerRole.serializer())
    subclass(Procedure::class, Procedure.serializer())
    subclass(Provenance::class, Provenance.serializer())
    subclass(Questionnaire::class, Questionnaire.serializer())
    subclass(QuestionnaireResponse::class, QuestionnaireResponse.serializer())
    subclass(RelatedPerson::class, RelatedPerson.serializer())
    subclass(RequestGroup::class, RequestGroup.serializer())
    subclass(ResearchDefinition::class, ResearchDefinition.serializer())
    subclass(ResearchElementDefinition::class, ResearchElementDefinition.serializer())
    subclass(ResearchStudy::class, ResearchStudy.serializer())
    subclass(ResearchSubject::class, ResearchSubject.serializer())
    subclass(RiskAssessment::class, RiskAssessment.serializer())
    subclass(RiskEvidenceSynthesis::class, RiskEvidenceSynthesis.serializer())
    subclass(Schedule::class, Schedule.serializer())
    subclass(SearchParameter::class, SearchParameter.serializer())
    subclass(ServiceRequest::class, ServiceRequest.serializer())
    subclass(Slot::class, Slot.serializer())
    subclass(Specimen::class, Specimen.serializer())
    subclass(SpecimenDefinition::class, SpecimenDefinition.serializer())
    subclass(StructureDefinition::class, StructureDefinition.serializer())
    subclass(StructureMap::class, StructureMap.serializer())
    subclass(Subscription::class, Subscription.serializer())
    subclass(Substance::class, Substance.serializer())
    subclass(SubstanceNucleicAcid::class, SubstanceNucleicAcid.serializer())
    subclass(SubstancePolymer::class, SubstancePolymer.serializer())
    subclass(SubstanceProtein::class, SubstanceProtein.serializer())
    subclass(SubstanceReferenceInformation::class, SubstanceReferenceInformation.serializer())
    subclass(SubstanceSourceMaterial::class, SubstanceSourceMaterial.serializer())
    subclass(SubstanceSpecification::class, SubstanceSpecification.serializer())
    subclass(SupplyDelivery::class, SupplyDelivery.serializer())
    subclass(SupplyRequest::class, SupplyRequest.serializer())
    subclass(Task::class, Task.serializer())
    subclass(TerminologyCapabilities::class, TerminologyCapabilities.serializer())
    subclass(TestReport::class, TestReport.serializer())
    subclass(TestScript::class, TestScript.serializer())
    subclass(ValueSet::class, ValueSet.serializer())
    subclass(VerificationResult::class, VerificationResult.serializer())
    subclass(VisionPrescription::class, VisionPrescription.serializer())
  }
}

/** Reads and writes FHIR R4 resources in the FHIR JSON format. */
class FhirR4Json {
  /**
   * The Json instance is built once per FhirR4Json object and reused for every call.
   * ignoreUnknownKeys keeps its default of false, so decoding throws when the input has a property
   * that no field of the chosen class declares.
   */
  private val json = kotlinx.serialization.json.Json {
    // FHIR JSON names a resource's type in a "resourceType" property, so that name replaces the
    // library's default "type" discriminator. On encode the property is written into the object
    // with the subclass's serial name as its value. On decode its value selects the subclass
    // serializer registered in serializersModuleR4.
    classDiscriminator = "resourceType"
    serializersModule = serializersModuleR4
    // With explicitNulls off, a property whose value is null is left out of the output instead of
    // being written as null. When decoding, a missing nullable property that has no default value
    // is read as null rather than causing an error.
    explicitNulls = false
  }
  /**
   * PolymorphicSerializer carries no fixed subtype. At encode and decode time it resolves the
   * concrete serializer through the Json instance's serializersModule, which is why both methods
   * must pass it to the json configured above.
   */
  private val resourceSerializer = kotlinx.serialization.PolymorphicSerializer(Resource::class)

  /**
   * The runtime class of resource picks its serializer. For example, a Patient is written as a
   * JSON object whose "resourceType" holds the serial name registered for Patient, followed by its
   * non-null fields. Encoding an instance of a class that was not registered throws
   * SerializationException.
   */
  fun encodeToString(resource: Resource): kotlin.String = json.encodeToString(resourceSerializer, resource)

  /**
   * The result's static type is Resource, so callers cast or use a type check to reach the
   * concrete class. For example, input whose "resourceType" matches the serial name of Observation
   * comes back as an Observation instance. Decoding throws SerializationException if the text is
   * not valid JSON, if "resourceType" is missing, or if its value matches no registered class.
   */
  fun decodeFromString(string: kotlin.String): Resource = json.decodeFromString(resourceSerializer, string)
}

package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MedicinalProductIndicationOtherTherapyMedicationSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIndicationOtherTherapySerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIndicationSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * Indication for the Medicinal Product.
 */
@Serializable(with = MedicinalProductIndicationSerializer::class)
@SerialName("MedicinalProductIndication")
data class MedicinalProductIndication(
    
  /**
   * The logical id of the resource, as used in the URL for the resource. Once
   * assigned, this value never changes.
   */
  override val id: String? = null,
    
  /**
   * The metadata about the resource. This is content that is maintained by the
   * infrastructure. Changes to the content might not always be associated with
   * version changes to the resource.
   */
  override val meta: Meta? = null,
    
  /**
   * A reference to a set of rules that were followed when the resource was
   * constructed, and which must be understood when processing the content. Often,
   * this is a reference to an implementation guide that defines the special rules
   * along with other profiles etc.
   */
  override val implicitRules: Uri? = null,
    
  /**
   * The base language in which the resource is written.
   */
  override val language: Code? = null,
    
  /**
   * A human-readable narrative that contains a summary of the resource and can be
   * used to represent the content of the resource to a human. The narrative need
   * not encode all the structured data, but is required to contain sufficient
   * detail to make it "clinically safe" for a human to just read the narrative.
   * Resource definitions may define what content should be represented in the
   * narrative to ensure clinical safety.
   */
  override val text: Narrative? = null,
    
  /**
   * These resources do not have an independent existence apart from the resource
   * that contains them - they cannot be identified independently, and nor can they
   * have their own independent transaction scope.
   */
  override val contained: List<Resource> = listOf(),
    
  /**
   * May be used to represent additional information that is not part of the basic
   * definition of the resource. To make the use of extensions safe and manageable,
   * there is a strict set of governance applied to the definition and use of
   * extensions. Though any implementer can define an extension, there is a set of
   * requirements that SHALL be met as part of the definition of the extension.
   */
  override val extension: List<Extension> = listOf(),
    
  /**
   * May be used to represent additional information that is not part of the basic
   * definition of the resource and that modifies the understanding of the element
   * that contains it and/or the understanding of the containing element's
   * descendants. Usually modifier elements provide negation or qualification. To
   * make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any
   * implementer is allowed to define an extension, there is a set of requirements
   * that SHALL be met as part of the definition of the extension. Applications
   * processing a resource are required to check for modifier extensions.
   * 
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource
   * or DomainResource (including cannot change the meaning of modifierExtension
   * itself).
   */
  override val modifierExtension: List<Extension> = listOf(),
    
  
    /**
     * The Indication may be for a product or a combination of products.
     */
    val 
        
        
        
        
        
            subject: List<dev.ohs.fhir.model.r4.Reference>
            
                = 
                    listOf()
    ,
    
  
    /**
     * Disease, symptom or procedure that is the indication for treatment.
     */
    val 
        
        
        
        
        
            diseaseSymptomProcedure: dev.ohs.fhir.model.r4.CodeableConcept
            
                ?
                    = 
                    null
    ,
    
  
    /**
     * The status of the disease or symptom for the indication.
     */
    val 
        
        
        
        
        
            diseaseStatus: dev.ohs.fhir.model.r4.CodeableConcept
            
                ?
                    = 
                    null
    ,
    
  
    /**
     * Comorbidity (concurrent condition or co-infection, as part of the underlying indication) for which the medicinal product is to be used.
     */
    val 
        
        
        
        
        
            comorbidity: List<dev.ohs.fhir.model.r4.CodeableConcept>
            
                = 
                    listOf()
    ,
    
  
    /**
     * The intended effect, aim or strategy to be achieved by the indication.
     */
    val 
        
        
        
        
        
            intendedEffect: dev.ohs.fhir.model.r4.CodeableConcept
            
                ?
                    = 
                    null
    ,
    
  
    /**
     * Timing or duration information as part of the indication.
     */
    val 
        
        
        
        
        
            duration: Quantity
            
                ?
                    = 
                    null
    ,
    
  
    /**
     * Information about the use of the medicinal product in relation to other therapies described as part of the indication.
     */
    val 
        
        
        
        
        
            otherTherapy: List<MedicinalProductIndication.OtherTherapy>
            
                = 
                    listOf()
    ,
    
  
    /**
     * Describe the undesirable effects of the medicinal product.
     */
    val 
        
        
        
        
        
            undesirableEffect: List<dev.ohs.fhir.model.r4.Reference>
            
                = 
                    listOf()
    ,
    
  
    /**
     * The population group to which this applies.
     */
    val 
        
        
        
        
        
            population: List<dev.ohs.fhir.model.r4.Population>
            
                = 
                    listOf()
    ,
    
    ): DomainResource() {
    
  /**
   * Convert this [MedicinalProductIndication] to its builder form.
   */
  override fun toBuilder(): MedicinalProductIndication.Builder {
    // Every nested value is turned into its own builder, and each list is copied into a new
    // MutableList. Changes made through the builder therefore leave this instance alone, apart
    // from values that are passed on without a builder.
    return MedicinalProductIndication.Builder().also { builder ->
      builder.id=id
// Only a present meta is converted. A null stays null in the builder instead of becoming an empty
// Meta.
builder.meta=meta?.toBuilder()
builder.implicitRules=implicitRules?.toBuilder()
builder.language=language?.toBuilder()
builder.text=text?.toBuilder()
// An empty contained list maps to an empty mutable list, never to null. The same holds for every
// list field below.
builder.contained=contained.map{
          it.toBuilder()
        }.toMutableList()

      
        builder.extension=extension.map{
          it.toBuilder()
        }.toMutableList()
      

      
        builder.modifierExtension=modifierExtension.map{
          it.toBuilder()
        }.toMutableList()
      

      
        // The new list lets items be added to or removed from subject on the builder without
        // changing this resource's list.
        builder.subject=subject.map{
          it.toBuilder()
        }.toMutableList()
      
      
        // A missing diseaseSymptomProcedure stays null, so build() leaves it out again instead of
        // writing an empty concept.
        builder.diseaseSymptomProcedure=diseaseSymptomProcedure?.toBuilder()
      
      
        builder.diseaseStatus=diseaseStatus?.toBuilder()
      

      
        builder.comorbidity=comorbidity.map{
          it.toBuilder()
        }.toMutableList()
      
      
        builder.intendedEffect=intendedEffect?.toBuilder()
      
      
        builder.duration=duration?.toBuilder()
      

      
        // Each OtherTherapy goes through its own toBuilder, so its medication choice is carried
        // over unchanged.
        builder.otherTherapy=otherTherapy.map{
          it.toBuilder()
        }.toMutableList()
      

      
        builder.undesirableEffect=undesirableEffect.map{
          it.toBuilder()
        }.toMutableList()
      

      
        builder.population=population.map{
          it.toBuilder()
        }.toMutableList()
      
    }
  }

  // serializer() here hands back the same custom serializer named in the class annotation, so
  // lookups by type and explicit calls use one encoding.
  companion object {
  }

  /**
   * Information about the use of the medicinal product in relation to other therapies described as part of the indication.
   */
  @Serializable(with = MedicinalProductIndicationOtherTherapySerializer::class)
  data class OtherTherapy(
      
  /**
   * Unique id for inter-element referencing
   */
  override val id: String? = null,
    
  /**
   * May be used to represent additional information that is not part of the basic
   * definition of the element. To make the use of extensions safe and manageable,
   * there is a strict set of governance applied to the definition and use of
   * extensions. Though any implementer can define an extension, there is a set of
   * requirements that SHALL be met as part of the definition of the extension.
   */
  override val extension: List<Extension> = listOf(),
    
  /**
   * May be used to represent additional information that is not part of the basic
   * definition of the element and that modifies the understanding of the element
   * in which it is contained and/or the understanding of the containing element's
   * descendants. Usually modifier elements provide negation or qualification. To
   * make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL
   * be met as part of the definition of the extension. Applications processing a
   * resource are required to check for modifier extensions.
   * 
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource
   * or DomainResource (including cannot change the meaning of modifierExtension
   * itself).
   */
  override val modifierExtension: List<Extension> = listOf(),
    
  
    /**
     * The type of relationship between the medicinal product indication or contraindication and another therapy.
     */
    val 
        
        
        
        
        
            therapyRelationshipType: dev.ohs.fhir.model.r4.CodeableConcept,
    
  
    /**
     * Reference to a specific medication as part of an indicated therapy.
     */
    val 
        
        
        
        
        
            medication: MedicinalProductIndication.OtherTherapy.Medication,
    
    ): BackboneElement() {
    
  /**
   * Convert this [OtherTherapy] to its builder form.
   */
  fun toBuilder(): OtherTherapy.Builder {
    // therapyRelationshipType and medication are required, so they go to the builder constructor.
    // therapyRelationshipType becomes a builder, but medication is passed as the same sealed
    // value, and the copy and the source then share it.
    return OtherTherapy.Builder(
      therapyRelationshipType.toBuilder(),
      
      medication,
    ).also { builder ->
      builder.id=id
builder.extension=extension.map{
          it.toBuilder()
        }.toMutableList()
      

      
        builder.modifierExtension=modifierExtension.map{
          it.toBuilder()
        }.toMutableList()
      
      
    }
  }

  /**
   * This matches the serializer named on OtherTherapy, so both routes use one serializer.
   */
  companion object {
  }

  /**
   * Reference to a specific medication as part of an indicated therapy.
   */
  @Serializable(with = MedicinalProductIndicationOtherTherapyMedicationSerializer::class)
  sealed interface Medication {
    
    /**
     * This returns null rather than throwing when the value holds the other choice. It lets a
     * caller test and read the value in one step.
     */
    fun asCodeableConcept(): CodeableConcept? {
      return if (this is CodeableConcept) this else null
    }
    
    /**
     * This returns null, not an exception, when the value is a CodeableConcept. It mirrors
     * asCodeableConcept.
     */
    fun asReference(): Reference? {
      return if (this is Reference) this else null
    }
    
    
    /**
     * The medication given as a CodeableConcept.
     */
    data class CodeableConcept(
        val 
            
            
            value: dev.ohs.fhir.model.r4.CodeableConcept,
        
    ): Medication
    
    /**
     * The medication given as a Reference.
     */
    data class Reference(
        val 
            
            
            value: dev.ohs.fhir.model.r4.Reference,
        
    ): Medication
    
    companion object {
      /**
       * This is internal, so only code in this module, such as the serializers, can build a
       * Medication from two separate nullable values. At most one of the two values is kept.
       */
      internal fun from(
        codeableConceptValue: dev.ohs.fhir.model.r4.CodeableConcept?,
        referenceValue: dev.ohs.fhir.model.r4.Reference?,
      ): Medication? {
        // A CodeableConcept wins when both values are non-null, and the Reference is then dropped.
        // The order of these checks decides which choice survives.
        if (codeableConceptValue != null) {
          return MedicinalProductIndication.OtherTherapy.Medication.CodeableConcept(codeableConceptValue)
        }
        
        if (referenceValue != null) {
          return MedicinalProductIndication.OtherTherapy.Medication.Reference(referenceValue)
        }
        
        // Null means neither choice was present. Because OtherTherapy.medication is non-null, the
        // caller has to reject or handle this result; it cannot be stored as is.
        return null
      }

    }
  }

  /**
   * The builder cannot be created without therapyRelationshipType and medication, so build() never
   * has to deal with a missing required field.
   */
  class Builder(
    
      /**
     * The type of relationship between the medicinal product indication or contraindication and another therapy.
     */
    var therapyRelationshipType: dev.ohs.fhir.model.r4.CodeableConcept.Builder,
  
    /**
     * Reference to a specific medication as part of an indicated therapy.
     */
    var medication: Medication,
  ) {
    
    /**
     * Unique id for inter-element referencing
     */
    var id: String? = null
    
    /**
     * May be used to represent additional information that is not part of the basic
     * definition of the element. To make the use of extensions safe and manageable,
     * there is a strict set of governance applied to the definition and use of
     * extensions. Though any implementer can define an extension, there is a set of
     * requirements that SHALL be met as part of the definition of the extension.
     */
    var extension: MutableList<Extension.Builder> 
              = mutableListOf()
    
    /**
     * May be used to represent additional information that is not part of the basic
     * definition of the element and that modifies the understanding of the element
     * in which it is contained and/or the understanding of the containing element's
     * descendants. Usually modifier elements provide negation or qualification. To
     * make the use of extensions safe and manageable, there is a strict set of
     * governance applied to the definition and use of extensions. Though any
     * implementer can define an extension, there is a set of requirements that SHALL
     * be met as part of the definition of the extension. Applications processing a
     * resource are required to check for modifier extensions.
     * 
     * Modifier extensions SHALL NOT change the meaning of any elements on Resource
     * or DomainResource (including cannot change the meaning of modifierExtension
     * itself).
     */
    var modifierExtension: MutableList<Extension.Builder> 
              = mutableListOf()
    
    /**
     * therapyRelationshipType is always rebuilt, but medication is handed over as it stands.
     * Editing the builder's therapyRelationshipType therefore never touches the element that
     * produced it.
     */
    fun build(): OtherTherapy {
      return OtherTherapy(
        id=id,
        extension=extension.map{
          it.build()
        },
        modifierExtension=modifierExtension.map{
          it.build()
        },
        therapyRelationshipType=therapyRelationshipType.build(),
        medication=medication,
      )
    }
  }
}
    // All fields start empty or null, so a new Builder().build() gives a resource with only empty
    // lists and null values.
    class Builder: DomainResource.Builder() {
    
    /**
     * Every list builder is rebuilt in its stored order, so the element order survives a toBuilder
     * and build round trip. A null optional builder gives a null field.
     */
    override fun build(): MedicinalProductIndication {
      return MedicinalProductIndication(
        
        id=id,
        meta=meta?.build(),
        implicitRules=implicitRules?.build(),
        language=language?.build(),
        text=text?.build(),
        contained=contained.map{
          // A contained builder that fails to build stops the whole build. No partly built
          // resource is returned.
          it.build()
        },
        extension=extension.map{
          it.build()
        },
        modifierExtension=modifierExtension.map{
          it.build()
        },
        subject=subject.map{
          it.build()
        },
        diseaseSymptomProcedure=diseaseSymptomProcedure?.build(),
        diseaseStatus=diseaseStatus?.build(),
        comorbidity=comorbidity.map{
          it.build()
        },
        intendedEffect=intendedEffect?.build(),
        duration=duration?.build(),
        otherTherapy=otherTherapy.map{
          // Each OtherTherapy.Builder builds its own required therapyRelationshipType at this
          // point.
          it.build()
        },
        undesirableEffect=undesirableEffect.map{
          it.build()
        },
        population=population.map{
          it.build()
        },
        
      )
    }
    
  /**
   * The logical id of the resource.
   */
      var id: String? = null
  
    /**
   * The metadata about the resource.
   */
      var meta: Meta.Builder? = null
  
    /**
   * A reference to a set of rules that were followed when the resource was constructed.
   */
      var implicitRules: Uri.Builder? = null
  
    /**
   * The base language in which the resource is written.
   */
      var language: Code.Builder? = null
  
    /**
   * A human-readable narrative that contains a summary of the resource.
   */
      var text: Narrative.Builder? = null
  
    /**
   * Resources contained in this resource.
   */
      var contained: MutableList<Resource.Builder> = mutableListOf()
  
    /**
   * Additional information that is not part of the basic definition of the resource.
   */
      var extension: MutableList<Extension.Builder> = mutableListOf()
  
    /**
   * Extensions that modify the understanding of the element that contains them.
   */
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    
  /**
   * The Indication may be for a product or a combination of products
   */
      
        var subject: MutableList<dev.ohs.fhir.model.r4.Reference.Builder>
              = mutableListOf()
            
  
    /**
   * Disease, symptom or procedure that is the indication for treatment
   */
      var diseaseSymptomProcedure: dev.ohs.fhir.model.r4.CodeableConcept.Builder
           ? =
                  null
                
  
    /**
   * The status of the disease or symptom for the indication, for example "healed", "recurring", "cold"
   */
      var diseaseStatus: dev.ohs.fhir.model.r4.CodeableConcept.Builder
           ? =
                  null
                
  
    /**
   * Comorbidity (concurrent condition or co-infection, as part of the underlying indication) for which the medicinal product is to be used
   */
      
        var comorbidity: MutableList<dev.ohs.fhir.model.r4.CodeableConcept.Builder>
              = mutableListOf()
            
  
    /**
   * The intended effect, aim or strategy to be achieved by the indication
   */
      var intendedEffect: dev.ohs.fhir.model.r4.CodeableConcept.Builder
           ? =
                  null
                
  
    /**
   * Timing or duration information as part of the indication
   */
      var duration: Quantity.Builder
           ? =
                  null
                
  
    /**
   * Information about the use of the medicinal product in relation to other therapies described as part of the indication
   */
      
        var otherTherapy: MutableList<MedicinalProductIndication.OtherTherapy.Builder>
              = mutableListOf()
            
  
    /**
   * Describe the undesirable effects of the medicinal product
   */
      
        var undesirableEffect: MutableList<dev.ohs.fhir.model.r4.Reference.Builder>
              = mutableListOf()
            
  
    /**
   * The population group to which this applies
   */
      
        var population: MutableList<dev.ohs.fhir.model.r4.Population.Builder>
              = mutableListOf()
            
  }
}

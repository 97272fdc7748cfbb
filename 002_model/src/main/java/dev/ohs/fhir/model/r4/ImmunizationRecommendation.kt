/*
 * Models the ImmunizationRecommendation resource as immutable data classes, with a Recommendation
 * element that nests DateCriterion and two one-of-two value types, DoseNumber and SeriesDoses.
 * Each data class turns into a mutable Builder through toBuilder(), which converts nested elements
 * through their own toBuilder(). Builder.build() reverses this by building every nested builder
 * into a new immutable value. Required fields are constructor parameters of each Builder, and
 * optional fields are vars that start as null or as an empty list. The serializer classes named in
 * the @Serializable annotations handle JSON encoding and decoding.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.ImmunizationRecommendationRecommendationDateCriterionSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationRecommendationRecommendationDoseNumberSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationRecommendationRecommendationSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationRecommendationRecommendationSeriesDosesSerializer
import dev.ohs.fhir.model.r4.serializers.ImmunizationRecommendationSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A patient's point-in-time immunization and recommended immunization.
 * A patient's point-in-time set of recommendations (i.e. forecasting) according to a published
 * schedule with optional supporting justification.
 *
 * NOTE:** In most cases expect to see multiple recommendations.
 */
@Serializable(with = ImmunizationRecommendationSerializer::class)
@SerialName("ImmunizationRecommendation")
data class ImmunizationRecommendation(
  public override val id: kotlin.String? = null,
  public override val meta: Meta? = null,
  public override val implicitRules: Uri? = null,
  public override val language: Code? = null,
  public override val text: Narrative? = null,
  public override val contained: List<Resource> = emptyList(),
  public override val extension: List<Extension> = emptyList(),
  public override val modifierExtension: List<Extension> = emptyList(),
  /**
   * A unique identifier assigned to this particular recommendation record.
   */
  public val identifier: List<Identifier> = emptyList(),
  /**
   * The patient the recommendation(s) are for.
   */
  public val patient: Reference,
  /**
   * The date the immunization recommendation(s) were created.
   */
  public val date: DateTime,
  /**
   * Indicates the authority who published the protocol (e.g. ACIP).
   */
  public val authority: Reference? = null,
  /**
   * Vaccine administration recommendations.
   */
  public val recommendation: List<Recommendation>,
) : DomainResource() {
  /**
   * The required patient, date and recommendation go into the Builder constructor, and every other
   * field is assigned afterwards. Each list is rebuilt with map into a new MutableList, so adding
   * entries to the builder, or removing them, leaves this object's lists unchanged.
   */
  public override fun toBuilder(): Builder {
    val builder = Builder(
      patient =
          patient.toBuilder(),
      date =
          date.toBuilder(),
      recommendation =
          recommendation.map { it.toBuilder() }.toMutableList(),
    )

    
    // id is a plain kotlin.String with no builder, so it is assigned as is.
    builder.id = id
    
    // The ?. keeps an absent element absent: a null meta becomes a null builder, not an empty one.
    builder.meta = meta?.toBuilder()
    
    builder.implicitRules = implicitRules?.toBuilder()
    
    builder.language = language?.toBuilder()
    
    builder.text = text?.toBuilder()
    
    // An empty contained list gives an empty MutableList, so build() later passes an empty list
    // back, not null.
    builder.contained = contained.map { it.toBuilder() }.toMutableList()
    
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    
    builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    
    // authority is optional, unlike patient, so it is set here and not in the constructor.
    builder.authority = authority?.toBuilder()
    
    // Every field of this resource now has a value on the builder, so calling build() with no
    // edits passes the same field set back to the constructor.
    return builder
  }

  /**
   * A builder can't be created without patient, date and the recommendation list, because these
   * have no default in the resource. Nothing here checks how many entries the list holds, so an
   * empty list passes through build() unchanged.
   */
  public class Builder(
    public var patient: Reference.Builder,
    public var date: DateTime.Builder,
    public var recommendation: MutableList<Recommendation.Builder>,
  ) : DomainResource.Builder() {
    public var id: kotlin.String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    /**
     * Each builder gets its own new ArrayList, so two builders never share a default list.
     */
    public var contained: MutableList<Resource.Builder> = ArrayList()

    public var extension: MutableList<Extension.Builder> = ArrayList()

    public var modifierExtension: MutableList<Extension.Builder> = ArrayList()

    public var identifier: MutableList<Identifier.Builder> = ArrayList()

    public var authority: Reference.Builder? = null

    /**
     * The nested builders are built in the order the named arguments are written. Each list is
     * mapped into a new List, and each optional builder that is null gives a null field.
     */
    public override fun build(): ImmunizationRecommendation = ImmunizationRecommendation(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      identifier = identifier.map { it.build() },
      patient = patient.build(),
      date = date.build(),
      authority = authority?.build(),
      recommendation = recommendation.map { it.build() },
    )
  }

  /**
   * The empty companion lets extension functions be declared on
   * ImmunizationRecommendation.Companion.
   */
  public companion object {
  }

  /**
   * Vaccine administration recommendations.
   */
  @Serializable(with = ImmunizationRecommendationRecommendationSerializer::class)
  public data class Recommendation(
    public override val id: kotlin.String? = null,
    public override val extension: List<Extension> = emptyList(),
    public override val modifierExtension: List<Extension> = emptyList(),
    /**
     * Vaccine(s) which should be administered to fulfill the recommendation.
     */
    public val vaccineCode: List<CodeableConcept> = emptyList(),
    /**
     * The targeted disease for the recommendation.
     */
    public val targetDisease: CodeableConcept? = null,
    /**
     * Vaccine(s) which should not be used to fulfill the recommendation.
     */
    public val contraindicatedVaccineCode: List<CodeableConcept> = emptyList(),
    /**
     * Vaccine administration status.
     */
    public val forecastStatus: CodeableConcept,
    /**
     * The reason for the assigned forecast status.
     */
    public val forecastReason: List<CodeableConcept> = emptyList(),
    /**
     * Vaccine date recommendations. For example, earliest date to administer, latest date to
     * administer, etc.
     */
    public val dateCriterion: List<DateCriterion> = emptyList(),
    /**
     * Contains the description about the protocol under which the vaccine was administered.
     */
    public val description: dev.ohs.fhir.model.r4.String? = null,
    /**
     * One possible path to achieve presumed immunity against a disease - within the context of an
     * authority.
     */
    public val series: dev.ohs.fhir.model.r4.String? = null,
    /**
     * Indicates the dose number associated with the recommendation.
     */
    public val doseNumber: DoseNumber? = null,
    /**
     * Indicates the recommended number of doses for immunity.
     */
    public val seriesDoses: SeriesDoses? = null,
    /**
     * Immunization event history and/or evaluation that supports the status and
     * recommendation.
     */
    public val supportingImmunization: List<Reference> = emptyList(),
    /**
     * Patient Information that supports the status and recommendation.
     * This includes patient observations, adverse reactions and allergy/intolerance information.
     */
    public val supportingPatientInformation: List<Reference> = emptyList(),
  ) : BackboneElement() {
    /**
     * forecastStatus is the only field of Recommendation with no default, so it is the only one
     * passed to the Builder constructor.
     */
    public fun toBuilder(): Builder {
      val builder = Builder(
        forecastStatus =
            forecastStatus.toBuilder(),
      )

      
      builder.id = id
      
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      
      builder.vaccineCode = vaccineCode.map { it.toBuilder() }.toMutableList()
      
      builder.targetDisease = targetDisease?.toBuilder()
      
      builder.contraindicatedVaccineCode = contraindicatedVaccineCode.map { it.toBuilder() }.toMutableList()
      
      builder.forecastReason = forecastReason.map { it.toBuilder() }.toMutableList()
      
      builder.dateCriterion = dateCriterion.map { it.toBuilder() }.toMutableList()
      
      builder.description = description?.toBuilder()
      
      builder.series = series?.toBuilder()
      
      // doseNumber and seriesDoses have no builder type, so the builder gets the same instance
      // this object holds and doesn't convert it.
      builder.doseNumber = doseNumber
      
      builder.seriesDoses = seriesDoses
      
      builder.supportingImmunization = supportingImmunization.map { it.toBuilder() }.toMutableList()
      
      builder.supportingPatientInformation = supportingPatientInformation.map { it.toBuilder() }.toMutableList()
      
      return builder
    }

    /**
     * The builder for one recommendation entry: forecastStatus is required, and every list starts
     * empty and every optional field starts null.
     */
    public class Builder(
      public var forecastStatus: CodeableConcept.Builder,
    ) {
      public var id: kotlin.String? = null

      public var extension: MutableList<Extension.Builder> = ArrayList()

      public var modifierExtension: MutableList<Extension.Builder> = ArrayList()

      public var vaccineCode: MutableList<CodeableConcept.Builder> = ArrayList()

      public var targetDisease: CodeableConcept.Builder? = null

      public var contraindicatedVaccineCode: MutableList<CodeableConcept.Builder> = ArrayList()

      public var forecastReason: MutableList<CodeableConcept.Builder> = ArrayList()

      public var dateCriterion: MutableList<DateCriterion.Builder> = ArrayList()

      public var description: dev.ohs.fhir.model.r4.String.Builder? = null

      public var series: dev.ohs.fhir.model.r4.String.Builder? = null

      /**
       * Holds one choice or none: set DoseNumber.PositiveInt(...) or DoseNumber.String(...), or
       * leave it null.
       */
      public var doseNumber: DoseNumber? = null

      public var seriesDoses: SeriesDoses? = null

      public var supportingImmunization: MutableList<Reference.Builder> = ArrayList()

      public var supportingPatientInformation: MutableList<Reference.Builder> = ArrayList()

      /**
       * Mirrors toBuilder(): the choice fields are passed as they are, and every other nested
       * builder is built.
       */
      public fun build(): ImmunizationRecommendation.Recommendation =
          ImmunizationRecommendation.Recommendation(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        vaccineCode = vaccineCode.map { it.build() },
        targetDisease = targetDisease?.build(),
        contraindicatedVaccineCode = contraindicatedVaccineCode.map { it.build() },
        forecastStatus = forecastStatus.build(),
        forecastReason = forecastReason.map { it.build() },
        dateCriterion = dateCriterion.map { it.build() },
        description = description?.build(),
        series = series?.build(),
        doseNumber = doseNumber,
        seriesDoses = seriesDoses,
        supportingImmunization = supportingImmunization.map { it.build() },
        supportingPatientInformation = supportingPatientInformation.map { it.build() },
      )
    }

    /**
     * The empty companion gives a target for extension functions on Recommendation.
     */
    public companion object {
    }

    /**
     * Vaccine date recommendations. For example, earliest date to administer, latest date to
     * administer, etc.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationDateCriterionSerializer::class)
    public data class DateCriterion(
      public override val id: kotlin.String? = null,
      public override val extension: List<Extension> = emptyList(),
      public override val modifierExtension: List<Extension> = emptyList(),
      /**
       * Date classification of recommendation. For example, earliest date to give, latest date to
       * give, etc.
       */
      public val code: CodeableConcept,
      /**
       * The date whose meaning is specified by dateCriterion.code.
       */
      public val `value`: DateTime,
    ) : BackboneElement() {
      /**
       * code and value are both required, so both go into the Builder constructor. Only id and the
       * two extension lists are copied afterwards.
       */
      public fun toBuilder(): Builder {
        val builder = Builder(
          code =
              code.toBuilder(),
          value =
              value.toBuilder(),
        )

        
        builder.id = id
        
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        
        return builder
      }

      /**
       * The builder takes the date meaning (code) and the date itself (value) together, so a
       * DateCriterion builder always has both.
       */
      public class Builder(
        public var code: CodeableConcept.Builder,
        public var `value`: DateTime.Builder,
      ) {
        public var id: kotlin.String? = null

        public var extension: MutableList<Extension.Builder> = ArrayList()

        public var modifierExtension: MutableList<Extension.Builder> = ArrayList()

        /**
         * Builds code and value, and maps the extension lists into new Lists.
         */
        public fun build(): ImmunizationRecommendation.Recommendation.DateCriterion =
            ImmunizationRecommendation.Recommendation.DateCriterion(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          code = code.build(),
          `value` = `value`.build(),
        )
      }

      /**
       * The empty companion gives a target for extension functions on DateCriterion.
       */
      public companion object {
      }
    }

    /**
     * Indicates the dose number associated with the recommendation.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationDoseNumberSerializer::class)
    public sealed interface DoseNumber {
      /**
       * The as? cast returns this as a PositiveInt, or null when this holds the String variant.
       */
      public fun asPositiveInt(): PositiveInt? = this as? PositiveInt

      /**
       * Inside DoseNumber, String means the nested DoseNumber.String and not kotlin.String. That
       * is why the wrapped types below are written with full package names.
       */
      public fun asString(): String? = this as? String

      /**
       * The full name dev.ohs.fhir.model.r4.PositiveInt is needed because this nested class has
       * the same simple name as the type it wraps.
       */
      public data class PositiveInt(
        public val `value`: dev.ohs.fhir.model.r4.PositiveInt,
      ) : DoseNumber

      /**
       * Wraps the model's String element. Its type is written in full because the simple name
       * String here refers to this nested class.
       */
      public data class String(
        public val `value`: dev.ohs.fhir.model.r4.String,
      ) : DoseNumber

      public companion object {
        /**
         * Builds a DoseNumber from two nullable values and is internal, so only code in this
         * module can call it. The first non-null value wins: from(p, s) gives PositiveInt(p) even
         * when s is set, from(null, s) gives String(s), and from(null, null) gives null.
         */
        internal fun from(
          positiveIntValue: dev.ohs.fhir.model.r4.PositiveInt?,
          stringValue: dev.ohs.fhir.model.r4.String?,
        ): DoseNumber? = when {
          // This branch comes first, so a PositiveInt takes precedence whenever both values are
          // present.
          positiveIntValue != null -> ImmunizationRecommendation.Recommendation.DoseNumber.PositiveInt(positiveIntValue)
          stringValue != null -> ImmunizationRecommendation.Recommendation.DoseNumber.String(stringValue)
          else -> null
        }

      }
    }

    /**
     * Indicates the recommended number of doses for immunity.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationSeriesDosesSerializer::class)
    public sealed interface SeriesDoses {
      /**
       * Works like DoseNumber.asPositiveInt: it returns null when this holds the String variant.
       */
      public fun asPositiveInt(): PositiveInt? = this as? PositiveInt

      /**
       * Returns this as the nested SeriesDoses.String, or null when it holds a PositiveInt.
       */
      public fun asString(): String? = this as? String

      /**
       * Wraps the model's PositiveInt under the same simple name, hence the fully qualified type.
       */
      public data class PositiveInt(
        public val `value`: dev.ohs.fhir.model.r4.PositiveInt,
      ) : SeriesDoses

      /**
       * Wraps the model's String element for a dose count given as text rather than as a number.
       */
      public data class String(
        public val `value`: dev.ohs.fhir.model.r4.String,
      ) : SeriesDoses

      public companion object {
        /**
         * Picks the first non-null value, with the PositiveInt checked first. from(p, null) gives
         * PositiveInt(p), from(null, s) gives String(s), and from(null, null) gives null, so the
         * field stays absent.
         */
        internal fun from(
          positiveIntValue: dev.ohs.fhir.model.r4.PositiveInt?,
          stringValue: dev.ohs.fhir.model.r4.String?,
        ): SeriesDoses? = when {
          // The check order sets precedence: when both values are present, the string value is
          // dropped.
          positiveIntValue != null -> ImmunizationRecommendation.Recommendation.SeriesDoses.PositiveInt(positiveIntValue)
          stringValue != null -> ImmunizationRecommendation.Recommendation.SeriesDoses.String(stringValue)
          else -> null
        }

      }
    }
  }
}

package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ImmunizationRecommendationRecommendationDateCriterionSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationRecommendationRecommendationDoseNumberSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationRecommendationRecommendationSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationRecommendationRecommendationSeriesDosesSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationRecommendationSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A patient's point-in-time set of recommendations (i.e. forecasting) according to a published
 * schedule with optional supporting justification.
 *
 * @property identifier A unique identifier assigned to this particular recommendation record. These
 *   are business identifiers assigned to this recommendation by the performer and/or other
 *   systems.
 * @property patient The patient who is the subject of the recommendation.
 * @property date The date the immunization recommendation(s) were created.
 * @property authority Indicates the authority who published the protocol (e.g. ACIP) that is being
 *   followed.
 * @property recommendation Vaccine administration recommendations.
 */
@Serializable(with = ImmunizationRecommendationSerializer::class)
@SerialName("ImmunizationRecommendation")
public data class ImmunizationRecommendation(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  public val identifier: List<Identifier> = listOf(),
  public val patient: Reference,
  public val date: DateTime,
  public val authority: Reference? = null,
  public val recommendation: List<Recommendation>,
) : DomainResource() {
  /**
   * Required fields (patient, date, recommendation) go through the constructor, so a builder can
   * never exist without them; optional fields are copied afterwards in apply. Each element is
   * converted to its own builder, so editing the result leaves this instance unchanged.
   */
  override fun toBuilder(): Builder =
    Builder(
        patient = patient.toBuilder(),
        date = date.toBuilder(),
        recommendation = recommendation.map { it.toBuilder() }.toMutableList(),
      )
      .apply {
        this.id = this@ImmunizationRecommendation.id
        this.meta = this@ImmunizationRecommendation.meta?.toBuilder()
        this.implicitRules = this@ImmunizationRecommendation.implicitRules?.toBuilder()
        this.language = this@ImmunizationRecommendation.language?.toBuilder()
        this.text = this@ImmunizationRecommendation.text?.toBuilder()
        // contained resources are converted through Resource.toBuilder, so each entry keeps its
        // concrete resource type when rebuilt.
        this.contained = this@ImmunizationRecommendation.contained.map { it.toBuilder() }.toMutableList()
        this.extension = this@ImmunizationRecommendation.extension.map { it.toBuilder() }.toMutableList()
        this.modifierExtension =
          this@ImmunizationRecommendation.modifierExtension.map { it.toBuilder() }.toMutableList()
        this.identifier = this@ImmunizationRecommendation.identifier.map { it.toBuilder() }.toMutableList()
        this.authority = this@ImmunizationRecommendation.authority?.toBuilder()
      }

  /**
   * Vaccine administration recommendations.
   *
   * @property vaccineCode Vaccine(s) or vaccine group that pertain to the recommendation.
   * @property targetDisease The targeted disease for the recommendation.
   * @property contraindicatedVaccineCode Vaccine(s) which should not be used to fulfill the
   *   recommendation.
   * @property forecastStatus Indicates the patient status with respect to the path to immunity for
   *   the target disease.
   * @property forecastReason The reason for the assigned forecast status.
   * @property dateCriterion Vaccine date recommendations. For example, earliest date to administer,
   *   latest date to administer, etc.
   * @property description Contains the description about the protocol under which the vaccine was
   *   administered.
   * @property series One possible path to achieve presumed immunity against a disease - within the
   *   context of an authority.
   * @property doseNumber Nominal position in a series.
   * @property seriesDoses The recommended number of doses to achieve immunity.
   * @property supportingImmunization Immunization event history and/or evaluation that supports the
   *   status and recommendation.
   * @property supportingPatientInformation Extra information about the patient or its circumstances
   *   that may be relevant in interpreting the recommendation.
   */
  @Serializable(with = ImmunizationRecommendationRecommendationSerializer::class)
  public data class Recommendation(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    public val vaccineCode: List<CodeableConcept> = listOf(),
    public val targetDisease: CodeableConcept? = null,
    public val contraindicatedVaccineCode: List<CodeableConcept> = listOf(),
    public val forecastStatus: CodeableConcept,
    public val forecastReason: List<CodeableConcept> = listOf(),
    public val dateCriterion: List<DateCriterion> = listOf(),
    public val description: dev.ohs.fhir.model.r4b.String? = null,
    public val series: dev.ohs.fhir.model.r4b.String? = null,
    @Serializable(with = ImmunizationRecommendationRecommendationDoseNumberSerializer::class) public val
        doseNumber: DoseNumber? = null,
    @Serializable(with = ImmunizationRecommendationRecommendationSeriesDosesSerializer::class) public val
        seriesDoses: SeriesDoses? = null,
    public val supportingImmunization: List<Reference> = listOf(),
    public val supportingPatientInformation: List<Reference> = listOf(),
  ) : BackboneElement() {
    /**
     * forecastStatus is the only required field here, so it is the only constructor argument;
     * every list is rebuilt element by element into fresh mutable lists.
     */
    public fun toBuilder(): Builder =
      Builder(forecastStatus = forecastStatus.toBuilder()).apply {
        this.id = this@Recommendation.id
        this.extension = this@Recommendation.extension.map { it.toBuilder() }.toMutableList()
        this.modifierExtension = this@Recommendation.modifierExtension.map { it.toBuilder() }.toMutableList()
        this.vaccineCode = this@Recommendation.vaccineCode.map { it.toBuilder() }.toMutableList()
        this.targetDisease = this@Recommendation.targetDisease?.toBuilder()
        this.contraindicatedVaccineCode =
          this@Recommendation.contraindicatedVaccineCode.map { it.toBuilder() }.toMutableList()
        this.forecastReason = this@Recommendation.forecastReason.map { it.toBuilder() }.toMutableList()
        this.dateCriterion = this@Recommendation.dateCriterion.map { it.toBuilder() }.toMutableList()
        this.description = this@Recommendation.description?.toBuilder()
        this.series = this@Recommendation.series?.toBuilder()
        // doseNumber is shared by reference rather than turned into a builder. The sealed variants
        // are immutable data classes with no toBuilder, so the new builder and this object hold
        // the same instance.
        this.doseNumber = this@Recommendation.doseNumber
        // seriesDoses is shared by reference for the same reason as doseNumber. Swapping it on the
        // builder replaces the whole choice value and never mutates the original.
        this.seriesDoses = this@Recommendation.seriesDoses
        this.supportingImmunization = this@Recommendation.supportingImmunization.map { it.toBuilder() }.toMutableList()
        this.supportingPatientInformation =
          this@Recommendation.supportingPatientInformation.map { it.toBuilder() }.toMutableList()
      }

    /**
     * Vaccine date recommendations. For example, earliest date to administer, latest date to
     * administer, etc.
     *
     * @property code Date classification of recommendation. For example, earliest date to
     *   administer.
     * @property value The date whose meaning is specified by dateCriterion.code.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationDateCriterionSerializer::class)
    public data class DateCriterion(
      override val id: kotlin.String? = null,
      override val extension: List<Extension> = listOf(),
      override val modifierExtension: List<Extension> = listOf(),
      public val code: CodeableConcept,
      public val value: DateTime,
    ) : BackboneElement() {
      /**
       * code and value are both required, so they are passed to the Builder constructor, and the
       * three optional fields are filled in apply.
       */
      public fun toBuilder(): Builder =
        Builder(
            code = code.toBuilder(),
            value = value.toBuilder(),
          )
          .apply {
            this.id = this@DateCriterion.id
            this.extension = this@DateCriterion.extension.map { it.toBuilder() }.toMutableList()
            this.modifierExtension = this@DateCriterion.modifierExtension.map { it.toBuilder() }.toMutableList()
          }

      public companion object {
      }

      /** Builder class for [DateCriterion] */
      public class Builder(
        public var code: CodeableConcept.Builder,
        public var value: DateTime.Builder,
      ) {
        public var id: kotlin.String? = null
        public var extension: MutableList<Extension.Builder> = mutableListOf()
        public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        /** Build a new [ImmunizationRecommendation.Recommendation.DateCriterion] */
        public fun build(): ImmunizationRecommendation.Recommendation.DateCriterion =
          ImmunizationRecommendation.Recommendation.DateCriterion(
            id = id,
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() },
            code = code.build(),
            value = value.build(),
          )
      }
    }

    /**
     * The serializer is bound on the interface itself, so every use of DoseNumber, not only the
     * doseNumber property, is encoded by the same choice serializer.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationDoseNumberSerializer::class)
    public sealed interface DoseNumber {
      /**
       * Returns null when this value holds the String variant, so callers can test the variant
       * without a cast that throws.
       */
      public fun asPositiveInt(): DoseNumber.PositiveInt? = this as? DoseNumber.PositiveInt

      /**
       * Returns null for the PositiveInt variant. This is the counterpart of asPositiveInt, and
       * exactly one of the two is non-null for any instance.
       */
      public fun asString(): DoseNumber.String? = this as? DoseNumber.String

      /**
       * ImmunizationRecommendation.Recommendation.doseNumber
       *
       * Nominal position in a series.
       */
      public data class PositiveInt(
        public val `value`: dev.ohs.fhir.model.r4b.PositiveInt,
      ) : DoseNumber

      /**
       * ImmunizationRecommendation.Recommendation.doseNumber
       *
       * Nominal position in a series.
       */
      public data class String(
        public val `value`: dev.ohs.fhir.model.r4b.String,
      ) : DoseNumber

      /** ImmunizationRecommendation.Recommendation.doseNumber */
      public companion object {
        /** Choice deserializer using primitive fhirType(s) */
        internal
            /**
             * Choice deserializer: a doseNumber choice has at most one variant set. If both inputs
             * are non-null, positiveIntValue wins and stringValue is dropped without error. Both
             * null yields null, so an absent doseNumber stays absent instead of becoming an empty
             * variant.
             */
            fun from(
            positiveIntValue: dev.ohs.fhir.model.r4b.PositiveInt?,
            stringValue: dev.ohs.fhir.model.r4b.String?,
          ): DoseNumber? =
          when {
            positiveIntValue != null -> DoseNumber.PositiveInt(positiveIntValue)
            stringValue != null -> DoseNumber.String(stringValue)
            else -> null
          }

      }
    }

    /**
     * Bound the same way as DoseNumber, so SeriesDoses values are always encoded through
     * ImmunizationRecommendationRecommendationSeriesDosesSerializer.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationSeriesDosesSerializer::class)
    public sealed interface SeriesDoses {
      /**
       * Null unless the value is the PositiveInt variant; exactly one of asPositiveInt and
       * asString is non-null.
       */
      public fun asPositiveInt(): SeriesDoses.PositiveInt? = this as? SeriesDoses.PositiveInt

      public fun asString(): SeriesDoses.String? = this as? SeriesDoses.String

      /**
       * ImmunizationRecommendation.Recommendation.seriesDoses
       *
       * The recommended number of doses to achieve immunity.
       */
      public data class PositiveInt(
        public val `value`: dev.ohs.fhir.model.r4b.PositiveInt,
      ) : SeriesDoses

      /**
       * ImmunizationRecommendation.Recommendation.seriesDoses
       *
       * The recommended number of doses to achieve immunity.
       */
      public data class String(
        public val `value`: dev.ohs.fhir.model.r4b.String,
      ) : SeriesDoses

      /** ImmunizationRecommendation.Recommendation.seriesDoses */
      public companion object {
        /** Choice deserializer using primitive fhirType(s) */
        internal
            /**
             * Same precedence as DoseNumber.from: the positiveInt input is checked first, so if
             * both are present the String variant is silently discarded. Both null returns null,
             * which the Recommendation stores as an absent seriesDoses.
             */
            fun from(
            positiveIntValue: dev.ohs.fhir.model.r4b.PositiveInt?,
            stringValue: dev.ohs.fhir.model.r4b.String?,
          ): SeriesDoses? =
          when {
            positiveIntValue != null -> SeriesDoses.PositiveInt(positiveIntValue)
            stringValue != null -> SeriesDoses.String(stringValue)
            else -> null
          }

      }
    }

    /** Builder class for [Recommendation] */
    public class Builder(
      public var forecastStatus: CodeableConcept.Builder,
    ) {
      public var id: kotlin.String? = null
      public var extension: MutableList<Extension.Builder> = mutableListOf()
      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      public var vaccineCode: MutableList<CodeableConcept.Builder> = mutableListOf()
      public var targetDisease: CodeableConcept.Builder? = null
      public var contraindicatedVaccineCode: MutableList<CodeableConcept.Builder> = mutableListOf()
      public var forecastReason: MutableList<CodeableConcept.Builder> = mutableListOf()
      public var dateCriterion: MutableList<DateCriterion.Builder> = mutableListOf()
      public var description: dev.ohs.fhir.model.r4b.String.Builder? = null
      public var series: dev.ohs.fhir.model.r4b.String.Builder? = null
      /**
       * Holds the finished choice value, not a builder. build() passes it through unchanged, so
       * one instance can end up shared by several built objects.
       */
      public var doseNumber: DoseNumber? = null
      public var seriesDoses: SeriesDoses? = null
      public var supportingImmunization: MutableList<Reference.Builder> = mutableListOf()
      public var supportingPatientInformation: MutableList<Reference.Builder> = mutableListOf()

      /** Build a new [ImmunizationRecommendation.Recommendation] */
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

    public companion object {
    }
  }

  /** Builder class for [ImmunizationRecommendation] */
  public class Builder(
    public var patient: Reference.Builder,
    public var date: DateTime.Builder,
    public var recommendation: MutableList<ImmunizationRecommendation.Recommendation.Builder>,
  ) : DomainResource.Builder() {
    /**
     * These defaults match the data class defaults: nulls for single values and empty lists for
     * repeating ones. So a Builder built without changes equals a constructor call with only the
     * required arguments.
     */
    public var id: kotlin.String? = null
    public var meta: Meta.Builder? = null
    public var implicitRules: Uri.Builder? = null
    public var language: Code.Builder? = null
    public var text: Narrative.Builder? = null
    public var contained: MutableList<Resource.Builder> = mutableListOf()
    public var extension: MutableList<Extension.Builder> = mutableListOf()
    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    public var identifier: MutableList<Identifier.Builder> = mutableListOf()
    public var authority: Reference.Builder? = null

    /** Build a new [ImmunizationRecommendation] */
    override fun build(): ImmunizationRecommendation =
      ImmunizationRecommendation(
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

  public companion object {
  }
}

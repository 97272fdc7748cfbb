/*
 * Holds an immunization recommendation resource as immutable data classes, with a mutable builder
 * beside each one for edits. The data travels in a loop. toBuilder turns every nested value into
 * its builder, the caller changes those builders, and build turns them back into a new immutable
 * value. Recommendation is nested inside the resource, and DateCriterion is nested inside
 * Recommendation, so each level's toBuilder and build call the level below. JSON conversion is
 * handed to the custom serializers named in the annotations, and the top-level resource is
 * registered under the serial name "ImmunizationRecommendation".
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.ImmunizationRecommendationRecommendationDateCriterionSerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationRecommendationRecommendationSerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationRecommendationSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A patient's point-in-time set of recommendations (i.e. forecasting) according to a published
 * schedule with optional supporting justification.
 */
@Serializable(with = ImmunizationRecommendationSerializer::class)
@SerialName("ImmunizationRecommendation")
data class ImmunizationRecommendation(
  /** Logical id of this artifact */
  override val id: kotlin.String? = null,
  /** Metadata about the resource */
  override val meta: Meta? = null,
  /** A set of rules under which this content was created */
  override val implicitRules: Uri? = null,
  /** Language of the resource content */
  override val language: Code? = null,
  /** Text summary of the resource, for human interpretation */
  override val text: Narrative? = null,
  /** Contained, inline Resources */
  override val contained: kotlin.collections.List<Resource> = emptyList(),
  /** Additional content defined by implementations */
  override val extension: kotlin.collections.List<Extension> = emptyList(),
  /** Extensions that cannot be ignored */
  override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
  /** Business identifier */
  val identifier: kotlin.collections.List<Identifier> = emptyList(),
  /** Who this profile is for */
  val patient: Reference,
  /** Date recommendation(s) created */
  val date: DateTime,
  /** Who is responsible for protocol */
  val authority: Reference? = null,
  /** Vaccine administration recommendations */
  val recommendation: kotlin.collections.List<Recommendation>,
) : DomainResource() {
  /**
   * The required fields patient, date and recommendation go into the Builder constructor, and the
   * optional fields are set afterwards in apply. Each list is remapped into a new MutableList, so
   * adding or removing entries on the builder never changes this instance's lists.
   */
  override fun toBuilder(): Builder =
    Builder(patient = patient.toBuilder(), date = date.toBuilder(),
        recommendation = recommendation.map { it.toBuilder() }.toMutableList()).apply {
      // id is a plain kotlin.String with no builder, so it is copied as is.
      id = this@ImmunizationRecommendation.id
      // The safe call keeps an absent value absent: a null meta stays null in the builder instead
      // of becoming an empty builder.
      meta = this@ImmunizationRecommendation.meta?.toBuilder()
      implicitRules = this@ImmunizationRecommendation.implicitRules?.toBuilder()
      language = this@ImmunizationRecommendation.language?.toBuilder()
      text = this@ImmunizationRecommendation.text?.toBuilder()
      // An empty list gives an empty mutable list. Two contained resources give a list of two
      // builders in the same order.
      contained = this@ImmunizationRecommendation.contained.map { it.toBuilder() }.toMutableList()
      extension = this@ImmunizationRecommendation.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension =
        this@ImmunizationRecommendation.modifierExtension.map { it.toBuilder() }.toMutableList()
      identifier = this@ImmunizationRecommendation.identifier.map { it.toBuilder() }.toMutableList()
      authority = this@ImmunizationRecommendation.authority?.toBuilder()
    }

  /**
   * The required fields are constructor parameters, so no builder can exist without patient, date
   * and a recommendation list. Nothing here checks how long that list is.
   */
  class Builder(
    var patient: Reference.Builder,
    var date: DateTime.Builder,
    var recommendation: MutableList<Recommendation.Builder>
  ) : DomainResource.Builder() {
    /**
     * Optional fields start as null or as empty lists, which match the data class defaults.
     */
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    var authority: Reference.Builder? = null

    /**
     * Each call reads the builder's current state and builds every nested builder again. A null
     * optional builder becomes a null field, and each list is mapped element by element in order.
     * With one recommendation builder holding two date criteria, the result has one Recommendation
     * carrying two DateCriterion values.
     */
    override fun build(): ImmunizationRecommendation = ImmunizationRecommendation(id = id,
        meta = meta?.build(), implicitRules = implicitRules?.build(),
        language = language?.build(), text = text?.build(),
        contained = contained.map { it.build() }, extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() }, identifier =
        identifier.map { it.build() }, patient = patient.build(), date = date.build(),
        authority = authority?.build(), recommendation = recommendation.map { it.build() })
  }

  companion object {
  }

  /**
   * Backbone element for one forecast. forecastStatus is its only required field, and the
   * remaining fields are optional values or lists that default to empty.
   */
  @Serializable(with = ImmunizationRecommendationRecommendationSerializer::class)
  data class Recommendation(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
    /** Vaccine(s) or vaccine group that pertain to the recommendation */
    val vaccineCode: kotlin.collections.List<CodeableConcept> = emptyList(),
    /** Disease to be immunized against */
    val targetDisease: kotlin.collections.List<CodeableConcept> = emptyList(),
    /** Vaccine(s) which should not be used to fulfill the recommendation */
    val contraindicatedVaccineCode: kotlin.collections.List<CodeableConcept> = emptyList(),
    /** Vaccine administration status */
    val forecastStatus: CodeableConcept,
    /** Vaccine administration status reason */
    val forecastReason: kotlin.collections.List<CodeableConcept> = emptyList(),
    /** Dates governing proposed immunization */
    val dateCriterion: kotlin.collections.List<DateCriterion> = emptyList(),
    /** Protocol details */
    val description: Markdown? = null,
    /** Name of vaccination series */
    val series: String? = null,
    /** Recommended dose number within series */
    val doseNumber: String? = null,
    /** Recommended number of doses for immunity */
    val seriesDoses: String? = null,
    /** Past immunizations supporting recommendation */
    val supportingImmunization: kotlin.collections.List<Reference> = emptyList(),
    /** Patient observations supporting recommendation */
    val supportingPatientInformation: kotlin.collections.List<Reference> = emptyList(),
  ) : BackboneElement() {
    /**
     * Works like the outer toBuilder at one level down. Only forecastStatus goes into the
     * constructor, and the other fields are copied in apply. Each dateCriterion entry becomes its
     * own DateCriterion.Builder, so criteria can be edited in place before rebuilding.
     */
    fun toBuilder(): Builder = Builder(forecastStatus = forecastStatus.toBuilder()).apply {
      id = this@Recommendation.id
      extension = this@Recommendation.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@Recommendation.modifierExtension.map { it.toBuilder() }.toMutableList()
      vaccineCode = this@Recommendation.vaccineCode.map { it.toBuilder() }.toMutableList()
      targetDisease = this@Recommendation.targetDisease.map { it.toBuilder() }.toMutableList()
      contraindicatedVaccineCode =
        this@Recommendation.contraindicatedVaccineCode.map { it.toBuilder() }.toMutableList()
      forecastReason = this@Recommendation.forecastReason.map { it.toBuilder() }.toMutableList()
      dateCriterion = this@Recommendation.dateCriterion.map { it.toBuilder() }.toMutableList()
      description = this@Recommendation.description?.toBuilder()
      // In this file, String refers to this package's String type rather than kotlin.String, which
      // is why it has toBuilder. Only id spells out kotlin.String.
      series = this@Recommendation.series?.toBuilder()
      doseNumber = this@Recommendation.doseNumber?.toBuilder()
      seriesDoses = this@Recommendation.seriesDoses?.toBuilder()
      supportingImmunization =
        this@Recommendation.supportingImmunization.map { it.toBuilder() }.toMutableList()
      supportingPatientInformation =
        this@Recommendation.supportingPatientInformation.map { it.toBuilder() }.toMutableList()
    }

    /**
     * Requires a forecastStatus builder. Every other property is optional and starts out null or
     * empty.
     */
    class Builder(var forecastStatus: CodeableConcept.Builder) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var vaccineCode: MutableList<CodeableConcept.Builder> = mutableListOf()
      var targetDisease: MutableList<CodeableConcept.Builder> = mutableListOf()
      var contraindicatedVaccineCode: MutableList<CodeableConcept.Builder> = mutableListOf()
      var forecastReason: MutableList<CodeableConcept.Builder> = mutableListOf()
      var dateCriterion: MutableList<DateCriterion.Builder> = mutableListOf()
      var description: Markdown.Builder? = null
      var series: String.Builder? = null
      var doseNumber: String.Builder? = null
      var seriesDoses: String.Builder? = null
      var supportingImmunization: MutableList<Reference.Builder> = mutableListOf()
      var supportingPatientInformation: MutableList<Reference.Builder> = mutableListOf()

      /**
       * Builds the nested CodeableConcept, DateCriterion and Reference builders again on every
       * call. If a caller appends a third criterion builder to a two-element dateCriterion list,
       * the built Recommendation holds three DateCriterion values.
       */
      fun build(): Recommendation = Recommendation(id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          vaccineCode = vaccineCode.map { it.build() }, targetDisease = targetDisease.map {
              it.build()
          },
          contraindicatedVaccineCode = contraindicatedVaccineCode.map { it.build() },
          forecastStatus = forecastStatus.build(), forecastReason = forecastReason.map {
              it.build()
          }, dateCriterion = dateCriterion.map { it.build() }, description = description?.build(),
          series = series?.build(), doseNumber = doseNumber?.build(), seriesDoses =
          seriesDoses?.build(), supportingImmunization = supportingImmunization.map { it.build() },
          supportingPatientInformation = supportingPatientInformation.map { it.build() })
    }

    companion object {
    }

    /**
     * Pairs a coded date type with a date value. Both are required, so neither one has a default.
     */
    @Serializable(with = ImmunizationRecommendationRecommendationDateCriterionSerializer::class)
    data class DateCriterion(
      override val id: kotlin.String? = null,
      override val extension: kotlin.collections.List<Extension> = emptyList(),
      override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
      /** Type of date */
      val code: CodeableConcept,
      /** Recommended date */
      val value: DateTime,
    ) : BackboneElement() {
      /**
       * code and value both go into the constructor because both are required. Only id and the two
       * extension lists are copied in apply.
       */
      fun toBuilder(): Builder = Builder(code = code.toBuilder(),
          value = value.toBuilder()).apply {
        id = this@DateCriterion.id
        extension = this@DateCriterion.extension.map { it.toBuilder() }.toMutableList()
        modifierExtension = this@DateCriterion.modifierExtension.map { it.toBuilder() }.toMutableList()
      }

      /**
       * Holding code and value as constructor parameters means build can always supply both
       * required fields. Each of them can still be replaced later through its var.
       */
      class Builder(
        var code: CodeableConcept.Builder,
        var value: DateTime.Builder
      ) {
        var id: kotlin.String? = null
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        /**
         * Produces a new DateCriterion from the builder's current code, value and extensions. The
         * extension lists keep their order, and empty lists stay empty.
         */
        fun build(): DateCriterion = DateCriterion(id = id,
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() }, code = code.build(),
            value = value.build())
      }

      companion object {
      }
    }
  }
}

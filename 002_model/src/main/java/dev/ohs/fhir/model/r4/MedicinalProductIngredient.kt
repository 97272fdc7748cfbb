/*
 * Models an ingredient record as an immutable data class with nested element types:
 * SpecifiedSubstance, which nests Strength and, inside that, ReferenceStrength, and Substance.
 * Each type is paired with a mutable Builder. Every data class turns into its Builder through
 * toBuilder, which assigns ids directly and converts each nested value and list entry into that
 * value's own builder. Builder.build walks the same tree the other way, building children before
 * passing them to the constructor. Required fields are constructor parameters of the Builders, so
 * a builder cannot be made without them, and each @Serializable annotation routes serialization
 * through the named serializer class.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSpecifiedSubstanceSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSpecifiedSubstanceStrengthReferenceStrengthSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSpecifiedSubstanceStrengthSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSubstanceSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * An ingredient of a manufactured item or pharmaceutical product.
 *
 */
@Serializable(MedicinalProductIngredientSerializer::class)
@SerialName("MedicinalProductIngredient")
public data class MedicinalProductIngredient(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  /**
   * An identifier or code by which the ingredient can be referenced
   */
  val identifier: Identifier? = null,
  /**
   * Ingredient role e.g. Active ingredient, excipient
   */
  val role: CodeableConcept,
  /**
   * If the ingredient is a known or suspected allergen
   */
  val allergenicIndicator: Boolean? = null,
  /**
   * Manufacturer of this Ingredient
   */
  val manufacturer: List<Reference> = listOf(),
  /**
   * A specified substance that comprises this ingredient
   */
  val specifiedSubstance: List<SpecifiedSubstance> = listOf(),
  /**
   * The ingredient substance
   */
  val substance: Substance? = null,
) : DomainResource() {
  /**
   * Starts the builder from role because Builder takes it as its only constructor argument, then
   * fills every other field inside apply. The this@apply and this@MedicinalProductIngredient
   * labels keep the builder's property on the left and the data class's on the right, since both
   * carry the same names.
   */
  public override fun toBuilder(): Builder = Builder(role.toBuilder()).apply {
    this@apply.id = this@MedicinalProductIngredient.id
    this@apply.meta = this@MedicinalProductIngredient.meta?.toBuilder()
    this@apply.implicitRules = this@MedicinalProductIngredient.implicitRules?.toBuilder()
    this@apply.language = this@MedicinalProductIngredient.language?.toBuilder()
    this@apply.text = this@MedicinalProductIngredient.text?.toBuilder()
    // Each list is mapped into a new MutableList of builders, so adding or removing entries on the
    // returned builder leaves this instance's read-only list unchanged; an empty list yields an
    // empty mutable list.
    this@apply.contained = this@MedicinalProductIngredient.contained.map { it.toBuilder() }
      .toMutableList()
    this@apply.extension = this@MedicinalProductIngredient.extension.map { it.toBuilder() }
      .toMutableList()
    this@apply.modifierExtension = this@MedicinalProductIngredient.modifierExtension.map {
      it.toBuilder()
    }.toMutableList()
    // Nullable fields use ?.toBuilder(), so an absent value stays null on the builder and is
    // skipped again by ?.build() later.
    this@apply.identifier = this@MedicinalProductIngredient.identifier?.toBuilder()
    // allergenicIndicator is typed with this package's own Boolean, not kotlin.Boolean, which is
    // why it has a toBuilder and the builder holds a Boolean.Builder.
    this@apply.allergenicIndicator = this@MedicinalProductIngredient.allergenicIndicator?.toBuilder()
    this@apply.manufacturer = this@MedicinalProductIngredient.manufacturer.map { it.toBuilder() }
      .toMutableList()
    // Entries keep their order: a specifiedSubstance list of two items becomes a list of two
    // SpecifiedSubstance.Builder values at the same indices.
    this@apply.specifiedSubstance =
        this@MedicinalProductIngredient.specifiedSubstance.map { it.toBuilder() }.toMutableList()
    this@apply.substance = this@MedicinalProductIngredient.substance?.toBuilder()
  }

  /**
   * role is the one required field here, so it is the sole constructor parameter and non-null;
   * every other property starts empty or null and may be set afterwards, in any order, before
   * build.
   */
  public class Builder(
    public var role: dev.ohs.fhir.model.r4.CodeableConcept.Builder,
  ) : dev.ohs.fhir.model.r4.DomainResource.Builder() {
    /**
     * id stays a plain kotlin.String rather than a builder, so it is assigned directly in both
     * toBuilder and build.
     */
    public var id: kotlin.String? = null

    public var meta: dev.ohs.fhir.model.r4.Meta.Builder? = null

    public var implicitRules: dev.ohs.fhir.model.r4.Uri.Builder? = null

    public var language: dev.ohs.fhir.model.r4.Code.Builder? = null

    public var text: dev.ohs.fhir.model.r4.Narrative.Builder? = null

    public var contained: MutableList<dev.ohs.fhir.model.r4.Resource.Builder> = mutableListOf()

    public var extension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> =
        mutableListOf()

    public var identifier: dev.ohs.fhir.model.r4.Identifier.Builder? = null

    public var allergenicIndicator: dev.ohs.fhir.model.r4.Boolean.Builder? = null

    public var manufacturer: MutableList<dev.ohs.fhir.model.r4.Reference.Builder> = mutableListOf()

    /**
     * Holds builders of the nested SpecifiedSubstance type, each built in turn when this builder
     * is built.
     */
    public var specifiedSubstance: MutableList<dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Builder> = mutableListOf()

    /**
     * Null means the built ingredient has no substance; setting a Substance.Builder, which itself
     * requires a code, includes one.
     */
    public var substance: dev.ohs.fhir.model.r4.MedicinalProductIngredient.Substance.Builder? =
        null

    /**
     * Builds each child builder and passes the results by name to the data class constructor.
     * Lists become read-only lists of the same length, for example three Extension builders give
     * three Extension values, and null optional builders give null fields. Calling it again runs
     * every child build again.
     */
    public override fun build(): MedicinalProductIngredient = MedicinalProductIngredient(
        id = this@Builder.id,
        meta = this@Builder.meta?.build(),
        implicitRules = this@Builder.implicitRules?.build(),
        language = this@Builder.language?.build(),
        text = this@Builder.text?.build(),
        contained = this@Builder.contained.map { it.build() },
        extension = this@Builder.extension.map { it.build() },
        modifierExtension = this@Builder.modifierExtension.map { it.build() },
        identifier = this@Builder.identifier?.build(),
        role = this@Builder.role.build(),
        allergenicIndicator = this@Builder.allergenicIndicator?.build(),
        manufacturer = this@Builder.manufacturer.map { it.build() },
        specifiedSubstance = this@Builder.specifiedSubstance.map { it.build() },
        substance = this@Builder.substance?.build(),
      )
  }

  public companion object {
  }

  /**
   * An ingredient of a manufactured item or pharmaceutical product.
   *
   * The substance that comprises this ingredient.
   */
  @Serializable(MedicinalProductIngredientSpecifiedSubstanceSerializer::class)
  public data class SpecifiedSubstance(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    /**
     * The specified substance
     */
    val code: CodeableConcept,
    /**
     * The group of specified substance, e.g. group 1 to 4
     */
    val group: CodeableConcept,
    /**
     * Confidentiality level of the specified substance as the ingredient
     */
    val confidentiality: CodeableConcept? = null,
    /**
     * The quantity of substance in the unit of presentation
     */
    val strength: List<Strength> = listOf(),
  ) : BackboneElement() {
    /**
     * Seeds the builder with code and group, the two required fields, then copies the rest;
     * confidentiality remains null when absent and each strength entry becomes a Strength.Builder.
     */
    public fun toBuilder():
      dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Builder =
        Builder(code.toBuilder(), group.toBuilder()).apply {
      this@apply.id = this@SpecifiedSubstance.id
      // extension and modifierExtension are converted the same way as in the top-level class, each
      // entry to an Extension.Builder in a fresh list.
      this@apply.extension = this@SpecifiedSubstance.extension.map { it.toBuilder() }.toMutableList()
      this@apply.modifierExtension = this@SpecifiedSubstance.modifierExtension.map { it.toBuilder() }.toMutableList()
      this@apply.confidentiality = this@SpecifiedSubstance.confidentiality?.toBuilder()
      this@apply.strength = this@SpecifiedSubstance.strength.map { it.toBuilder() }.toMutableList()
    }

    /**
     * Unlike the top-level builder this one has no base class, so build is an ordinary method
     * rather than an override; code and group must both be given up front.
     */
    public class Builder(
      public var code: dev.ohs.fhir.model.r4.CodeableConcept.Builder,
      public var group: dev.ohs.fhir.model.r4.CodeableConcept.Builder,
    ) {
      public var id: kotlin.String? = null

      public var extension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

      public var confidentiality: dev.ohs.fhir.model.r4.CodeableConcept.Builder? = null

      public var strength: MutableList<dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Strength.Builder> = mutableListOf()

      /**
       * Builds code and group unconditionally, since they are non-null, and builds strength
       * entries in list order.
       */
      public fun build(): SpecifiedSubstance = SpecifiedSubstance(
          id = this@Builder.id,
          extension = this@Builder.extension.map { it.build() },
          modifierExtension = this@Builder.modifierExtension.map { it.build() },
          code = this@Builder.code.build(),
          group = this@Builder.group.build(),
          confidentiality = this@Builder.confidentiality?.build(),
          strength = this@Builder.strength.map { it.build() },
        )
    }

    public companion object {
    }

    /**
     * An ingredient of a manufactured item or pharmaceutical product.
     *
     * The quantity of substance in the unit of presentation.
     */
    @Serializable(MedicinalProductIngredientSpecifiedSubstanceStrengthSerializer::class)
    public data class Strength(
      override val id: kotlin.String? = null,
      override val extension: List<Extension> = listOf(),
      override val modifierExtension: List<Extension> = listOf(),
      /**
       * The quantity of substance in the unit of presentation
       */
      val presentation: Ratio,
      /**
       * A lower limit for the quantity of substance in the unit of presentation. For use when there
       * is a range of strengths, this is the lower limit, with the presentation attribute becoming
       * the upper limit
       */
      val presentationLowLimit: Ratio? = null,
      /**
       * The strength per unit of the specified substance in a product
       */
      val concentration: Ratio? = null,
      /**
       * A lower limit for the concentration, for use when there is a range of strengths, this is the
       * lower limit, with the [concentration] attribute becoming the upper limit
       */
      val concentrationLowLimit: Ratio? = null,
      /**
       * For when strength is measured at a particular point or distance
       */
      val measurementPoint: String? = null,
      /**
       * The country or countries for which the strength range applies
       */
      val country: List<CodeableConcept> = listOf(),
      /**
       * Strength expressed in terms of a reference substance
       */
      val referenceStrength: List<ReferenceStrength> = listOf(),
    ) : BackboneElement() {
      /**
       * presentation is the only required field of Strength, so it alone is passed to the Builder
       * constructor; the lower limits and concentration are copied only when present.
       */
      public fun toBuilder():
        dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Strength.Builder =
          Builder(presentation.toBuilder()).apply {
        this@apply.id = this@Strength.id
        this@apply.extension = this@Strength.extension.map { it.toBuilder() }.toMutableList()
        this@apply.modifierExtension = this@Strength.modifierExtension.map { it.toBuilder() }.toMutableList()
        this@apply.presentationLowLimit = this@Strength.presentationLowLimit?.toBuilder()
        this@apply.concentration = this@Strength.concentration?.toBuilder()
        this@apply.concentrationLowLimit = this@Strength.concentrationLowLimit?.toBuilder()
        // measurementPoint uses this package's String element type, not kotlin.String, so it
        // converts to a String.Builder instead of being assigned as id is.
        this@apply.measurementPoint = this@Strength.measurementPoint?.toBuilder()
        this@apply.country = this@Strength.country.map { it.toBuilder() }.toMutableList()
        this@apply.referenceStrength = this@Strength.referenceStrength.map { it.toBuilder() }.toMutableList()
      }

      /**
       * A Strength cannot be built without a presentation Ratio builder. For example, a Builder
       * given only a presentation builds a Strength with three null Ratio fields, a null
       * measurementPoint, and zero country and referenceStrength entries.
       */
      public class Builder(
        public var presentation: dev.ohs.fhir.model.r4.Ratio.Builder,
      ) {
        public var id: kotlin.String? = null

        public var extension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

        public var modifierExtension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

        public var presentationLowLimit: dev.ohs.fhir.model.r4.Ratio.Builder? = null

        public var concentration: dev.ohs.fhir.model.r4.Ratio.Builder? = null

        public var concentrationLowLimit: dev.ohs.fhir.model.r4.Ratio.Builder? = null

        public var measurementPoint: dev.ohs.fhir.model.r4.String.Builder? = null

        public var country: MutableList<dev.ohs.fhir.model.r4.CodeableConcept.Builder> = mutableListOf()

        public var referenceStrength: MutableList<dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Strength.ReferenceStrength.Builder> = mutableListOf()

        /**
         * Converts every child builder back into its value; nested referenceStrength entries are
         * built recursively through ReferenceStrength.Builder.build, one result per builder in the
         * same order.
         */
        public fun build(): Strength = Strength(
            id = this@Builder.id,
            extension = this@Builder.extension.map { it.build() },
            modifierExtension = this@Builder.modifierExtension.map { it.build() },
            presentation = this@Builder.presentation.build(),
            presentationLowLimit = this@Builder.presentationLowLimit?.build(),
            concentration = this@Builder.concentration?.build(),
            concentrationLowLimit = this@Builder.concentrationLowLimit?.build(),
            measurementPoint = this@Builder.measurementPoint?.build(),
            country = this@Builder.country.map { it.build() },
            referenceStrength = this@Builder.referenceStrength.map { it.build() },
          )
      }

      public companion object {
      }

      /**
       * An ingredient of a manufactured item or pharmaceutical product.
       *
       * Strength expressed in terms of a reference substance.
       */
      @Serializable(MedicinalProductIngredientSpecifiedSubstanceStrengthReferenceStrengthSerializer::class)
      public data class ReferenceStrength(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = listOf(),
        override val modifierExtension: List<Extension> = listOf(),
        /**
         * Relevant reference substance
         */
        val substance: CodeableConcept? = null,
        /**
         * Strength expressed in terms of a reference substance
         */
        val strength: Ratio,
        /**
         * Strength expressed in terms of a reference substance
         */
        val strengthLowLimit: Ratio? = null,
        /**
         * For when strength is measured at a particular point or distance
         */
        val measurementPoint: String? = null,
        /**
         * The country or countries for which the strength range applies
         */
        val country: List<CodeableConcept> = listOf(),
      ) : BackboneElement() {
        /**
         * Here the required field is strength, not substance; substance is optional and stays null
         * unless the source holds one.
         */
        public fun toBuilder():
          dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Strength.ReferenceStrength.Builder
            = Builder(strength.toBuilder()).apply {
          this@apply.id = this@ReferenceStrength.id
          this@apply.extension = this@ReferenceStrength.extension.map { it.toBuilder() }.toMutableList()
          this@apply.modifierExtension = this@ReferenceStrength.modifierExtension.map { it.toBuilder() }.toMutableList()
          this@apply.substance = this@ReferenceStrength.substance?.toBuilder()
          this@apply.strengthLowLimit = this@ReferenceStrength.strengthLowLimit?.toBuilder()
          this@apply.measurementPoint = this@ReferenceStrength.measurementPoint?.toBuilder()
          // country entries become CodeableConcept builders in a new list, so appending a country
          // on the builder does not alter this instance.
          this@apply.country = this@ReferenceStrength.country.map { it.toBuilder() }.toMutableList()
        }

        /**
         * Takes only the strength Ratio builder; substance, strengthLowLimit and measurementPoint
         * default to null and country to an empty list.
         */
        public class Builder(
          public var strength: dev.ohs.fhir.model.r4.Ratio.Builder,
        ) {
          public var id: kotlin.String? = null

          public var extension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

          public var modifierExtension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

          public var substance: dev.ohs.fhir.model.r4.CodeableConcept.Builder? = null

          public var strengthLowLimit: dev.ohs.fhir.model.r4.Ratio.Builder? = null

          public var measurementPoint: dev.ohs.fhir.model.r4.String.Builder? = null

          public var country: MutableList<dev.ohs.fhir.model.r4.CodeableConcept.Builder> = mutableListOf()

          /**
           * Every optional child goes through ?.build(), so a builder left untouched after
           * construction yields a ReferenceStrength carrying only its strength, null optional
           * fields and an empty country list.
           */
          public fun build(): ReferenceStrength = ReferenceStrength(
              id = this@Builder.id,
              extension = this@Builder.extension.map { it.build() },
              modifierExtension = this@Builder.modifierExtension.map { it.build() },
              substance = this@Builder.substance?.build(),
              strength = this@Builder.strength.build(),
              strengthLowLimit = this@Builder.strengthLowLimit?.build(),
              measurementPoint = this@Builder.measurementPoint?.build(),
              country = this@Builder.country.map { it.build() },
            )
        }

        public companion object {
        }
      }
    }
  }

  /**
   * An ingredient of a manufactured item or pharmaceutical product.
   *
   * The ingredient substance.
   */
  @Serializable(MedicinalProductIngredientSubstanceSerializer::class)
  public data class Substance(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    /**
     * A code or full resource that represents the ingredient substance
     */
    val code: CodeableConcept,
    /**
     * The quantity of substance, per presentation, or per volume or mass, and type of quantity
     */
    val strength: List<SpecifiedSubstance.Strength> = listOf(),
  ) : BackboneElement() {
    /**
     * Passes code to the constructor because it is required, then assigns id and converts the
     * extension lists and each Strength into builders.
     */
    public fun toBuilder():
      dev.ohs.fhir.model.r4.MedicinalProductIngredient.Substance.Builder = Builder(code.toBuilder()).apply {
      this@apply.id = this@Substance.id
      this@apply.extension = this@Substance.extension.map { it.toBuilder() }.toMutableList()
      this@apply.modifierExtension = this@Substance.modifierExtension.map { it.toBuilder() }.toMutableList()
      // Substance reuses SpecifiedSubstance.Strength for its strength entries, so changes to that
      // type's toBuilder or build path affect both parents.
      this@apply.strength = this@Substance.strength.map { it.toBuilder() }.toMutableList()
    }

    public class Builder(
      public var code: dev.ohs.fhir.model.r4.CodeableConcept.Builder,
    ) {
      public var id: kotlin.String? = null

      public var extension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<dev.ohs.fhir.model.r4.Extension.Builder> = mutableListOf()

      /**
       * Holds the same Strength.Builder type that SpecifiedSubstance.Builder holds, so builders
       * can be moved between the two lists without conversion.
       */
      public var strength: MutableList<dev.ohs.fhir.model.r4.MedicinalProductIngredient.SpecifiedSubstance.Strength.Builder> = mutableListOf()

      /**
       * Builds the required code unconditionally and each strength entry in order; an empty
       * strength list gives an empty list on the result.
       */
      public fun build(): Substance = Substance(
          id = this@Builder.id,
          extension = this@Builder.extension.map { it.build() },
          modifierExtension = this@Builder.modifierExtension.map { it.build() },
          code = this@Builder.code.build(),
          strength = this@Builder.strength.map { it.build() },
        )
    }

    public companion object {
    }
  }
}

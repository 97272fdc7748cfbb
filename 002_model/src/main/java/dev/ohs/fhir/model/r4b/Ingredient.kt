package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.IngredientManufacturerSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthConcentrationSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthPresentationSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthReferenceStrengthSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthReferenceStrengthStrengthSerializer
import dev.ohs.fhir.model.r4b.serializers.IngredientSubstanceStrengthSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Ingredient of a medicinal product.
 *
 * An ingredient of a manufactured item or pharmaceutical product.
 */
@Serializable(with = IngredientSerializer::class)
@SerialName(value = "Ingredient")
data class Ingredient(
  /**
   * The logical id of the resource, as used in the URL for the resource. Once assigned, this
   * value never changes.
   */
  override val id: kotlin.String? = null,
  /**
   * The metadata about the resource. This is content that is maintained by the infrastructure.
   * Changes to the content might not always be associated with version changes to the resource.
   */
  override val meta: Meta? = null,
  /**
   * A reference to a set of rules that were followed when the resource was constructed, and which
   * must be understood when processing the content. Often, this is a reference to an
   * implementation guide that defines the special rules along with other profiles etc.
   */
  override val implicitRules: Uri? = null,
  /**
   * The base language in which the resource is written.
   */
  override val language: Code? = null,
  /**
   * A human-readable narrative that contains a summary of the resource and can be used to
   * represent the content of the resource to a human. The narrative need not encode all the
   * structured data, but is required to contain sufficient detail to make it "clinically safe"
   * for a human to just read the narrative. Resource definitions may define what content should
   * be represented in the narrative to ensure clinical safety.
   */
  override val text: Narrative? = null,
  /**
   * These resources do not have an independent existence apart from the resource that contains
   * them - they cannot be identified independently, and nor can they have their own independent
   * transaction scope.
   */
  override val contained: List<Resource> = emptyList(),
  /**
   * May be used to represent additional information that is not part of the basic definition of
   * the resource. To make the use of extensions safe and manageable, there is a strict set of
   * governance  applied to the definition and use of extensions. Though any implementer can
   * define an extension, there is a set of requirements that SHALL be met as part of the
   * definition of the extension.
   */
  override val extension: List<Extension> = emptyList(),
  /**
   * May be used to represent additional information that is not part of the basic definition of
   * the resource and that modifies the understanding of the element that contains it and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a
   * strict set of governance applied to the definition and use of extensions. Though any
   * implementer is allowed to define an extension, there is a set of requirements that SHALL be
   * met as part of the definition of the extension. Applications processing a resource are
   * required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning
   * of any elements on Resource or DomainResource (including cannot change the meaning of
   * modifierExtension itself).
   */
  override val modifierExtension: List<Extension> = emptyList(),
  /**
   * An identifier or code by which the ingredient can be identified.
   */
  val identifier: Identifier? = null,
  /**
   * The status of this ingredient. Enables tracking the life-cycle of the content.
   */
  val status: Enumeration<PublicationStatus>,
  /**
   * The product which this ingredient is a constituent part of.
   */
  val `for`: List<Reference> = emptyList(),
  /**
   * A classification of the ingredient indicating whether it is an active constituent.
   */
  val role: CodeableConcept,
  /**
   * A classification of the ingredient constituent indicating its function in the formulation.
   */
  val function: List<CodeableConcept> = emptyList(),
  /**
   * Report of reactivity to a substance for a group of individuals as evidence of the
   * classification of the substance as allergenic.
   */
  val allergenicIndicator: Boolean? = null,
  /**
   * An organization that manufactures this ingredient.
   */
  val manufacturer: List<Manufacturer> = emptyList(),
  /**
   * The substance that comprises this ingredient.
   */
  val substance: Substance,
) : DomainResource() {
  /**
   * The required fields, status, role and substance, go through the Builder constructor, so a
   * builder can never exist without them. The optional fields are copied in the apply block.
   * Nested values become builders, so changing the builder does not alter this instance. status is
   * passed as it is, not rebuilt.
   */
  override fun toBuilder(): Builder = Builder(
    status = status,
    role = role.toBuilder(),
    substance = substance.toBuilder(),
  ).apply {
    id = this@Ingredient.id
    meta = this@Ingredient.meta?.toBuilder()
    implicitRules = this@Ingredient.implicitRules?.toBuilder()
    language = this@Ingredient.language?.toBuilder()
    text = this@Ingredient.text?.toBuilder()
    // The map copies each entry into a fresh mutable list of builders, so adding to or removing
    // from the builder's list never touches this resource's list. An empty list stays empty.
    contained = this@Ingredient.contained.map { it.toBuilder() }.toMutableList()
    extension = this@Ingredient.extension.map { it.toBuilder() }.toMutableList()
    modifierExtension = this@Ingredient.modifierExtension.map { it.toBuilder() }.toMutableList()
    identifier = this@Ingredient.identifier?.toBuilder()
    `for` = this@Ingredient.`for`.map { it.toBuilder() }.toMutableList()
    function = this@Ingredient.function.map { it.toBuilder() }.toMutableList()
    // allergenicIndicator is stored as a nullable Boolean, so null, meaning not stated, is kept
    // apart from false. The safe call keeps the builder null in that case.
    allergenicIndicator = this@Ingredient.allergenicIndicator?.toBuilder()
    manufacturer = this@Ingredient.manufacturer.map { it.toBuilder() }.toMutableList()
  }

  /**
   * Builder for [Ingredient].
   */
  class Builder(
    var status: Enumeration<PublicationStatus>,
    var role: CodeableConcept.Builder,
    var substance: Substance.Builder,
  ) : DomainResource.Builder() {
    /**
     * The logical id of the resource, as used in the URL for the resource. Once assigned, this
     * value never changes.
     */
    var id: kotlin.String? = null

    /**
     * The metadata about the resource. This is content that is maintained by the infrastructure.
     * Changes to the content might not always be associated with version changes to the resource.
     */
    var meta: Meta.Builder? = null

    /**
     * A reference to a set of rules that were followed when the resource was constructed, and
     * which must be understood when processing the content. Often, this is a reference to an
     * implementation guide that defines the special rules along with other profiles etc.
     */
    var implicitRules: Uri.Builder? = null

    /**
     * The base language in which the resource is written.
     */
    var language: Code.Builder? = null

    /**
     * A human-readable narrative that contains a summary of the resource and can be used to
     * represent the content of the resource to a human. The narrative need not encode all the
     * structured data, but is required to contain sufficient detail to make it "clinically safe"
     * for a human to just read the narrative. Resource definitions may define what content should
     * be represented in the narrative to ensure clinical safety.
     */
    var text: Narrative.Builder? = null

    /**
     * These resources do not have an independent existence apart from the resource that contains
     * them - they cannot be identified independently, and nor can they have their own independent
     * transaction scope.
     */
    var contained: MutableList<Resource.Builder> = mutableListOf()

    /**
     * May be used to represent additional information that is not part of the basic definition
     * of the resource. To make the use of extensions safe and manageable, there is a strict set
     * of governance  applied to the definition and use of extensions. Though any implementer can
     * define an extension, there is a set of requirements that SHALL be met as part of the
     * definition of the extension.
     */
    var extension: MutableList<Extension.Builder> = mutableListOf()

    /**
     * May be used to represent additional information that is not part of the basic definition
     * of the resource and that modifies the understanding of the element that contains it and/or
     * the understanding of the containing element's descendants. Usually modifier elements
     * provide negation or qualification. To make the use of extensions safe and manageable,
     * there is a strict set of governance applied to the definition and use of extensions. Though
     * any implementer is allowed to define an extension, there is a set of requirements that SHALL
     * be met as part of the definition of the extension. Applications processing a resource are
     * required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning
     * of any elements on Resource or DomainResource (including cannot change the meaning of
     * modifierExtension itself).
     */
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    /**
     * An identifier or code by which the ingredient can be identified.
     */
    var identifier: Identifier.Builder? = null

    /**
     * The product which this ingredient is a constituent part of.
     */
    var `for`: MutableList<Reference.Builder> = mutableListOf()

    /**
     * A classification of the ingredient constituent indicating its function in the formulation.
     */
    var function: MutableList<CodeableConcept.Builder> = mutableListOf()

    /**
     * Report of reactivity to a substance for a group of individuals as evidence of the
     * classification of the substance as allergenic.
     */
    var allergenicIndicator: Boolean.Builder? = null

    /**
     * An organization that manufactures this ingredient.
     */
    var manufacturer: MutableList<Manufacturer.Builder> = mutableListOf()

    /**
     * The builder output has the same fields as the resource. Nested builders are built again on
     * each call, so calling build() twice gives two equal but separate object graphs. status is
     * shared as it is, not copied.
     */
    override fun build(): Ingredient = Ingredient(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      identifier = identifier?.build(),
      status = status,
      `for` = `for`.map { it.build() },
      role = role.build(),
      function = function.map { it.build() },
      allergenicIndicator = allergenicIndicator?.build(),
      manufacturer = manufacturer.map { it.build() },
      substance = substance.build(),
    )
  }

  companion object {
  }

  /**
   * The role a manufacturer has for an ingredient.
   */
  enum class IngredientManufacturerRole(
    val code: kotlin.String,
    val system: kotlin.String,
    val display: kotlin.String?,
  ) {
    /**
     * Each entry carries the code used on the wire, the shared code system URI and a display text.
     * fromCode must list every code declared here, or decoding will throw.
     */
    Allowed("allowed", "http://hl7.org/fhir/ingredient-manufacturer-role", "Manufacturer is specifically allowed for this ingredient"),
    Possible("possible", "http://hl7.org/fhir/ingredient-manufacturer-role", "Manufacturer is known to make this ingredient in general"),
    Actual("actual", "http://hl7.org/fhir/ingredient-manufacturer-role", "Manufacturer actually makes this particular ingredient"),
    ;

    /**
     * toString returns the bare code, not the enum name, so string interpolation and serialization
     * that depend on toString produce "allowed" rather than "Allowed".
     */
    override fun toString(): kotlin.String = this.code

    /**
     * fromCode matches exact, case-sensitive codes. Any other string, including an empty one,
     * throws IllegalArgumentException instead of returning null, so callers reading untrusted
     * input must catch it.
     */
    companion object {
      /**
       * Gets the Enum instance from a given [code] or throws an exception.
       */
      fun fromCode(code: kotlin.String): IngredientManufacturerRole = when (code) {
        "allowed" -> Allowed
        "possible" -> Possible
        "actual" -> Actual
        else -> throw IllegalArgumentException("Unknown code $code for enum IngredientManufacturerRole")
      }
    }
  }

  /**
   * An organization that manufactures this ingredient.
   */
  @Serializable(with = IngredientManufacturerSerializer::class)
  data class Manufacturer(
    /**
     * Unique id for the element within a resource (for internal references). This may be any
     * string value that does not contain spaces.
     */
    override val id: kotlin.String? = null,
    /**
     * May be used to represent additional information that is not part of the basic definition
     * of the element. To make the use of extensions safe and manageable, there is a strict set
     * of governance applied to the definition and use of extensions. Though any implementer can
     * define an extension, there is a set of requirements that SHALL be met as part of the
     * definition of the extension.
     */
    override val extension: List<Extension> = emptyList(),
    /**
     * May be used to represent additional information that is not part of the basic definition
     * of the element and that modifies the understanding of the element in which it is contained
     * and/or the understanding of the containing element's descendants. Usually modifier elements
     * provide negation or qualification. To make the use of extensions safe and manageable,
     * there is a strict set of governance applied to the definition and use of extensions.
     * Though any implementer can define an extension, there is a set of requirements that SHALL
     * be met as part of the definition of the extension. Applications processing a resource are
     * required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning
     * of any elements on Resource or DomainResource (including cannot change the meaning of
     * modifierExtension itself).
     */
    override val modifierExtension: List<Extension> = emptyList(),
    /**
     * the role for this ingredient/manufacturer.
     */
    val role: Enumeration<IngredientManufacturerRole>? = null,
    /**
     * An organization that manufactures this ingredient.
     */
    val manufacturer: Reference,
  ) : BackboneElement() {
    /**
     * manufacturer is the one required field, so it goes through the constructor. role is an
     * Enumeration that is passed straight through, not rebuilt, so the builder and this instance
     * share it.
     */
    fun toBuilder(): Builder = Builder(
      manufacturer = manufacturer.toBuilder(),
    ).apply {
      id = this@Manufacturer.id
      extension = this@Manufacturer.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@Manufacturer.modifierExtension.map { it.toBuilder() }.toMutableList()
      role = this@Manufacturer.role
    }

    /**
     * Builder for [Manufacturer].
     */
    class Builder(
      var manufacturer: Reference.Builder,
    ) {
      /**
       * Unique id for the element within a resource (for internal references). This may be any
       * string value that does not contain spaces.
       */
      var id: kotlin.String? = null

      /**
       * May be used to represent additional information that is not part of the basic
       * definition of the element. To make the use of extensions safe and manageable, there
       * is a strict set of governance applied to the definition and use of extensions. Though
       * any implementer can define an extension, there is a set of requirements that SHALL be met
       * as part of the definition of the extension.
       */
      var extension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * May be used to represent additional information that is not part of the basic definition
       * of the element and that modifies the understanding of the element in which it is contained
       * and/or the understanding of the containing element's descendants. Usually modifier
       * elements provide negation or qualification. To make the use of extensions safe and
       * manageable, there is a strict set of governance applied to the definition and use of
       * extensions. Though any implementer can define an extension, there is a set of requirements
       * that SHALL be met as part of the definition of the extension. Applications processing a
       * resource are required to check for modifier extensions.  Modifier extensions SHALL NOT
       * change the meaning of any elements on Resource or DomainResource (including cannot change
       * the meaning of modifierExtension itself).
       */
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * the role for this ingredient/manufacturer.
       */
      var role: Enumeration<IngredientManufacturerRole>? = null

      /**
       * The lists are rebuilt from their builders, so the result does not share the builder's
       * mutable lists. role may be null because it is optional.
       */
      fun build(): Manufacturer = Manufacturer(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        role = role,
        manufacturer = manufacturer.build(),
      )
    }

    companion object {
    }
  }

  /**
   * The substance that comprises this ingredient.
   */
  @Serializable(with = IngredientSubstanceSerializer::class)
  data class Substance(
    /**
     * Unique id for the element within a resource (for internal references). This may be any
     * string value that does not contain spaces.
     */
    override val id: kotlin.String? = null,
    /**
     * May be used to represent additional information that is not part of the basic definition
     * of the element. To make the use of extensions safe and manageable, there is a strict set
     * of governance applied to the definition and use of extensions. Though any implementer can
     * define an extension, there is a set of requirements that SHALL be met as part of the
     * definition of the extension.
     */
    override val extension: List<Extension> = emptyList(),
    /**
     * May be used to represent additional information that is not part of the basic definition
     * of the element and that modifies the understanding of the element in which it is contained
     * and/or the understanding of the containing element's descendants. Usually modifier elements
     * provide negation or qualification. To make the use of extensions safe and manageable,
     * there is a strict set of governance applied to the definition and use of extensions.
     * Though any implementer can define an extension, there is a set of requirements that SHALL
     * be met as part of the definition of the extension. Applications processing a resource are
     * required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning
     * of any elements on Resource or DomainResource (including cannot change the meaning of
     * modifierExtension itself).
     */
    override val modifierExtension: List<Extension> = emptyList(),
    /**
     * The ingredient substance.
     */
    val code: CodeableReference,
    /**
     * A measure of the substance, per presentation, or per volume or mass, or as part of a
     * concentration.
     */
    val strength: List<Strength> = emptyList(),
  ) : BackboneElement() {
    /**
     * code is required and goes through the constructor. Each strength entry becomes its own
     * builder, so editing the strengths does not change this Substance.
     */
    fun toBuilder(): Builder = Builder(
      code = code.toBuilder(),
    ).apply {
      id = this@Substance.id
      extension = this@Substance.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@Substance.modifierExtension.map { it.toBuilder() }.toMutableList()
      strength = this@Substance.strength.map { it.toBuilder() }.toMutableList()
    }

    /**
     * Builder for [Substance].
     */
    class Builder(
      var code: CodeableReference.Builder,
    ) {
      /**
       * Unique id for the element within a resource (for internal references). This may be any
       * string value that does not contain spaces.
       */
      var id: kotlin.String? = null

      /**
       * May be used to represent additional information that is not part of the basic
       * definition of the element. To make the use of extensions safe and manageable, there
       * is a strict set of governance applied to the definition and use of extensions. Though
       * any implementer can define an extension, there is a set of requirements that SHALL be met
       * as part of the definition of the extension.
       */
      var extension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * May be used to represent additional information that is not part of the basic definition
       * of the element and that modifies the understanding of the element in which it is contained
       * and/or the understanding of the containing element's descendants. Usually modifier
       * elements provide negation or qualification. To make the use of extensions safe and
       * manageable, there is a strict set of governance applied to the definition and use of
       * extensions. Though any implementer can define an extension, there is a set of requirements
       * that SHALL be met as part of the definition of the extension. Applications processing a
       * resource are required to check for modifier extensions.  Modifier extensions SHALL NOT
       * change the meaning of any elements on Resource or DomainResource (including cannot change
       * the meaning of modifierExtension itself).
       */
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      /**
       * A measure of the substance, per presentation, or per volume or mass, or as part of a
       * concentration.
       */
      var strength: MutableList<Strength.Builder> = mutableListOf()

      /**
       * The strength builders are built in list order. An empty strength list gives an empty list,
       * never null.
       */
      fun build(): Substance = Substance(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        code = code.build(),
        strength = strength.map { it.build() },
      )
    }

    /**
     * A measure of the substance, per presentation, or per volume or mass, or as part of a
     * concentration.
     */
    @Serializable(with = IngredientSubstanceStrengthSerializer::class)
    data class Strength(
      /**
       * Unique id for the element within a resource (for internal references). This may be any
       * string value that does not contain spaces.
       */
      override val id: kotlin.String? = null,
      /**
       * May be used to represent additional information that is not part of the basic definition
       * of the element. To make the use of extensions safe and manageable, there is a strict set
       * of governance applied to the definition and use of extensions. Though any implementer can
       * define an extension, there is a set of requirements that SHALL be met as part of the
       * definition of the extension.
       */
      override val extension: List<Extension> = emptyList(),
      /**
       * May be used to represent additional information that is not part of the basic definition
       * of the element and that modifies the understanding of the element in which it is
       * contained and/or the understanding of the containing element's descendants. Usually
       * modifier elements provide negation or qualification. To make the use of extensions safe
       * and manageable, there is a strict set of governance applied to the definition and use of
       * extensions. Though any implementer can define an extension, there is a set of
       * requirements that SHALL be met as part of the definition of the extension. Applications
       * processing a resource are required to check for modifier extensions.  Modifier extensions
       * SHALL NOT change the meaning of any elements on Resource or DomainResource (including
       * cannot change the meaning of modifierExtension itself).
       */
      override val modifierExtension: List<Extension> = emptyList(),
      /**
       * The quantity(ies) of substance, for instance based on a particular volume or mass, and
       * per what quantity.
       */
      val presentation: Presentation? = null,
      /**
       * A textual represention of either the whole of the presentation strength or a part of it -
       * with the rest being in Strength.presentation as a ratio.
       */
      val textPresentation: String? = null,
      /**
       * The strength per unitary volume (or mass).
       */
      val concentration: Concentration? = null,
      /**
       * A textual represention of either the whole of the concentration strength or a part of it
       * (with the rest being in Strength.concentration as a ratio).
       */
      val textConcentration: String? = null,
      /**
       * For when strength is measured at a particular point or distance.
       */
      val measurementPoint: String? = null,
      /**
       * The country or countries for which the strength range applies.
       */
      val country: List<CodeableConcept> = emptyList(),
      /**
       * Strength expressed in terms of a reference substance. For when the ingredient strength is
       * additionally expressed as equivalent to the strength of some other closely related
       * substance (e.g. salt vs. base). Reference strength represents the strength (per unit of
       * presentation or volume) for some related substance, the active moiety, which is not in the
       * product but is sufficiently closely related that there is a conventional understanding of
       * the strength of the product in terms of the reference substance (e.g. expressing Losartan
       * strength in (mg) terms of Losartan Potassium (active moiety) ignoring the salt weight).
       */
      val referenceStrength: List<ReferenceStrength> = emptyList(),
    ) : BackboneElement() {
      /**
       * Strength has no required fields, so the Builder has no constructor arguments. presentation
       * and concentration are sealed choice values that are passed as they are, while the string
       * fields go through their own builders.
       */
      fun toBuilder(): Builder = Builder().apply {
        id = this@Strength.id
        extension = this@Strength.extension.map { it.toBuilder() }.toMutableList()
        modifierExtension = this@Strength.modifierExtension.map { it.toBuilder() }.toMutableList()
        presentation = this@Strength.presentation
        textPresentation = this@Strength.textPresentation?.toBuilder()
        concentration = this@Strength.concentration
        textConcentration = this@Strength.textConcentration?.toBuilder()
        measurementPoint = this@Strength.measurementPoint?.toBuilder()
        country = this@Strength.country.map { it.toBuilder() }.toMutableList()
        referenceStrength = this@Strength.referenceStrength.map { it.toBuilder() }.toMutableList()
      }

      /**
       * Builder for [Strength].
       */
      class Builder {
        /**
         * Unique id for the element within a resource (for internal references). This may be any
         * string value that does not contain spaces.
         */
        var id: kotlin.String? = null

        /**
         * May be used to represent additional information that is not part of the basic
         * definition of the element. To make the use of extensions safe and manageable, there
         * is a strict set of governance applied to the definition and use of extensions. Though
         * any implementer can define an extension, there is a set of requirements that SHALL be met
         * as part of the definition of the extension.
         */
        var extension: MutableList<Extension.Builder> = mutableListOf()

        /**
         * May be used to represent additional information that is not part of the basic
         * definition of the element and that modifies the understanding of the element in which
         * it is contained and/or the understanding of the containing element's descendants.
         * Usually modifier elements provide negation or qualification. To make the use of
         * extensions safe and manageable, there is a strict set of governance applied to the
         * definition and use of extensions. Though any implementer can define an extension,
         * there is a set of requirements that SHALL be met as part of the definition of the
         * extension. Applications processing a resource are required to check for modifier
         * extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource
         * or DomainResource (including cannot change the meaning of modifierExtension itself).
         */
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        /**
         * The quantity(ies) of substance, for instance based on a particular volume or mass,
         * and per what quantity.
         */
        var presentation: Presentation? = null

        /**
         * A textual represention of either the whole of the presentation strength or a part of it -
         * with the rest being in Strength.presentation as a ratio.
         */
        var textPresentation: String.Builder? = null

        /**
         * The strength per unitary volume (or mass).
         */
        var concentration: Concentration? = null

        /**
         * A textual represention of either the whole of the concentration strength or a part of
         * it (with the rest being in Strength.concentration as a ratio).
         */
        var textConcentration: String.Builder? = null

        /**
         * For when strength is measured at a particular point or distance.
         */
        var measurementPoint: String.Builder? = null

        /**
         * The country or countries for which the strength range applies.
         */
        var country: MutableList<CodeableConcept.Builder> = mutableListOf()

        /**
         * Strength expressed in terms of a reference substance. For when the ingredient strength
         * is additionally expressed as equivalent to the strength of some other closely related
         * substance (e.g. salt vs. base). Reference strength represents the strength (per unit of
         * presentation or volume) for some related substance, the active moiety, which is not in
         * the product but is sufficiently closely related that there is a conventional
         * understanding of the strength of the product in terms of the reference substance (e.g.
         * expressing Losartan strength in (mg) terms of Losartan Potassium (active moiety) ignoring
         * the salt weight).
         */
        var referenceStrength: MutableList<ReferenceStrength.Builder> = mutableListOf()

        /**
         * The choice fields presentation and concentration are handed over without a build step.
         * Either one may be null, and nothing here stops the presentation text and the
         * presentation ratio from being given together.
         */
        fun build(): Strength = Strength(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          presentation = presentation,
          textPresentation = textPresentation?.build(),
          concentration = concentration,
          textConcentration = textConcentration?.build(),
          measurementPoint = measurementPoint?.build(),
          country = country.map { it.build() },
          referenceStrength = referenceStrength.map { it.build() },
        )
      }

      /**
       * Strength expressed in terms of a reference substance. For when the ingredient strength is
       * additionally expressed as equivalent to the strength of some other closely related
       * substance (e.g. salt vs. base). Reference strength represents the strength (per unit of
       * presentation or volume) for some related substance, the active moiety, which is not in the
       * product but is sufficiently closely related that there is a conventional understanding of
       * the strength of the product in terms of the reference substance (e.g. expressing Losartan
       * strength in (mg) terms of Losartan Potassium (active moiety) ignoring the salt weight).
       */
      @Serializable(with = IngredientSubstanceStrengthReferenceStrengthSerializer::class)
      data class ReferenceStrength(
        /**
         * Unique id for the element within a resource (for internal references). This may be any
         * string value that does not contain spaces.
         */
        override val id: kotlin.String? = null,
        /**
         * May be used to represent additional information that is not part of the basic
         * definition of the element. To make the use of extensions safe and manageable, there
         * is a strict set of governance applied to the definition and use of extensions. Though
         * any implementer can define an extension, there is a set of requirements that SHALL be met
         * as part of the definition of the extension.
         */
        override val extension: List<Extension> = emptyList(),
        /**
         * May be used to represent additional information that is not part of the basic
         * definition of the element and that modifies the understanding of the element in which
         * it is contained and/or the understanding of the containing element's descendants.
         * Usually modifier elements provide negation or qualification. To make the use of
         * extensions safe and manageable, there is a strict set of governance applied to the
         * definition and use of extensions. Though any implementer can define an extension,
         * there is a set of requirements that SHALL be met as part of the definition of the
         * extension. Applications processing a resource are required to check for modifier
         * extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource
         * or DomainResource (including cannot change the meaning of modifierExtension itself).
         */
        override val modifierExtension: List<Extension> = emptyList(),
        /**
         * Relevant reference substance.
         */
        val substance: CodeableReference? = null,
        /**
         * Strength expressed in terms of a reference substance.
         */
        val strength: Strength,
        /**
         * For when strength is measured at a particular point or distance.
         */
        val measurementPoint: String? = null,
        /**
         * The country or countries for which the strength range applies.
         */
        val country: List<CodeableConcept> = emptyList(),
      ) : BackboneElement() {
        /**
         * The required strength choice goes straight into the constructor unchanged, because the
         * choice types have no builder. Everything else is rebuilt in the apply block.
         */
        fun toBuilder(): Builder = Builder(
          strength = strength,
        ).apply {
          id = this@ReferenceStrength.id
          extension = this@ReferenceStrength.extension.map { it.toBuilder() }.toMutableList()
          modifierExtension = this@ReferenceStrength.modifierExtension.map { it.toBuilder() }.toMutableList()
          substance = this@ReferenceStrength.substance?.toBuilder()
          measurementPoint = this@ReferenceStrength.measurementPoint?.toBuilder()
          country = this@ReferenceStrength.country.map { it.toBuilder() }.toMutableList()
        }

        /**
         * Builder for [ReferenceStrength].
         */
        class Builder(
          var strength: Strength,
        ) {
          /**
           * Unique id for the element within a resource (for internal references). This may be any
           * string value that does not contain spaces.
           */
          var id: kotlin.String? = null

          /**
           * May be used to represent additional information that is not part of the basic
           * definition of the element. To make the use of extensions safe and manageable, there
           * is a strict set of governance applied to the definition and use of extensions. Though
           * any implementer can define an extension, there is a set of requirements that SHALL be
           * met as part of the definition of the extension.
           */
          var extension: MutableList<Extension.Builder> = mutableListOf()

          /**
           * May be used to represent additional information that is not part of the basic
           * definition of the element and that modifies the understanding of the element in
           * which it is contained and/or the understanding of the containing element's
           * descendants. Usually modifier elements provide negation or qualification. To make the
           * use of extensions safe and manageable, there is a strict set of governance applied to
           * the definition and use of extensions. Though any implementer can define an extension,
           * there is a set of requirements that SHALL be met as part of the definition of the
           * extension. Applications processing a resource are required to check for modifier
           * extensions.  Modifier extensions SHALL NOT change the meaning of any elements on
           * Resource or DomainResource (including cannot change the meaning of modifierExtension
           * itself).
           */
          var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

          /**
           * Relevant reference substance.
           */
          var substance: CodeableReference.Builder? = null

          /**
           * For when strength is measured at a particular point or distance.
           */
          var measurementPoint: String.Builder? = null

          /**
           * The country or countries for which the strength range applies.
           */
          var country: MutableList<CodeableConcept.Builder> = mutableListOf()

          /**
           * strength is required in the constructor, so a built ReferenceStrength always has a
           * non-null strength. substance and measurementPoint stay null if they were never set.
           */
          fun build(): ReferenceStrength = ReferenceStrength(
            id = id,
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() },
            substance = substance?.build(),
            strength = strength,
            measurementPoint = measurementPoint?.build(),
            country = country.map { it.build() },
          )
        }

        /**
         * Strength expressed in terms of a reference substance.
         */
        @Serializable(with = IngredientSubstanceStrengthReferenceStrengthStrengthSerializer::class)
        sealed interface Strength {
          /**
           * This is a safe downcast. It returns the wrapper only when this value is the Ratio
           * variant and null otherwise, so callers can branch without a `when`. Note that it
           * returns the wrapper, not the inner Ratio, so callers read `.value` to get at the data.
           */
          fun asRatio(): Ratio? = this as? Ratio

          /**
           * This returns the RatioRange variant or null. Because the interface is sealed, exactly
           * one of asRatio() and asRatioRange() is non-null for any instance.
           */
          fun asRatioRange(): RatioRange? = this as? RatioRange

          data class Ratio(
            val value: dev.ohs.fhir.model.r4b.Ratio,
          ) : Strength

          data class RatioRange(
            val value: dev.ohs.fhir.model.r4b.RatioRange,
          ) : Strength

          companion object {
            /**
             * This builds the single-choice value from the two separately named inputs, which are
             * presumably the per-type fields of a serialized form. It is internal, so only code in
             * this module, such as the serializers, can call it.
             */
            internal fun from(
              ratioValue: dev.ohs.fhir.model.r4b.Ratio?,
              ratioRangeValue: dev.ohs.fhir.model.r4b.RatioRange?,
            ): Strength? = when {
              // When both a ratio and a ratio range are supplied, the ratio wins and the range is
              // dropped, so at most one variant survives. If neither is given the result is null,
              // even though ReferenceStrength.strength itself is required; the caller has to treat
              // null as a missing required value.
              ratioValue != null -> Ratio(ratioValue)
              ratioRangeValue != null -> RatioRange(ratioRangeValue)
              else -> null
            }

          }
        }

        companion object {
        }
      }

      /**
       * The quantity(ies) of substance, for instance based on a particular volume or mass, and per
       * what quantity.
       */
      @Serializable(with = IngredientSubstanceStrengthPresentationSerializer::class)
      sealed interface Presentation {
        /**
         * This gives null unless this presentation is the Ratio variant. Exactly one of the two
         * accessors is non-null because Presentation is sealed with two variants.
         */
        fun asRatio(): Ratio? = this as? Ratio

        fun asRatioRange(): RatioRange? = this as? RatioRange

        data class Ratio(
          val value: dev.ohs.fhir.model.r4b.Ratio,
        ) : Presentation

        data class RatioRange(
          val value: dev.ohs.fhir.model.r4b.RatioRange,
        ) : Presentation

        companion object {
          internal fun from(
            ratioValue: dev.ohs.fhir.model.r4b.Ratio?,
            ratioRangeValue: dev.ohs.fhir.model.r4b.RatioRange?,
          ): Presentation? = when {
            // The ratio is checked first, so if a source carries both a ratio and a ratio range,
            // only the ratio is kept and the range is silently lost. If both are null there is no
            // presentation, which the optional Strength.presentation field allows.
            ratioValue != null -> Ratio(ratioValue)
            ratioRangeValue != null -> RatioRange(ratioRangeValue)
            else -> null
          }

        }
      }

      /**
       * The strength per unitary volume (or mass).
       */
      @Serializable(with = IngredientSubstanceStrengthConcentrationSerializer::class)
      sealed interface Concentration {
        /**
         * This returns the Ratio wrapper or null. Together with asRatioRange() it covers every
         * Concentration, since the interface is sealed.
         */
        fun asRatio(): Ratio? = this as? Ratio

        fun asRatioRange(): RatioRange? = this as? RatioRange

        data class Ratio(
          val value: dev.ohs.fhir.model.r4b.Ratio,
        ) : Concentration

        data class RatioRange(
          val value: dev.ohs.fhir.model.r4b.RatioRange,
        ) : Concentration

        companion object {
          internal fun from(
            ratioValue: dev.ohs.fhir.model.r4b.Ratio?,
            ratioRangeValue: dev.ohs.fhir.model.r4b.RatioRange?,
          ): Concentration? = when {
            // The same precedence as Presentation.from applies here: the ratio beats the ratio
            // range, and no input gives null. Keep the order of these branches in line with the
            // other choice types, so that a payload with both values decodes the same way
            // everywhere.
            ratioValue != null -> Ratio(ratioValue)
            ratioRangeValue != null -> RatioRange(ratioRangeValue)
            else -> null
          }

        }
      }

      companion object {
      }
    }

    companion object {
    }
  }
}

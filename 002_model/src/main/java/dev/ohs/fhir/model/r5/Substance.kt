package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.SubstanceIngredientSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceIngredientSubstanceSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A homogeneous material with a definite composition.
 */
@Serializable(with = SubstanceSerializer::class)
@SerialName("Substance")
public data class Substance(
  override val id: kotlin.String? =
      null,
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
   * A human-readable narrative that contains a summary of the resource and can be used to represent
   * the content of the resource to a human. The narrative need not encode all the structured data,
   * but is required to contain sufficient detail to make it "clinically safe" for a human to just
   * read the narrative. Resource definitions may define what content should be represented in the
   * narrative to ensure clinical safety.
   */
  override val text: Narrative? = null,
  /**
   * These resources do not have an independent existence apart from the resource that contains
   * them - they cannot be identified independently, and nor can they have their own independent
   * transaction scope.
   */
  override val contained: kotlin.collections.List<Resource> =
      emptyList(),
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * resource. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  override val extension: kotlin.collections.List<Extension> =
      emptyList(),
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * resource and that modifies the understanding of the element that contains it and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applied to the definition and use of extensions. Though any implementer is
   * allowed to define an extension, there is a set of requirements that SHALL be met as part of the
   * definition of the extension. Applications processing a resource are required to check for
   * modifier extensions.
   *
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
   * (including cannot change the meaning of modifierExtension itself).
   */
  override val modifierExtension: kotlin.collections.List<Extension> =
      emptyList(),
  /**
   * Unique identifier for the substance.
   */
  public val identifier: kotlin.collections.List<Identifier> = emptyList(),
  /**
   * True if this describes a specific package/container in the supply chain rather than the general
   * form of the substance.
   */
  public val instance: Boolean,
  /**
   * A code to indicate if the substance is actively used.
   */
  public val status: Enumeration<FHIRSubstanceStatus>? = null,
  /**
   * A category classification of the substance, such as 'chemical substance', 'body material',
   * 'transplanted material', 'virus', 'bacterium', 'paratope', etc.
   */
  public val category: kotlin.collections.List<CodeableConcept> = emptyList(),
  /**
   * A code (or set of codes) that identify this substance.
   */
  public val code: CodeableReference,
  /**
   * A description of the substance - its appearance, handling requirements, and other usage notes.
   */
  public val description: Markdown? = null,
  /**
   * When the substance is no longer valid to use. For some substances, a single arbitrary date is
   * used for expiry.
   */
  public val expiry: DateTime? = null,
  /**
   * The amount of the substance.
   */
  public val quantity: Quantity? = null,
  /**
   * Moiety, for structural modifications.
   */
  public val ingredient: kotlin.collections.List<Ingredient> = emptyList(),
) : DomainResource() {
  /**
   * Builds a mutable copy. instance and code are required and go in through the Builder
   * constructor; every other field is set afterwards. List fields become fresh mutable lists of
   * element builders, so editing the builder leaves this resource unchanged.
   */
  public override fun toBuilder(): Builder {
    val _builder = Builder(
        instance = this.instance.toBuilder(),code = this.code.toBuilder())
    _builder.id = this.id
    _builder.meta = this.meta?.toBuilder()
    _builder.implicitRules = this.implicitRules?.toBuilder()
    _builder.language = this.language?.toBuilder()
    _builder.text = this.text?.toBuilder()
    _builder.contained = this.contained.map { it.toBuilder() }.toMutableList()
    _builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    _builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
    _builder.identifier = this.identifier.map { it.toBuilder() }.toMutableList()
    // status is an immutable Enumeration and has no builder form, so the same value is shared with
    // the copy.
    _builder.status = this.status
    _builder.category = this.category.map { it.toBuilder() }.toMutableList()
    _builder.description = this.description?.toBuilder()
    _builder.expiry = this.expiry?.toBuilder()
    _builder.quantity = this.quantity?.toBuilder()
    _builder.ingredient = this.ingredient.map { it.toBuilder() }.toMutableList()
    return _builder
  }
  /**
   * Each ingredient pairs an optional Ratio quantity with a required substance choice.
   */
  @Serializable(with = SubstanceIngredientSerializer::class)
  public data class Ingredient(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
    /**
     * Substances that appear in this component of the substance. This object may represent a
     * "salt" or a component that is more complex than a simple counting type such as "molecules".
     */
    public val quantity: Ratio? = null,
    /**
     * Another substance that is a component of this substance.
     */
    public val substance: Substance,
  ) : BackboneElement() {
    public fun toBuilder(): Builder {
      // The nested Substance choice is an immutable sealed value, so the builder takes it as is;
      // only the other fields are converted into their own builders.
      val _builder = Builder(substance = this.substance)
      _builder.id = this.id
      _builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      _builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      _builder.quantity = this.quantity?.toBuilder()
      return _builder
    }
    @Serializable(with = SubstanceIngredientSubstanceSerializer::class)
    public sealed interface Substance
     {
      // This returns null unless the choice holds a CodeableConcept. Callers should check both
      // accessors, because exactly one of them is non-null.
      public fun asCodeableConcept(): CodeableConcept? = this as? CodeableConcept
      public fun asReference(): Reference? = this as? Reference
      public data class CodeableConcept(
        public val `value`: dev.ohs.fhir.model.r5.CodeableConcept,
      ) : Substance
      public data class Reference(
        public val `value`: dev.ohs.fhir.model.r5.Reference,
      ) : Substance
      public companion object {
        /**
         * When both values are given, the CodeableConcept wins and the Reference is dropped. When
         * neither is given the result is null, so a caller that needs a value has to reject the
         * null itself.
         */
        internal fun from(codeableConceptValue: dev.ohs.fhir.model.r5.CodeableConcept?, referenceValue: dev.ohs.fhir.model.r5.Reference?):
            Substance? {
          if (codeableConceptValue != null) return CodeableConcept(codeableConceptValue)
          if (referenceValue != null) return Reference(referenceValue)
          return null
        }
      }
    }
    public class Builder(
      public var substance: Substance,
    ) {
      public var id: kotlin.String? = null
      public var extension: MutableList<Extension.Builder> = mutableListOf<Extension.Builder>()
      public var modifierExtension: MutableList<Extension.Builder> =
          mutableListOf<Extension.Builder>()
      public var quantity: Ratio.Builder? = null
      /**
       * substance goes through unchanged, while the extension lists and quantity are built from
       * their builders.
       */
      public fun build(): Ingredient = Ingredient(
        id = this.id,
        extension = this.extension.map { it.build() },
        modifierExtension = this.modifierExtension.map { it.build() },
        quantity = this.quantity?.build(),
        substance = this.substance
      )
    }
    public companion object {
    }
  }
  /**
   * instance and code are required by the Substance constructor, so the Builder constructor takes
   * them. All other fields start empty or null.
   */
  public class Builder(
    public var instance: Boolean.Builder,
    public var code: CodeableReference.Builder,
  ) : DomainResource.Builder() {
    public var id: kotlin.String? = null
    public var meta: Meta.Builder? = null
    public var implicitRules: Uri.Builder? = null
    public var language: Code.Builder? = null
    public var text: Narrative.Builder? = null
    public var contained: MutableList<Resource.Builder> = mutableListOf<Resource.Builder>()
    public var extension: MutableList<Extension.Builder> = mutableListOf<Extension.Builder>()
    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf<Extension.Builder>()
    public var identifier: MutableList<Identifier.Builder> = mutableListOf<Identifier.Builder>()
    public var status: Enumeration<FHIRSubstanceStatus>? = null
    public var category: MutableList<CodeableConcept.Builder> = mutableListOf<CodeableConcept.Builder>()
    public var description: Markdown.Builder? = null
    public var expiry: DateTime.Builder? = null
    public var quantity: Quantity.Builder? = null
    public var ingredient: MutableList<Ingredient.Builder> = mutableListOf<Ingredient.Builder>()
    /**
     * Each nested builder is built again on every call, so repeated calls give equal but separate
     * resources. Empty builder lists produce empty lists, never null.
     */
    public override fun build(): Substance = Substance(
        id = this.id,
        meta = this.meta?.build(),
        implicitRules = this.implicitRules?.build(),
        language = this.language?.build(),
        text = this.text?.build(),
        contained = this.contained.map { it.build() },
        extension = this.extension.map { it.build() },
        modifierExtension = this.modifierExtension.map { it.build() },identifier =
        this.identifier.map { it.build() },
        instance = this.instance.build(),
        status = this.status,
        category = this.category.map { it.build() },
        code = this.code.build(),
        description = this.description?.build(),
        expiry = this.expiry?.build(),
        quantity = this.quantity?.build(),
        ingredient = this.ingredient.map { it.build() }
        )
  }
  public companion object {
  }
  /**
   * Each constant keeps its wire code, its code system and its display text. fromCode maps a wire
   * code back to a constant.
   */
  public enum class FHIRSubstanceStatus(
    public val code: kotlin.String,
    public val system: kotlin.String,
    public val display: kotlin.String?,
  ) {
    Active(
      code = "active",
      system = "http://hl7.org/fhir/substance-status",
      display = "Active"
    ),
    Inactive(
      code = "inactive",
      system = "http://hl7.org/fhir/substance-status",
      display = "Inactive"
    ),
    Entered_In_Error(
      code = "entered-in-error",
      system = "http://hl7.org/fhir/substance-status",
      display = "Entered in Error"
    );

    /**
     * This returns the wire code, such as "entered-in-error", rather than the enum constant name,
     * so string output uses the code form.
     */
    public override fun toString(): kotlin.String = code
    public companion object {
      /**
       * Only the three exact lowercase codes are accepted. Any other string, including a different
       * case or one with surrounding spaces, throws IllegalArgumentException instead of returning
       * a default.
       */
      public fun fromCode(code: kotlin.String): FHIRSubstanceStatus = when(code) {
          "active"-> Active
          "inactive"-> Inactive
          "entered-in-error"-> Entered_In_Error
          else-> throw IllegalArgumentException("Unknown code $code for enum FHIRSubstanceStatus")
        }
    }
  }
}

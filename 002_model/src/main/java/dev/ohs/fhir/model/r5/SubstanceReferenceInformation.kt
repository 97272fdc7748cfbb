package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.SubstanceReferenceInformationGeneElementSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceReferenceInformationGeneSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceReferenceInformationSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceReferenceInformationTargetAmountSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceReferenceInformationTargetSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * @property id The logical id of the resource, as used in the URL for the resource. Once assigned, this value never changes.
 * @property meta The metadata about the resource. This is content that is maintained by the infrastructure. Changes to the content
 * might not always be associated with version changes to the resource.
 * @property implicitRules A reference to a set of rules that were followed when the resource was constructed, and which must be
 * understood when processing the content. Often, this is a reference to an implementation guide that defines the special rules along
 * with other profiles etc.
 * @property language The base language in which the resource is written.
 * @property text A human-readable narrative that contains a summary of the resource and can be used to represent the content of the resource to
 * a human. The narrative need not encode all the structured data, but is required to contain sufficient detail to make it
 * "clinically safe" for a human to just read the narrative. Resource definitions may define what content should be represented in the
 * narrative to ensure clinical safety.
 * @property contained These resources do not have an independent existence apart from the resource that contains them - they cannot be identified
 * independently, and nor can they have their own independent transaction scope. This is allowed to be a Parameters resource if and only if it
 * is referenced by a resource that provides context/meaning.
 * @property extension May be used to represent additional information that is not part of the basic definition of the resource. To
 * make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions.
 * Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the
 * extension.
 * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the resource and
 * that modifies the understanding of the element that contains it and/or the understanding of the containing element's descendants. Usually
 * modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of
 * governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of
 * requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for
 * modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including
 * cannot change the meaning of modifierExtension itself).
 */
@Serializable(with = SubstanceReferenceInformationSerializer::class)
@SerialName("SubstanceReferenceInformation")
public data class SubstanceReferenceInformation(
  override val id: kotlin.String? = null,
  override val meta: dev.ohs.fhir.model.r5.Meta? = null,
  override val implicitRules: dev.ohs.fhir.model.r5.Uri? = null,
  override val language: dev.ohs.fhir.model.r5.Code? = null,
  override val text: dev.ohs.fhir.model.r5.Narrative? = null,
  override val contained: List<dev.ohs.fhir.model.r5.Resource> = emptyList(),
  override val extension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
  override val modifierExtension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
  public val comment: dev.ohs.fhir.model.r5.String? = null,
  public val gene: List<Gene> = emptyList(),
  public val geneElement: List<GeneElement> = emptyList(),
  public val target: List<Target> = emptyList(),
) : DomainResource() {
  /**
   * Each list is rebuilt with toMutableList, so adding to or removing from the builder's lists
   * never changes this instance's lists. Null single values stay null, and empty lists become
   * empty mutable lists.
   */
  public override fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    builder.`contained` = `contained`.map { it -> it.toBuilder() }.toMutableList()
    builder.extension = extension.map { it -> it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it -> it.toBuilder() }.toMutableList()
    builder.comment = comment?.toBuilder()
    builder.gene = gene.map { it -> it.toBuilder() }.toMutableList()
    builder.geneElement = geneElement.map { it -> it.toBuilder() }.toMutableList()
    builder.target = target.map { it -> it.toBuilder() }.toMutableList()
    return builder
  }

  /**
   * Extends DomainResource.Builder so that the override of toBuilder can return it where a
   * DomainResource builder is expected. The nested element builders below extend nothing.
   */
  public class Builder : DomainResource.Builder() {
    /**
     * Spelled kotlin.String because this package declares its own String type. Package members
     * take priority over Kotlin's default imports, so a bare String here would mean
     * dev.ohs.fhir.model.r5.String.
     */
    public var id: kotlin.String? = null

    public var meta: dev.ohs.fhir.model.r5.Meta.Builder? = null

    public var implicitRules: dev.ohs.fhir.model.r5.Uri.Builder? = null

    public var language: dev.ohs.fhir.model.r5.Code.Builder? = null

    public var text: dev.ohs.fhir.model.r5.Narrative.Builder? = null

    public var `contained`: MutableList<dev.ohs.fhir.model.r5.Resource.Builder> = mutableListOf()

    public var extension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

    public var comment: dev.ohs.fhir.model.r5.String.Builder? = null

    public var gene: MutableList<Gene.Builder> = mutableListOf()

    public var geneElement: MutableList<GeneElement.Builder> = mutableListOf()

    public var target: MutableList<Target.Builder> = mutableListOf()

    /**
     * Mirrors toBuilder field by field, so toBuilder().build() gives an equal object. A field
     * added to the class must be added to toBuilder, the Builder and here, or it will be lost on a
     * round trip.
     */
    public override fun build(): SubstanceReferenceInformation = SubstanceReferenceInformation(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      `contained` = `contained`.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      comment = comment?.build(),
      gene = gene.map { it.build() },
      geneElement = geneElement.map { it.build() },
      target = target.map { it.build() },
    )
  }

  /**
   * Returns the same serializer object named in the class annotation. This keeps explicit
   * serializer() calls and annotation-driven serialization producing the same output.
   */
  public companion object {
  }

  /**
   * @property id Unique id for inter-element referencing
   * @property extension May be used to represent additional information that is not part of the basic definition of the element. To make the
   * use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
   * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the element and
   * that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants.
   * Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of
   * requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for
   * modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including
   * cannot change the meaning of modifierExtension itself).
   */
  @Serializable(with = SubstanceReferenceInformationGeneSerializer::class)
  public data class Gene(
    override val id: kotlin.String? = null,
    override val extension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
    override val modifierExtension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
    public val geneSequenceOrigin: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val gene: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val source: List<dev.ohs.fhir.model.r5.Reference> = emptyList(),
  ) : BackboneElement(null) {
    /**
     * Same copying rule as the resource's toBuilder: fresh mutable lists for extension,
     * modifierExtension and source, and null single values left null.
     */
    public fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = id
      builder.extension = extension.map { it -> it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it -> it.toBuilder() }.toMutableList()
      builder.geneSequenceOrigin = geneSequenceOrigin?.toBuilder()
      builder.gene = gene?.toBuilder()
      builder.source = source.map { it -> it.toBuilder() }.toMutableList()
      return builder
    }

    public class Builder {
      public var id: kotlin.String? = null

      public var extension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> =
          mutableListOf()

      public var geneSequenceOrigin: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var gene: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var source: MutableList<dev.ohs.fhir.model.r5.Reference.Builder> = mutableListOf()

      /**
       * Every field is optional, so an empty Builder builds a Gene with all fields null or empty.
       */
      public fun build(): Gene = Gene(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          geneSequenceOrigin = geneSequenceOrigin?.build(),
          gene = gene?.build(),
          source = source.map { it.build() },
        )
    }

    /**
     * Must stay the same serializer as the one in this class's annotation.
     */
    public companion object {
    }
  }

  /**
   * @property id Unique id for inter-element referencing
   * @property extension May be used to represent additional information that is not part of the basic definition of the element. To make the
   * use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
   * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the element and
   * that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants.
   * Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of
   * requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for
   * modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including
   * cannot change the meaning of modifierExtension itself).
   */
  @Serializable(with = SubstanceReferenceInformationGeneElementSerializer::class)
  public data class GeneElement(
    override val id: kotlin.String? = null,
    override val extension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
    override val modifierExtension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
    public val type: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val `element`: dev.ohs.fhir.model.r5.Identifier? = null,
    public val source: List<dev.ohs.fhir.model.r5.Reference> = emptyList(),
  ) : BackboneElement(null) {
    /**
     * Fresh mutable lists for the list fields, so edits to the builder do not reach this
     * GeneElement.
     */
    public fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = id
      builder.extension = extension.map { it -> it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it -> it.toBuilder() }.toMutableList()
      builder.type = type?.toBuilder()
      builder.`element` = `element`?.toBuilder()
      builder.source = source.map { it -> it.toBuilder() }.toMutableList()
      return builder
    }

    public class Builder {
      public var id: kotlin.String? = null

      public var extension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> =
          mutableListOf()

      public var type: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var `element`: dev.ohs.fhir.model.r5.Identifier.Builder? = null

      public var source: MutableList<dev.ohs.fhir.model.r5.Reference.Builder> = mutableListOf()

      /**
       * Every field is optional, so an empty Builder builds a GeneElement with all fields null or
       * empty.
       */
      public fun build(): GeneElement = GeneElement(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          type = type?.build(),
          `element` = `element`?.build(),
          source = source.map { it.build() },
        )
    }

    /**
     * Must stay the same serializer as the one in this class's annotation.
     */
    public companion object {
    }
  }

  /**
   * @property id Unique id for inter-element referencing
   * @property extension May be used to represent additional information that is not part of the basic definition of the element. To make the
   * use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
   * @property modifierExtension May be used to represent additional information that is not part of the basic definition of the element and
   * that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants.
   * Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of
   * requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for
   * modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including
   * cannot change the meaning of modifierExtension itself).
   */
  @Serializable(with = SubstanceReferenceInformationTargetSerializer::class)
  public data class Target(
    override val id: kotlin.String? = null,
    override val extension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
    override val modifierExtension: List<dev.ohs.fhir.model.r5.Extension> = emptyList(),
    public val target: dev.ohs.fhir.model.r5.Identifier? = null,
    public val type: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val interaction: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val organism: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val organismType: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val amount: Amount? = null,
    public val amountType: dev.ohs.fhir.model.r5.CodeableConcept? = null,
    public val source: List<dev.ohs.fhir.model.r5.Reference> = emptyList(),
  ) : BackboneElement(null) {
    /**
     * Every field except amount goes through its own builder. Amount is carried over unchanged
     * because it has no builder.
     */
    public fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = id
      builder.extension = extension.map { it -> it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it -> it.toBuilder() }.toMutableList()
      builder.target = target?.toBuilder()
      builder.type = type?.toBuilder()
      builder.interaction = interaction?.toBuilder()
      builder.organism = organism?.toBuilder()
      builder.organismType = organismType?.toBuilder()
      // Amount has no builder, so the value is assigned as is. The builder and this Target hold
      // the same Amount instance, and build() passes it back the same way.
      builder.amount = amount
      builder.amountType = amountType?.toBuilder()
      builder.source = source.map { it -> it.toBuilder() }.toMutableList()
      return builder
    }

    /**
     * Amount is sealed with exactly three variants, so a `when` over it is exhaustive without an
     * else branch. Adding a variant means updating from(), the accessors and the serializer named
     * here.
     */
    @Serializable(with = SubstanceReferenceInformationTargetAmountSerializer::class)
    public sealed interface Amount {
      /**
       * Safe-cast accessor: it returns null for any other variant and never throws. The same holds
       * for asRange and asString.
       */
      public fun asQuantity(): Quantity? = this as? Quantity

      public fun asRange(): Range? = this as? Range

      /**
       * The return type is the nested Amount.String variant, not kotlin.String, because the nested
       * class shadows it inside Amount. The call returns null when the value is a Quantity or a
       * Range.
       */
      public fun asString(): String? = this as? String

      public data class Quantity(
        public val `value`: dev.ohs.fhir.model.r5.Quantity,
      ) : Amount

      public data class Range(
        public val `value`: dev.ohs.fhir.model.r5.Range,
      ) : Amount

      public data class String(
        public val `value`: dev.ohs.fhir.model.r5.String,
      ) : Amount

      public companion object {
        /**
         * Picks at most one variant, in fixed order: quantity first, then range, then string. If
         * more than one argument is non-null, only the first in that order is kept and the others
         * are dropped silently. If all three are null the result is null, not an empty Amount.
         */
        @JvmSynthetic
        internal fun from(
          quantityValue: dev.ohs.fhir.model.r5.Quantity?,
          rangeValue: dev.ohs.fhir.model.r5.Range?,
          stringValue: dev.ohs.fhir.model.r5.String?,
        ): Amount? = if (quantityValue != null) {
          Quantity(
            `value` = quantityValue,
          )
        } else if (rangeValue != null) {
          Range(
            `value` = rangeValue,
          )
        } else if (stringValue != null) {
          // Written out in full because inside Amount the bare name String means this nested
          // class. The full name makes clear that the result is the Amount variant wrapping
          // stringValue, not kotlin.String and not the r5 String type.
          dev.ohs.fhir.model.r5.SubstanceReferenceInformation.Target.Amount.String(
            `value` = stringValue,
          )
        } else {
          null
        }

      }
    }

    public class Builder {
      public var id: kotlin.String? = null

      public var extension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<dev.ohs.fhir.model.r5.Extension.Builder> =
          mutableListOf()

      public var target: dev.ohs.fhir.model.r5.Identifier.Builder? = null

      public var type: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var interaction: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var organism: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var organismType: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      /**
       * Unlike the other single-value fields, this holds the finished Amount value rather than a
       * builder.
       */
      public var amount: SubstanceReferenceInformation.Target.Amount? = null

      public var amountType: dev.ohs.fhir.model.r5.CodeableConcept.Builder? = null

      public var source: MutableList<dev.ohs.fhir.model.r5.Reference.Builder> = mutableListOf()

      /**
       * Every field is optional, so an empty Builder builds a Target with all fields null or
       * empty. A Target may therefore have an amountType but no amount, or the reverse.
       */
      public fun build(): Target = Target(
          id = id,
          extension = extension.map { it.build() },
          modifierExtension = modifierExtension.map { it.build() },
          target = target?.build(),
          type = type?.build(),
          interaction = interaction?.build(),
          organism = organism?.build(),
          organismType = organismType?.build(),
          amount = amount,
          amountType = amountType?.build(),
          source = source.map { it.build() },
        )
    }

    /**
     * Must stay the same serializer as the one in this class's annotation.
     */
    public companion object {
    }
  }
}

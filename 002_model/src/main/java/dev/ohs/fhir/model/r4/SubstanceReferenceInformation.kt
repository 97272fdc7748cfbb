/*
 * Models a substance reference resource as immutable data classes: one top-level type with four
 * repeating nested parts (Classification, Gene, GeneElement and Target), each paired with a
 * mutable Builder. Editing goes one way round: toBuilder turns a value and everything nested in it
 * into builders, callers change the vars or lists, and build turns the whole tree back into new
 * immutable values. Serialization is handed to the named serializer classes through the
 * annotations. Target's amount is a choice of three value kinds held in the sealed Amount
 * interface, which has no builder and is passed through both directions unchanged.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationClassificationSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationGeneElementSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationGeneSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationTargetAmountSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationTargetSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * SubstanceReferenceInformation
 *
 * @property implicitRules A reference to the set of rules that were followed when the resource was
 * constructed, and which must be understood when processing the content. Often, this is a reference
 * to an implementation guide that defines the special rules along with other profiles etc.
 * @property language The base language in which the resource is written.
 * @property meta The metadata about the resource. This is content that is maintained by the
 * infrastructure. Changes to the content might not always be associated with version changes to the
 * resource.
 */
@Serializable(with = SubstanceReferenceInformationSerializer::class)
@SerialName("SubstanceReferenceInformation")
data class SubstanceReferenceInformation(
  // Domain Resource
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val comment: String? = null,
  val gene: List<Gene> = emptyList(),
  val geneElement: List<GeneElement> = emptyList(),
  val classification: List<Classification> = emptyList(),
  val target: List<Target> = emptyList(),
) : DomainResource() {
  /**
   * Returns the concrete Builder as a covariant override of the DomainResource method. Each
   * optional field maps through ?. so null stays null. Each list is mapped element by element into
   * a fresh MutableList, and an empty list gives an empty builder list. Adding or removing entries
   * on the builder's lists therefore leaves this instance's lists as they were.
   */
  override fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = this.id
    builder.meta = this.meta?.toBuilder()
    builder.implicitRules = this.implicitRules?.toBuilder()
    builder.language = this.language?.toBuilder()
    builder.text = this.text?.toBuilder()
    builder.contained = this.contained.map { it.toBuilder() }.toMutableList()
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
    // comment uses this package's String type, which has its own builder. In this package an
    // unqualified String resolves there before kotlin.String, which is why id is written out as
    // kotlin.String.
    builder.comment = this.comment?.toBuilder()
    builder.gene = this.gene.map { it.toBuilder() }.toMutableList()
    builder.geneElement = this.geneElement.map { it.toBuilder() }.toMutableList()
    builder.classification = this.classification.map { it.toBuilder() }.toMutableList()
    builder.target = this.target.map { it.toBuilder() }.toMutableList()
    return builder
  }

  /** Builder for [SubstanceReferenceInformation]. */
  class Builder : DomainResource.Builder() {
    /**
     * Every field starts empty, either null or a new empty list, so a fresh Builder builds a
     * resource with every field absent. The lists are vars as well as mutable, so callers can
     * either add to them or replace them whole.
     */
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var comment: String.Builder? = null
    var gene: MutableList<Gene.Builder> = mutableListOf()
    var geneElement: MutableList<GeneElement.Builder> = mutableListOf()
    var classification: MutableList<Classification.Builder> = mutableListOf()
    var target: MutableList<Target.Builder> = mutableListOf()

    /**
     * Builds a new immutable resource from the current builder state. Each list goes through map
     * into a new read-only list, so later additions or removals on the builder's lists do not
     * reach a resource already built. The builder can also be used again to build another one.
     */
    override fun build() =
      SubstanceReferenceInformation(
        id = this.id,
        meta = this.meta?.build(),
        implicitRules = this.implicitRules?.build(),
        language = this.language?.build(),
        text = this.text?.build(),
        contained = this.contained.map { it.build() },
        extension = this.extension.map { it.build() },
        modifierExtension = this.modifierExtension.map { it.build() },
        comment = this.comment?.build(),
        gene = this.gene.map { it.build() },
        geneElement = this.geneElement.map { it.build() },
        classification = this.classification.map { it.build() },
        target = this.target.map { it.build() },
      )
  }

  /**
   * Classification.
   *
   * SubstanceReferenceInformation.Classification
   */
  @Serializable(with = SubstanceReferenceInformationClassificationSerializer::class)
  data class Classification(
    // BackboneElement
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val domain: CodeableConcept? = null,
    val classification: CodeableConcept? = null,
    val subtype: List<CodeableConcept> = emptyList(),
    val source: List<Reference> = emptyList(),
  ) : BackboneElement() {
    /**
     * Mirrors the resource-level toBuilder for one classification entry. The nullable codeable
     * concepts become nullable builders, and the subtype and source lists become new mutable
     * builder lists.
     */
    fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.domain = this.domain?.toBuilder()
      builder.classification = this.classification?.toBuilder()
      builder.subtype = this.subtype.map { it.toBuilder() }.toMutableList()
      builder.source = this.source.map { it.toBuilder() }.toMutableList()
      return builder
    }

    /** Builder for [Classification]. */
    class Builder {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var domain: CodeableConcept.Builder? = null
      var classification: CodeableConcept.Builder? = null
      var subtype: MutableList<CodeableConcept.Builder> = mutableListOf()
      var source: MutableList<Reference.Builder> = mutableListOf()

      /**
       * Builds a Classification with the same null-to-null and list-mapping rules as the resource
       * builder. It is a plain method rather than an override, since this Builder extends no base
       * builder.
       */
      fun build() =
        SubstanceReferenceInformation.Classification(
          id = this.id,
          extension = this.extension.map { it.build() },
          modifierExtension = this.modifierExtension.map { it.build() },
          domain = this.domain?.build(),
          classification = this.classification?.build(),
          subtype = this.subtype.map { it.build() },
          source = this.source.map { it.build() },
        )
    }

    /**
     * Empty companion object; declaring it lets companion extension functions be defined for
     * Classification.
     */
    companion object
  }

  /**
   * Gene.
   *
   * SubstanceReferenceInformation.Gene
   */
  @Serializable(with = SubstanceReferenceInformationGeneSerializer::class)
  data class Gene(
    // BackboneElement
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val geneSequenceOrigin: CodeableConcept? = null,
    val gene: CodeableConcept? = null,
    val source: List<Reference> = emptyList(),
  ) : BackboneElement() {
    /**
     * Follows the same pattern for a gene entry: two optional codeable concepts and a list of
     * source references are each turned into builders, with null and empty lists carried over as
     * null and empty.
     */
    fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.geneSequenceOrigin = this.geneSequenceOrigin?.toBuilder()
      builder.gene = this.gene?.toBuilder()
      builder.source = this.source.map { it.toBuilder() }.toMutableList()
      return builder
    }

    /** Builder for [Gene]. */
    class Builder {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var geneSequenceOrigin: CodeableConcept.Builder? = null
      var gene: CodeableConcept.Builder? = null
      var source: MutableList<Reference.Builder> = mutableListOf()

      /**
       * Rebuilds the gene entry from its builders; calling it twice gives two separate Gene values
       * built from the same state.
       */
      fun build() =
        SubstanceReferenceInformation.Gene(
          id = this.id,
          extension = this.extension.map { it.build() },
          modifierExtension = this.modifierExtension.map { it.build() },
          geneSequenceOrigin = this.geneSequenceOrigin?.build(),
          gene = this.gene?.build(),
          source = this.source.map { it.build() },
        )
    }

    companion object
  }

  /**
   * GeneElement.
   *
   * SubstanceReferenceInformation.GeneElement
   */
  @Serializable(with = SubstanceReferenceInformationGeneElementSerializer::class)
  data class GeneElement(
    // BackboneElement
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val type: CodeableConcept? = null,
    val element: Identifier? = null,
    val source: List<Reference> = emptyList(),
  ) : BackboneElement() {
    /**
     * GeneElement differs only in holding an Identifier for element next to the type concept, and
     * both go through their own builders.
     */
    fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.type = this.type?.toBuilder()
      builder.element = this.element?.toBuilder()
      builder.source = this.source.map { it.toBuilder() }.toMutableList()
      return builder
    }

    /** Builder for [GeneElement]. */
    class Builder {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var type: CodeableConcept.Builder? = null
      var element: Identifier.Builder? = null
      var source: MutableList<Reference.Builder> = mutableListOf()

      /**
       * Builds the gene element with the identifier and concept rebuilt from their builders and
       * source mapped into a new list.
       */
      fun build() =
        SubstanceReferenceInformation.GeneElement(
          id = this.id,
          extension = this.extension.map { it.build() },
          modifierExtension = this.modifierExtension.map { it.build() },
          type = this.type?.build(),
          element = this.element?.build(),
          source = this.source.map { it.build() },
        )
    }

    companion object
  }

  /**
   * Target.
   *
   * SubstanceReferenceInformation.Target
   */
  @Serializable(with = SubstanceReferenceInformationTargetSerializer::class)
  data class Target(
    // BackboneElement
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val target: Identifier? = null,
    val type: CodeableConcept? = null,
    val interaction: CodeableConcept? = null,
    val organism: CodeableConcept? = null,
    val organismType: CodeableConcept? = null,
    val amount: Amount? = null,
    val amountType: CodeableConcept? = null,
    val source: List<Reference> = emptyList(),
  ) : BackboneElement() {
    /**
     * Target is the only nested part whose toBuilder assigns a field without converting it to a
     * builder: amount is set to the same Amount reference, because Amount offers no builder.
     */
    fun toBuilder(): Builder {
      val builder = Builder()
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList()
      builder.target = this.target?.toBuilder()
      builder.type = this.type?.toBuilder()
      builder.interaction = this.interaction?.toBuilder()
      builder.organism = this.organism?.toBuilder()
      builder.organismType = this.organismType?.toBuilder()
      // The Amount wrappers hold their value in a val, so changing the amount on the builder means
      // assigning a new Amount rather than editing this one.
      builder.amount = this.amount
      builder.amountType = this.amountType?.toBuilder()
      builder.source = this.source.map { it.toBuilder() }.toMutableList()
      return builder
    }

    /** SubstanceReferenceInformation.Target.amount[x]. */
    @Serializable(with = SubstanceReferenceInformationTargetAmountSerializer::class)
    sealed interface Amount {
      /**
       * Wraps the quantity choice. The wrapped type is fully qualified because this nested name
       * would otherwise shadow the model Quantity.
       */
      data class Quantity(
        val value: dev.ohs.fhir.model.r4.Quantity,
      ) : Amount

      data class Range(
        val value: dev.ohs.fhir.model.r4.Range,
      ) : Amount

      /**
       * Inside Amount this nested String shadows both the model String and kotlin.String, which is
       * why the wrapped value's type is written out in full.
       */
      data class String(
        val value: dev.ohs.fhir.model.r4.String,
      ) : Amount

      /**
       * Each as-method is a safe cast that returns the wrapper when this is that case and null
       * otherwise; for example, asRange on a Quantity amount gives null. Here Quantity means the
       * nested wrapper, not the model type.
       */
      fun asQuantity(): Quantity? = this as? Quantity

      fun asRange(): Range? = this as? Range

      fun asString(): String? = this as? String

      companion object {
        /** Wraps the first non-null value as an [Amount], or returns null if all are null. */
        internal fun from(
          quantityValue: dev.ohs.fhir.model.r4.Quantity?,
          rangeValue: dev.ohs.fhir.model.r4.Range?,
          stringValue: dev.ohs.fhir.model.r4.String?,
        ): Amount? {
          // The checks run in a fixed order, so when more than one value is non-null only the
          // first is kept. Given both a quantity and a range, the result is a Quantity wrapper and
          // the range is dropped.
          if (quantityValue != null) return Quantity(quantityValue)
          if (rangeValue != null) return Range(rangeValue)
          if (stringValue != null) return String(stringValue)
          // Reached only when all three inputs are null, meaning no amount is set.
          return null
        }
      }
    }

    /** Builder for [Target]. */
    class Builder {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var target: Identifier.Builder? = null
      var type: CodeableConcept.Builder? = null
      var interaction: CodeableConcept.Builder? = null
      var organism: CodeableConcept.Builder? = null
      var organismType: CodeableConcept.Builder? = null
      /**
       * Holds the finished Amount rather than a builder, and build passes it through unchanged.
       */
      var amount: Amount? = null
      var amountType: CodeableConcept.Builder? = null
      var source: MutableList<Reference.Builder> = mutableListOf()

      /**
       * Builds a Target with every nested concept, identifier and reference rebuilt from its
       * builder, while amount is handed over as it is.
       */
      fun build() =
        SubstanceReferenceInformation.Target(
          id = this.id,
          extension = this.extension.map { it.build() },
          modifierExtension = this.modifierExtension.map { it.build() },
          target = this.target?.build(),
          type = this.type?.build(),
          interaction = this.interaction?.build(),
          organism = this.organism?.build(),
          organismType = this.organismType?.build(),
          amount = this.amount,
          amountType = this.amountType?.build(),
          source = this.source.map { it.build() },
        )
    }

    companion object
  }

  /**
   * Empty companion object for the resource itself. As on the nested types, it gives companion
   * extension functions a receiver.
   */
  companion object
}

package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.ChargeItemOccurrenceSerializer
import dev.ohs.fhir.model.r5.serializers.ChargeItemPerformerSerializer
import dev.ohs.fhir.model.r5.serializers.ChargeItemSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * Item containing charge code(s) associated with the provision of healthcare provider products.
 *
 * @property meta The metadata about the resource. This is content that is maintained by the
 *   infrastructure. Changes to the content might not always be associated with version changes to
 *   the resource.
 * @property implicitRules A reference to a set of rules that were followed when the resource was
 *   constructed, and which must be understood when processing the content. Often, this is a
 *   reference to an implementation guide that defines the special rules along with other profiles
 *   etc.
 * @property language The base language in which the resource is written.
 * @property text A human-readable narrative that contains a summary of the resource and can be used
 *   to represent the content of the resource to a human. The narrative need not encode all the
 *   structured data, but is required to contain sufficient detail to make it "clinically safe" for
 *   a human to just read the narrative. Resource definitions may define what content should be
 *   represented in the narrative to ensure clinical safety.
 * @property contained These resources do not have an independent existence apart from the resource
 *   that contains them - they cannot be identified independently, and nor can they have their own
 *   independent transaction scope.
 * @property identifier Identifiers assigned to this event performer or other systems.
 * @property definitionUri References the (external) source of pricing information, rules of
 *   application for the code this ChargeItem uses.
 * @property definitionCanonical References the source of pricing information, rules of application
 *   for the code this ChargeItem uses.
 * @property status The current state of the ChargeItem.
 * @property partOf ChargeItems can be grouped to larger ChargeItems covering the whole set.
 * @property code A code that identifies the charge, like a billing code.
 * @property subject The individual or set of individuals the action is being or was performed on.
 * @property encounter The encounter or episode of care that establishes the context for this event.
 * @property occurrence Date/time(s) or duration when the charged service was applied.
 * @property performer Indicates who or what performed or participated in the charged service.
 * @property performingOrganization The organization performing the service.
 * @property requestingOrganization The organization requesting the service.
 * @property costCenter The financial cost center permits the tracking of charge attribution.
 * @property quantity Quantity of which the charge item has been serviced.
 * @property bodysite The anatomical location where the related service has been applied.
 * @property unitPriceComponent Unit price overriding the associated rules.
 * @property totalPriceComponent Total price of the charge overriding the associated rules.
 * @property overrideReason If the list price or the rule-based factor associated with the code
 *   price definition has been adjusted, a reason code for the adjustment needs to be provided.
 * @property enterer The practitioner or organization that has performed the action which creates
 *   the charge item.
 * @property enteredDate Date the action which results in the charge item being created was
 *   performed.
 * @property reason Describes why the event occurred in coded or textual form or Indicates another
 *   resource (typically Condition) the justifies this charge item. Multiple reasons may be
 *   documented to reflect the different reasons for whey the charge item is created including for
 *   example why the charged service or product was provided, the indication for why the service or
 *   product was provided, etc.
 * @property service Identifies the performed service, which the occurrence and/or performer might
 *   depend on. This is a link to the activity definition this charge item is intended to manifest.
 * @property product Identifies the product, which the occurrence and/or performer might depend on.
 *   This is a link to the actual product this charge item intends to payment recording on.
 * @property account Account into which this ChargeItem belongs.
 * @property note Comments made about the event by the performer, subject or other participants.
 * @property supportingInformation Further information supporting the occurrence of the Charge Item.
 */
@Serializable(with = ChargeItemSerializer::class)
@SerialName(value = "ChargeItem")
public data class ChargeItem(
  public override val id: String? = null,
  public override val meta: Meta? = null,
  public override val implicitRules: Uri? = null,
  public override val language: Code? = null,
  public override val text: Narrative? = null,
  public override val contained: List<Resource> = listOf(),
  public override val extension: List<Extension> = listOf(),
  public override val modifierExtension: List<Extension> = listOf(),
  public val identifier: List<Identifier> = listOf(),
  public val definitionUri: List<Uri> = listOf(),
  public val definitionCanonical: List<Canonical> = listOf(),
  public val status: Enumeration<ChargeItemStatus>,
  public val partOf: List<Reference> = listOf(),
  public val code: CodeableConcept,
  public val subject: Reference,
  public val encounter: Reference? = null,
  public val occurrence: Occurrence? = null,
  public val performer: List<Performer> = listOf(),
  public val performingOrganization: Reference? = null,
  public val requestingOrganization: Reference? = null,
  public val costCenter: Reference? = null,
  public val quantity: Quantity? = null,
  public val bodysite: List<CodeableConcept> = listOf(),
  public val unitPriceComponent: MonetaryComponent? = null,
  public val totalPriceComponent: MonetaryComponent? = null,
  public val overrideReason: CodeableConcept? = null,
  public val enterer: Reference? = null,
  public val enteredDate: DateTime? = null,
  public val reason: List<CodeableConcept> = listOf(),
  public val service: List<CodeableReference> = listOf(),
  public val product: List<CodeableReference> = listOf(),
  public val account: List<Reference> = listOf(),
  public val note: List<Annotation> = listOf(),
  public val supportingInformation: List<Reference> = listOf(),
) : DomainResource() {
  /**
   * Expresses the termination status of the charge item.
   */
  public enum class ChargeItemStatus(
    public val code: String,
    public val system: String,
    public val display: String?,
  ) {
    /**
     * Each entry pairs the wire code with the shared chargeitem-status system URI and a display
     * label. Only the code is read by fromCode and toString.
     */
    Planned(
      code = "planned",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Planned",
    ),
    Billable(
      code = "billable",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Billable",
    ),
    Not_Billable(
      code = "not-billable",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Not billable",
    ),
    Aborted(
      code = "aborted",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Aborted",
    ),
    Billed(
      code = "billed",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Billed",
    ),
    Entered_In_Error(
      code = "entered-in-error",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Entered in Error",
    ),
    Unknown(
      code = "unknown",
      system = "http://hl7.org/fhir/chargeitem-status",
      display = "Unknown",
    ) ;

    /**
     * Returns the wire code, not the entry name, so Not_Billable prints as "not-billable" and
     * Entered_In_Error as "entered-in-error". Code that needs the Kotlin name must use name
     * instead.
     */
    override fun toString(): String = code

    public companion object {
      /**
       * Parses the exact, case-sensitive wire code back to its entry, so fromCode(Billed.code)
       * returns Billed for every entry. Any other string, including an empty one or a differently
       * cased "Billed", throws IllegalArgumentException instead of returning null. A new entry
       * must be added here as well, or its own code will fail to parse.
       */
      public fun fromCode(code: String): ChargeItemStatus = when (code) {
          "billed" -> Billed
          "aborted" -> Aborted
          "not-billable" -> Not_Billable
          "planned" -> Planned
          "unknown" -> Unknown
          "billable" -> Billable
          "entered-in-error" -> Entered_In_Error
          else -> throw IllegalArgumentException("Unknown code ${code} for enum ChargeItemStatus")
      }
    }
  }

  /**
   * Date/time(s) or duration when the charged service was applied.
   */
  @Serializable(with = ChargeItemOccurrenceSerializer::class)
  public sealed interface Occurrence {
    /**
     * Each accessor uses a safe cast, so it returns null when this occurrence is a different
     * variant. For example, asPeriod() on an Occurrence.DateTime returns null and never throws.
     */
    public fun asDateTime(): DateTime? = this as? Occurrence.DateTime

    public fun asPeriod(): Period? = this as? Occurrence.Period

    public fun asTiming(): Timing? = this as? Occurrence.Timing

    public data class DateTime(
      public val `value`: dev.ohs.fhir.model.r5.DateTime,
    ) : Occurrence

    public data class Period(
      public val `value`: dev.ohs.fhir.model.r5.Period,
    ) : Occurrence

    public data class Timing(
      public val `value`: dev.ohs.fhir.model.r5.Timing,
    ) : Occurrence

    public companion object {

      internal fun from(
        dateTimeValue: dev.ohs.fhir.model.r5.DateTime?,
        periodValue: dev.ohs.fhir.model.r5.Period?,
        timingValue: dev.ohs.fhir.model.r5.Timing?,
      ): Occurrence? {
        // The checks run in a fixed order of precedence: dateTime, then period, then timing. When
        // more than one argument is non-null, only the first wins and the rest are dropped without
        // error. For example, a dateTime plus a period yields Occurrence.DateTime.
        if (dateTimeValue != null) return DateTime(dateTimeValue)
        if (periodValue != null) return Period(periodValue)
        if (timingValue != null) return Timing(timingValue)
        // With all three arguments null, the resource simply has no occurrence rather than
        // failing.
        return null
      }
    }
  }

  /**
   * The device, practitioner, etc. who performed or participated in the service.
   *
   * @property function Describes the type of performance or participation(e.g. primary surgeon,
   *   secondary surgeon, etc.).
   * @property actor The device, practitioner, etc. who performed or participated in the service.
   */
  @Serializable(with = ChargeItemPerformerSerializer::class)
  public data class Performer(
    public override val id: String? = null,
    public override val extension: List<Extension> = listOf(),
    public override val modifierExtension: List<Extension> = listOf(),
    public val function: CodeableConcept? = null,
    public val actor: Reference,
  ) : BackboneElement() {
    public fun toBuilder(): ChargeItem.Performer.Builder {
      // Actor is the only non-nullable field of Performer, so it is converted first and passed to
      // the Builder constructor.
      val __builder = Builder(actor.toBuilder())
      __builder.id = id
      __builder.extension = extension.map { it.toBuilder() }.toMutableList()
      __builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      __builder.function = function?.toBuilder()
      return __builder
    }

    public companion object {
    }

    /**
     * Actor is a constructor parameter because Performer.actor has no default. All other fields
     * start empty or null.
     */
    public class Builder(
      public var actor: Reference.Builder,
    ) {
      public var id: String? = null

      public var extension: MutableList<Extension.Builder> = mutableListOf()

      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

      public var function: CodeableConcept.Builder? = null

      /**
       * Builds a new Performer from the builder's current state. Calling build again after
       * changing a field yields a separate instance, and earlier results are unaffected. Empty
       * builder lists produce empty lists, and a null function stays null.
       */
      public fun build(): ChargeItem.Performer = Performer(
                                id = id,
                                extension = extension.map { it.build() },
                                modifierExtension = modifierExtension.map { it.build() },
                                function = function?.build(),
                                actor = actor.build(),
                            )
    }
  }

  public override fun toBuilder(): Builder {
    // Status, code and subject are non-nullable on ChargeItem, so the builder takes them up front
    // rather than as optional fields. Status is passed through unchanged because it is held as an
    // Enumeration, not as a builder.
    val __builder = Builder(status = status, code = code.toBuilder(), subject = subject.toBuilder())
    __builder.id = id
    __builder.meta = meta?.toBuilder()
    __builder.implicitRules = implicitRules?.toBuilder()
    __builder.language = language?.toBuilder()
    __builder.text = text?.toBuilder()
    // Each list is mapped into a new MutableList of builders. Adding to or removing from the
    // builder's lists therefore leaves this instance's lists untouched.
    __builder.contained = contained.map { it.toBuilder() }.toMutableList()
    __builder.extension = extension.map { it.toBuilder() }.toMutableList()
    __builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    __builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
    __builder.definitionUri = definitionUri.map { it.toBuilder() }.toMutableList()
    __builder.definitionCanonical = definitionCanonical.map { it.toBuilder() }.toMutableList()
    __builder.partOf = partOf.map { it.toBuilder() }.toMutableList()
    __builder.encounter = encounter?.toBuilder()
    // Occurrence has no builder, so the builder holds the same Occurrence instance as this
    // resource. Every other field here gets a fresh builder.
    __builder.occurrence = occurrence
    __builder.performer = performer.map { it.toBuilder() }.toMutableList()
    __builder.performingOrganization = performingOrganization?.toBuilder()
    __builder.requestingOrganization = requestingOrganization?.toBuilder()
    __builder.costCenter = costCenter?.toBuilder()
    __builder.quantity = quantity?.toBuilder()
    __builder.bodysite = bodysite.map { it.toBuilder() }.toMutableList()
    __builder.unitPriceComponent = unitPriceComponent?.toBuilder()
    __builder.totalPriceComponent = totalPriceComponent?.toBuilder()
    __builder.overrideReason = overrideReason?.toBuilder()
    __builder.enterer = enterer?.toBuilder()
    __builder.enteredDate = enteredDate?.toBuilder()
    __builder.reason = reason.map { it.toBuilder() }.toMutableList()
    __builder.service = service.map { it.toBuilder() }.toMutableList()
    __builder.product = product.map { it.toBuilder() }.toMutableList()
    __builder.account = account.map { it.toBuilder() }.toMutableList()
    __builder.note = note.map { it.toBuilder() }.toMutableList()
    __builder.supportingInformation = supportingInformation.map { it.toBuilder() }.toMutableList()
    return __builder
  }

  // The constructor parameters mirror the three fields with no default on ChargeItem. Everything
  // else starts empty or null, so build() works right after construction.
  public class Builder(
    public var status: Enumeration<ChargeItemStatus>,
    public var code: CodeableConcept.Builder,
    public var subject: Reference.Builder,
  ) : DomainResource.Builder() {
    public var id: String? = null

    public var meta: Meta.Builder? = null

    public var implicitRules: Uri.Builder? = null

    public var language: Code.Builder? = null

    public var text: Narrative.Builder? = null

    public var contained: MutableList<Resource.Builder> = mutableListOf()

    public var extension: MutableList<Extension.Builder> = mutableListOf()

    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public var identifier: MutableList<Identifier.Builder> = mutableListOf()

    public var definitionUri: MutableList<Uri.Builder> = mutableListOf()

    public var definitionCanonical: MutableList<Canonical.Builder> = mutableListOf()

    public var partOf: MutableList<Reference.Builder> = mutableListOf()

    public var encounter: Reference.Builder? = null

    public var occurrence: Occurrence? = null

    public var performer: MutableList<Performer.Builder> = mutableListOf()

    public var performingOrganization: Reference.Builder? = null

    public var requestingOrganization: Reference.Builder? = null

    public var costCenter: Reference.Builder? = null

    public var quantity: Quantity.Builder? = null

    public var bodysite: MutableList<CodeableConcept.Builder> = mutableListOf()

    public var unitPriceComponent: MonetaryComponent.Builder? = null

    public var totalPriceComponent: MonetaryComponent.Builder? = null

    public var overrideReason: CodeableConcept.Builder? = null

    public var enterer: Reference.Builder? = null

    public var enteredDate: DateTime.Builder? = null

    public var reason: MutableList<CodeableConcept.Builder> = mutableListOf()

    public var service: MutableList<CodeableReference.Builder> = mutableListOf()

    public var product: MutableList<CodeableReference.Builder> = mutableListOf()

    public var account: MutableList<Reference.Builder> = mutableListOf()

    public var note: MutableList<Annotation.Builder> = mutableListOf()

    public var supportingInformation: MutableList<Reference.Builder> = mutableListOf()

    /**
     * Rebuilds every nested builder from its current state. Empty lists stay empty, and null
     * optional builders give null fields. Status and occurrence are passed through as they are,
     * because neither is held as a builder.
     */
    public override fun build(): ChargeItem = ChargeItem(
                            id = id,
                            meta = meta?.build(),
                            implicitRules = implicitRules?.build(),
                            language = language?.build(),
                            text = text?.build(),
                            contained = contained.map { it.build() },
                            extension = extension.map { it.build() },
                            modifierExtension = modifierExtension.map { it.build() },
                            identifier = identifier.map { it.build() },
                            definitionUri = definitionUri.map { it.build() },
                            definitionCanonical = definitionCanonical.map { it.build() },
                            status = status,
                            partOf = partOf.map { it.build() },
                            code = code.build(),
                            subject = subject.build(),
                            encounter = encounter?.build(),
                            occurrence = occurrence,
                            performer = performer.map { it.build() },
                            performingOrganization = performingOrganization?.build(),
                            requestingOrganization = requestingOrganization?.build(),
                            costCenter = costCenter?.build(),
                            quantity = quantity?.build(),
                            bodysite = bodysite.map { it.build() },
                            unitPriceComponent = unitPriceComponent?.build(),
                            totalPriceComponent = totalPriceComponent?.build(),
                            overrideReason = overrideReason?.build(),
                            enterer = enterer?.build(),
                            enteredDate = enteredDate?.build(),
                            reason = reason.map { it.build() },
                            service = service.map { it.build() },
                            product = product.map { it.build() },
                            account = account.map { it.build() },
                            note = note.map { it.build() },
                            supportingInformation = supportingInformation.map { it.build() },
                        )
  }

  public companion object {
  }
}

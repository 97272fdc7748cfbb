/*
 * Models the FHIR R5 AdministrableProductDefinition resource as immutable data classes, with
 * nested backbone elements for properties, routes of administration, target species and withdrawal
 * periods, each paired with a mutable Builder. Data goes one way through toBuilder, which copies
 * every child into its own builder, and back through build, which turns each builder into a new
 * immutable value, so an edit runs toBuilder, change fields, then build. Fields without defaults
 * (status, routeOfAdministration, type, code, tissue, value) become Builder constructor
 * parameters, so a builder cannot be created without them. Conversion to and from the wire format
 * is handed to the custom serializers named in each @Serializable annotation.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionPropertySerializer
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionPropertyValueSerializer
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionRouteOfAdministrationSerializer
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSerializer
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSerializer
import dev.ohs.fhir.model.r5.serializers.AdministrableProductDefinitionSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * FHIR R5 AdministrableProductDefinition resource.
 */
@Serializable(with = AdministrableProductDefinitionSerializer::class)
@SerialName(value = "AdministrableProductDefinition")
data class AdministrableProductDefinition(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val identifier: List<Identifier> = emptyList(),
  val status: Enumeration<PublicationStatus>,
  val formOf: List<Reference> = emptyList(),
  val administrableDoseForm: CodeableConcept? = null,
  val unitOfPresentation: CodeableConcept? = null,
  val producedFrom: List<Reference> = emptyList(),
  val ingredient: List<CodeableConcept> = emptyList(),
  val device: Reference? = null,
  val description: Markdown? = null,
  val property: List<Property> = emptyList(),
  val routeOfAdministration: List<RouteOfAdministration>,
) : DomainResource() {
  /**
   * Creates a mutable copy in two steps: required fields go into the Builder constructor first,
   * then each optional field is set from its current value. Each list is rebuilt element by
   * element through toBuilder and toMutableList, so adding to or removing from the builder's lists
   * does not change this instance's lists.
   */
  override fun toBuilder(): Builder {
    // status is passed on as the same Enumeration object and is not turned into a builder.
    // routeOfAdministration is rebuilt from each element's own toBuilder, so the nested target
    // species and withdrawal periods also become builders.
    val builder = Builder(
      status = status,
      routeOfAdministration = routeOfAdministration.map(RouteOfAdministration::toBuilder).toMutableList(),
    )
    // id is a plain kotlin.String and is copied as is. Nullable complex fields use ?.toBuilder(),
    // so a null field stays null in the builder.
    builder.id = id
    builder.meta = meta?.toBuilder()
    builder.implicitRules = implicitRules?.toBuilder()
    builder.language = language?.toBuilder()
    builder.text = text?.toBuilder()
    // contained may hold any Resource. Resource::toBuilder runs the override of each element's
    // actual type, and build() later maps each builder back through Resource.Builder::build.
    builder.contained = contained.map(Resource::toBuilder).toMutableList()
    builder.extension = extension.map(Extension::toBuilder).toMutableList()
    builder.modifierExtension = modifierExtension.map(Extension::toBuilder).toMutableList()
    builder.identifier = identifier.map(Identifier::toBuilder).toMutableList()
    builder.formOf = formOf.map(Reference::toBuilder).toMutableList()
    builder.administrableDoseForm = administrableDoseForm?.toBuilder()
    builder.unitOfPresentation = unitOfPresentation?.toBuilder()
    builder.producedFrom = producedFrom.map(Reference::toBuilder).toMutableList()
    builder.ingredient = ingredient.map(CodeableConcept::toBuilder).toMutableList()
    builder.device = device?.toBuilder()
    builder.description = description?.toBuilder()
    builder.property = property.map(Property::toBuilder).toMutableList()
    return builder
  }

  companion object {
  }

  /**
   * Backbone element for one typed property of the product. type is required, value is a choice
   * among seven wrapped types and may be absent, and status is optional.
   */
  @Serializable(with = AdministrableProductDefinitionPropertySerializer::class)
  data class Property(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val type: CodeableConcept,
    val value: Value? = null,
    val status: CodeableConcept? = null,
  ) : BackboneElement() {
    fun toBuilder(): Builder {
      val builder = Builder(
        type = type.toBuilder(),
      )
      builder.id = id
      builder.extension = extension.map(Extension::toBuilder).toMutableList()
      builder.modifierExtension = modifierExtension.map(Extension::toBuilder).toMutableList()
      // Value has no builder form, so the builder keeps the same Value instance. To change it in
      // the builder, assign a new Value wrapper.
      builder.value = value
      builder.status = status?.toBuilder()
      return builder
    }

    companion object {
    }

    /**
     * Sealed choice type for Property.value. Each case wraps exactly one model type, and the asX
     * accessors let a caller test for one case without a when over all the subtypes.
     */
    @Serializable(with = AdministrableProductDefinitionPropertyValueSerializer::class)
    sealed interface Value {
      /**
       * Inside this interface the bare name CodeableConcept resolves to the nested wrapper. So
       * this returns the wrapper, whose .value holds the model CodeableConcept, or null for any
       * other case. The other accessors work the same way.
       */
      fun asCodeableConcept(): CodeableConcept? = if (this is CodeableConcept) this else null

      fun asQuantity(): Quantity? = if (this is Quantity) this else null

      fun asDate(): Date? = if (this is Date) this else null

      fun asBoolean(): Boolean? = if (this is Boolean) this else null

      fun asMarkdown(): Markdown? = if (this is Markdown) this else null

      fun asAttachment(): Attachment? = if (this is Attachment) this else null

      fun asReference(): Reference? = if (this is Reference) this else null

      /**
       * The wrappers name their model classes by full package path because, inside Value, the
       * nested class names shadow the model types of the same names.
       */
      data class CodeableConcept(val value: dev.ohs.fhir.model.r5.CodeableConcept) : Value

      data class Quantity(val value: dev.ohs.fhir.model.r5.Quantity) : Value

      data class Date(val value: dev.ohs.fhir.model.r5.Date) : Value

      data class Boolean(val value: dev.ohs.fhir.model.r5.Boolean) : Value

      data class Markdown(val value: dev.ohs.fhir.model.r5.Markdown) : Value

      data class Attachment(val value: dev.ohs.fhir.model.r5.Attachment) : Value

      data class Reference(val value: dev.ohs.fhir.model.r5.Reference) : Value

      companion object {
        /**
         * Wraps the first non-null argument in parameter order and ignores any later ones. For
         * example, with quantityValue and dateValue both set, the result is
         * Quantity(quantityValue) and the date is dropped. When every argument is null, the result
         * is null.
         */
        internal fun from(
          codeableConceptValue: dev.ohs.fhir.model.r5.CodeableConcept?,
          quantityValue: dev.ohs.fhir.model.r5.Quantity?,
          dateValue: dev.ohs.fhir.model.r5.Date?,
          booleanValue: dev.ohs.fhir.model.r5.Boolean?,
          markdownValue: dev.ohs.fhir.model.r5.Markdown?,
          attachmentValue: dev.ohs.fhir.model.r5.Attachment?,
          referenceValue: dev.ohs.fhir.model.r5.Reference?,
        ): Value? = when {
          codeableConceptValue != null -> CodeableConcept(codeableConceptValue)
          quantityValue != null -> Quantity(quantityValue)
          dateValue != null -> Date(dateValue)
          booleanValue != null -> Boolean(booleanValue)
          markdownValue != null -> Markdown(markdownValue)
          attachmentValue != null -> Attachment(attachmentValue)
          referenceValue != null -> Reference(referenceValue)
          else -> null
        }

      }
    }

    /**
     * Mutable counterpart of Property, with type required at construction. Each call to build()
     * makes a new Property from the builder's current state and converts every nested builder back
     * to its immutable form.
     */
    class Builder(
      var type: CodeableConcept.Builder,
    ) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var value: Value? = null
      var status: CodeableConcept.Builder? = null

      /**
       * Builds [Property] instance
       */
      fun build() = Property(
        id = id,
        extension = extension.map(Extension.Builder::build),
        modifierExtension = modifierExtension.map(Extension.Builder::build),
        type = type.build(),
        value = value,
        status = status?.build(),
      )
    }
  }

  /**
   * Backbone element for one route of administration. It has a required code, optional dose limits
   * held as Quantity, Ratio and Duration, and any number of species-specific entries.
   */
  @Serializable(with = AdministrableProductDefinitionRouteOfAdministrationSerializer::class)
  data class RouteOfAdministration(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val code: CodeableConcept,
    val firstDose: Quantity? = null,
    val maxSingleDose: Quantity? = null,
    val maxDosePerDay: Quantity? = null,
    val maxDosePerTreatmentPeriod: Ratio? = null,
    val maxTreatmentPeriod: Duration? = null,
    val targetSpecies: List<TargetSpecies> = emptyList(),
  ) : BackboneElement() {
    /**
     * Copies each dose limit through its own builder and keeps nulls as null. targetSpecies is
     * converted element by element, so each entry's withdrawal periods become builders too.
     */
    fun toBuilder(): Builder {
      val builder = Builder(
        code = code.toBuilder(),
      )
      builder.id = id
      builder.extension = extension.map(Extension::toBuilder).toMutableList()
      builder.modifierExtension = modifierExtension.map(Extension::toBuilder).toMutableList()
      builder.firstDose = firstDose?.toBuilder()
      builder.maxSingleDose = maxSingleDose?.toBuilder()
      builder.maxDosePerDay = maxDosePerDay?.toBuilder()
      builder.maxDosePerTreatmentPeriod = maxDosePerTreatmentPeriod?.toBuilder()
      builder.maxTreatmentPeriod = maxTreatmentPeriod?.toBuilder()
      builder.targetSpecies = targetSpecies.map(TargetSpecies::toBuilder).toMutableList()
      return builder
    }

    companion object {
    }

    /**
     * Species-specific entry of a route: a required species code plus any number of withdrawal
     * periods, kept in list order.
     */
    @Serializable(with = AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesSerializer::class)
    data class TargetSpecies(
      override val id: kotlin.String? = null,
      override val extension: List<Extension> = emptyList(),
      override val modifierExtension: List<Extension> = emptyList(),
      val code: CodeableConcept,
      val withdrawalPeriod: List<WithdrawalPeriod> = emptyList(),
    ) : BackboneElement() {
      fun toBuilder(): Builder {
        val builder = Builder(
          code = code.toBuilder(),
        )
        builder.id = id
        builder.extension = extension.map(Extension::toBuilder).toMutableList()
        builder.modifierExtension = modifierExtension.map(Extension::toBuilder).toMutableList()
        builder.withdrawalPeriod = withdrawalPeriod.map(WithdrawalPeriod::toBuilder).toMutableList()
        return builder
      }

      companion object {
      }

      /**
       * Withdrawal period for one tissue. tissue and value are both required, so both are
       * parameters of its Builder constructor.
       */
      @Serializable(with = AdministrableProductDefinitionRouteOfAdministrationTargetSpeciesWithdrawalPeriodSerializer::class)
      data class WithdrawalPeriod(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        val tissue: CodeableConcept,
        val value: Quantity,
        val supportingInformation: String? = null,
      ) : BackboneElement() {
        fun toBuilder(): Builder {
          val builder = Builder(
            tissue = tissue.toBuilder(),
            value = value.toBuilder(),
          )
          builder.id = id
          builder.extension = extension.map(Extension::toBuilder).toMutableList()
          builder.modifierExtension = modifierExtension.map(Extension::toBuilder).toMutableList()
          // String here is the model's own String type, which has a builder, and not
          // kotlin.String. For that reason, id is written as kotlin.String throughout the file.
          builder.supportingInformation = supportingInformation?.toBuilder()
          return builder
        }

        companion object {
        }

        class Builder(
          var tissue: CodeableConcept.Builder,
          var value: Quantity.Builder,
        ) {
          var id: kotlin.String? = null
          var extension: MutableList<Extension.Builder> = mutableListOf()
          var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
          var supportingInformation: String.Builder? = null

          /**
           * Builds [WithdrawalPeriod] instance
           */
          fun build() = WithdrawalPeriod(
            id = id,
            extension = extension.map(Extension.Builder::build),
            modifierExtension = modifierExtension.map(Extension.Builder::build),
            tissue = tissue.build(),
            value = value.build(),
            supportingInformation = supportingInformation?.build(),
          )
        }
      }

      /**
       * Builder for TargetSpecies. build() turns each WithdrawalPeriod.Builder in withdrawalPeriod
       * into its immutable form and keeps the list order.
       */
      class Builder(
        var code: CodeableConcept.Builder,
      ) {
        var id: kotlin.String? = null
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var withdrawalPeriod: MutableList<WithdrawalPeriod.Builder> = mutableListOf()

        /**
         * Builds [TargetSpecies] instance
         */
        fun build() = TargetSpecies(
          id = id,
          extension = extension.map(Extension.Builder::build),
          modifierExtension = modifierExtension.map(Extension.Builder::build),
          code = code.build(),
          withdrawalPeriod = withdrawalPeriod.map(WithdrawalPeriod.Builder::build),
        )
      }
    }

    /**
     * Builder for RouteOfAdministration. The dose-limit fields stay null unless set, and build()
     * turns a null builder into a null value instead of an empty one.
     */
    class Builder(
      var code: CodeableConcept.Builder,
    ) {
      var id: kotlin.String? = null
      var extension: MutableList<Extension.Builder> = mutableListOf()
      var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      var firstDose: Quantity.Builder? = null
      var maxSingleDose: Quantity.Builder? = null
      var maxDosePerDay: Quantity.Builder? = null
      var maxDosePerTreatmentPeriod: Ratio.Builder? = null
      var maxTreatmentPeriod: Duration.Builder? = null
      var targetSpecies: MutableList<TargetSpecies.Builder> = mutableListOf()

      /**
       * Builds [RouteOfAdministration] instance
       */
      fun build() = RouteOfAdministration(
        id = id,
        extension = extension.map(Extension.Builder::build),
        modifierExtension = modifierExtension.map(Extension.Builder::build),
        code = code.build(),
        firstDose = firstDose?.build(),
        maxSingleDose = maxSingleDose?.build(),
        maxDosePerDay = maxDosePerDay?.build(),
        maxDosePerTreatmentPeriod = maxDosePerTreatmentPeriod?.build(),
        maxTreatmentPeriod = maxTreatmentPeriod?.build(),
        targetSpecies = targetSpecies.map(TargetSpecies.Builder::build),
      )
    }
  }

  /**
   * Top-level mutable builder. status and routeOfAdministration have no defaults in the resource,
   * so they must be supplied here. The builder extends DomainResource.Builder, and its build()
   * override returns this resource type.
   */
  class Builder(
    var status: Enumeration<PublicationStatus>,
    var routeOfAdministration: MutableList<RouteOfAdministration.Builder>,
  ) : DomainResource.Builder() {
    var id: kotlin.String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    var formOf: MutableList<Reference.Builder> = mutableListOf()
    var administrableDoseForm: CodeableConcept.Builder? = null
    var unitOfPresentation: CodeableConcept.Builder? = null
    var producedFrom: MutableList<Reference.Builder> = mutableListOf()
    var ingredient: MutableList<CodeableConcept.Builder> = mutableListOf()
    var device: Reference.Builder? = null
    var description: Markdown.Builder? = null
    /**
     * Holds Property builders, each of which keeps its Value as a shared instance and not as a
     * nested builder.
     */
    var property: MutableList<Property.Builder> = mutableListOf()

    /**
     * Builds [AdministrableProductDefinition] instance
     */
    override fun build() = AdministrableProductDefinition(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map(Resource.Builder::build),
      extension = extension.map(Extension.Builder::build),
      modifierExtension = modifierExtension.map(Extension.Builder::build),
      identifier = identifier.map(Identifier.Builder::build),
      status = status,
      formOf = formOf.map(Reference.Builder::build),
      administrableDoseForm = administrableDoseForm?.build(),
      unitOfPresentation = unitOfPresentation?.build(),
      producedFrom = producedFrom.map(Reference.Builder::build),
      ingredient = ingredient.map(CodeableConcept.Builder::build),
      device = device?.build(),
      description = description?.build(),
      property = property.map(Property.Builder::build),
      routeOfAdministration = routeOfAdministration.map(RouteOfAdministration.Builder::build),
    )
  }
}

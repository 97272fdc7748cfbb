package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MedicinalProductPharmaceuticalCharacteristicsSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductPharmaceuticalRouteOfAdministrationSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesWithdrawalPeriodSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductPharmaceuticalSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A pharmaceutical product described in terms of its composition and dose form(s)
 */
@Serializable(with = MedicinalProductPharmaceuticalSerializer::class)
@SerialName("MedicinalProductPharmaceutical")
data class MedicinalProductPharmaceutical(
	override val id: kotlin.String? = null,
	override val meta: Meta? = null,
	override val implicitRules: Uri? = null,
	override val language: Code? = null,
	override val text: Narrative? = null,
	override val contained: List<Resource> = listOf(),
	override val extension: List<Extension> = listOf(),
	override val modifierExtension: List<Extension> = listOf(),
	/**
	 * An identifier for the pharmaceutical medicinal product
	 */
	val identifier: List<Identifier> = listOf(),
	/**
	 * The administrable dose form, after necessary reconstitution
	 */
	val administrableDoseForm: CodeableConcept,
	val unitOfPresentation: CodeableConcept? = null,
	/**
	 * Ingredient
	 */
	val ingredient: List<Reference> = listOf(),
	/**
	 * Accompanying device
	 */
	val device: List<Reference> = listOf(),
	/**
	 * Characteristics e.g. a product's onset of action
	 */
	val characteristics: List<Characteristics> = listOf(),
	/**
	 * The path by which the pharmaceutical product is taken into or makes contact with the body
	 */
	val routeOfAdministration: List<RouteOfAdministration>,
) : DomainResource() {

	override fun toBuilder(): Builder {
		// administrableDoseForm and routeOfAdministration have no default in the data class, so
		// the Builder takes them through its constructor. Every other field starts null or empty
		// and is set afterwards.
		val builder = Builder(
			administrableDoseForm.toBuilder(),
			routeOfAdministration.map { it.toBuilder() }.toMutableList(),
		)
		builder.id = id
		builder.meta = meta?.toBuilder()
		builder.implicitRules = implicitRules?.toBuilder()
		builder.language = language?.toBuilder()
		builder.text = text?.toBuilder()
		// map gives a fresh list for each field, so adding to or removing from the builder's lists
		// leaves this instance's lists unchanged.
		builder.contained = contained.map { it.toBuilder() }.toMutableList()
		builder.extension = extension.map { it.toBuilder() }.toMutableList()
		builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
		builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
		builder.unitOfPresentation = unitOfPresentation?.toBuilder()
		builder.ingredient = ingredient.map { it.toBuilder() }.toMutableList()
		builder.device = device.map { it.toBuilder() }.toMutableList()
		builder.characteristics = characteristics.map { it.toBuilder() }.toMutableList()
		return builder
	}

	/**
	 * Only the two required fields are constructor parameters. All optional fields start null or
	 * as an empty mutable list, matching the data class defaults.
	 */
	class Builder(
		var administrableDoseForm: CodeableConcept.Builder,
		var routeOfAdministration: MutableList<RouteOfAdministration.Builder>,
	) : DomainResource.Builder() {
		/**
		 * id stays a plain kotlin.String and has no builder, unlike the other scalar fields.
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
		var unitOfPresentation: CodeableConcept.Builder? = null
		var ingredient: MutableList<Reference.Builder> = mutableListOf()
		var device: MutableList<Reference.Builder> = mutableListOf()
		var characteristics: MutableList<Characteristics.Builder> = mutableListOf()

		/**
		 * Beware, no FHIR invariants are applied to this builder!
		 */
		override fun build(): MedicinalProductPharmaceutical {
			// Arguments are positional and must follow the constructor's declaration order.
			// Several neighbours share a type: extension and modifierExtension are both
			// List<Extension>, and ingredient and device are both List<Reference>. Swapping either
			// pair still compiles but fills the wrong field.
			return MedicinalProductPharmaceutical(id, meta?.build(), implicitRules?.build(), language?.build(), text?.build(), contained.map { it.build() }, extension.map { it.build() }, modifierExtension.map { it.build() }, identifier.map { it.build() }, administrableDoseForm.build(), unitOfPresentation?.build(), ingredient.map { it.build() }, device.map { it.build() }, characteristics.map { it.build() }, routeOfAdministration.map { it.build() })
		}
	}

	companion object {
	}

	@Serializable(with = MedicinalProductPharmaceuticalCharacteristicsSerializer::class)
	data class Characteristics(
		override val id: kotlin.String? = null,
		override val extension: List<Extension> = listOf(),
		override val modifierExtension: List<Extension> = listOf(),
		/**
		 * A coded characteristic
		 */
		val code: CodeableConcept,
		/**
		 * The status of characteristic e.g. assigned or pending
		 */
		val status: CodeableConcept? = null,
	) : BackboneElement() {

		/**
		 * code is the only required field of Characteristics, so it alone goes to the Builder
		 * constructor.
		 */
		fun toBuilder(): Builder {
			val builder = Builder(
				code.toBuilder(),
			)
			builder.id = id
			builder.extension = extension.map { it.toBuilder() }.toMutableList()
			builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
			builder.status = status?.toBuilder()
			return builder
		}

		class Builder(
			var code: CodeableConcept.Builder,
		) {
			var id: kotlin.String? = null
			var extension: MutableList<Extension.Builder> = mutableListOf()
			var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
			var status: CodeableConcept.Builder? = null

			/**
			 * Beware, no FHIR invariants are applied to this builder!
			 */
			fun build(): Characteristics {
				// code takes the non-null CodeableConcept slot and status the nullable one, so
				// only the extension pair could be swapped without a compile error.
				return Characteristics(id, extension.map { it.build() }, modifierExtension.map { it.build() }, code.build(), status?.build())
			}
		}

		companion object {
		}
	}

	@Serializable(with = MedicinalProductPharmaceuticalRouteOfAdministrationSerializer::class)
	data class RouteOfAdministration(
		override val id: kotlin.String? = null,
		override val extension: List<Extension> = listOf(),
		override val modifierExtension: List<Extension> = listOf(),
		/**
		 * Coded expression for the route
		 */
		val code: CodeableConcept,
		/**
		 * The first dose (dose quantity) administered can be specified for the product
		 */
		val firstDose: Quantity? = null,
		/**
		 * The maximum single dose that can be administered
		 */
		val maxSingleDose: Quantity? = null,
		/**
		 * The maximum dose quantity to be administered in any one 24-h period
		 */
		val maxDosePerDay: Quantity? = null,
		/**
		 * The maximum dose per treatment period that can be administered
		 */
		val maxDosePerTreatmentPeriod: Ratio? = null,
		/**
		 * The maximum treatment period during which the product can be administered
		 */
		val maxTreatmentPeriod: Duration? = null,
		/**
		 * A species for which this route applies
		 */
		val targetSpecies: List<TargetSpecies> = listOf(),
	) : BackboneElement() {

		/**
		 * Only code is required. The dose limits, the treatment period and targetSpecies are
		 * carried over as nullable builders or as a fresh list.
		 */
		fun toBuilder(): Builder {
			val builder = Builder(
				code.toBuilder(),
			)
			builder.id = id
			builder.extension = extension.map { it.toBuilder() }.toMutableList()
			builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
			builder.firstDose = firstDose?.toBuilder()
			builder.maxSingleDose = maxSingleDose?.toBuilder()
			builder.maxDosePerDay = maxDosePerDay?.toBuilder()
			builder.maxDosePerTreatmentPeriod = maxDosePerTreatmentPeriod?.toBuilder()
			builder.maxTreatmentPeriod = maxTreatmentPeriod?.toBuilder()
			builder.targetSpecies = targetSpecies.map { it.toBuilder() }.toMutableList()
			return builder
		}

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
			 * Beware, no FHIR invariants are applied to this builder!
			 */
			fun build(): RouteOfAdministration {
				// The three Quantity arguments share a type, so firstDose, maxSingleDose and
				// maxDosePerDay must stay in declaration order to reach the right fields.
				return RouteOfAdministration(id, extension.map { it.build() }, modifierExtension.map { it.build() }, code.build(), firstDose?.build(), maxSingleDose?.build(), maxDosePerDay?.build(), maxDosePerTreatmentPeriod?.build(), maxTreatmentPeriod?.build(), targetSpecies.map { it.build() })
			}
		}

		/**
		 * TargetSpecies is nested in RouteOfAdministration, so its serializer is named after the
		 * full nesting path.
		 */
		@Serializable(with = MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesSerializer::class)
		data class TargetSpecies(
			override val id: kotlin.String? = null,
			override val extension: List<Extension> = listOf(),
			override val modifierExtension: List<Extension> = listOf(),
			/**
			 * Coded expression for the species
			 */
			val code: CodeableConcept,
			/**
			 * A species specific time during which consumption of animal product is not appropriate
			 */
			val withdrawalPeriod: List<WithdrawalPeriod> = listOf(),
		) : BackboneElement() {

			fun toBuilder(): Builder {
				val builder = Builder(
					code.toBuilder(),
				)
				builder.id = id
				builder.extension = extension.map { it.toBuilder() }.toMutableList()
				builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
				builder.withdrawalPeriod = withdrawalPeriod.map { it.toBuilder() }.toMutableList()
				return builder
			}

			class Builder(
				var code: CodeableConcept.Builder,
			) {
				var id: kotlin.String? = null
				var extension: MutableList<Extension.Builder> = mutableListOf()
				var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
				var withdrawalPeriod: MutableList<WithdrawalPeriod.Builder> = mutableListOf()

				/**
				 * Beware, no FHIR invariants are applied to this builder!
				 */
				fun build(): TargetSpecies {
					return TargetSpecies(id, extension.map { it.build() }, modifierExtension.map { it.build() }, code.build(), withdrawalPeriod.map { it.build() })
				}
			}

			@Serializable(with = MedicinalProductPharmaceuticalRouteOfAdministrationTargetSpeciesWithdrawalPeriodSerializer::class)
			data class WithdrawalPeriod(
				override val id: kotlin.String? = null,
				override val extension: List<Extension> = listOf(),
				override val modifierExtension: List<Extension> = listOf(),
				/**
				 * Coded expression for the type of tissue for which the withdrawal period applues e.g. meat, milk
				 */
				val tissue: CodeableConcept,
				/**
				 * A value for the time
				 */
				val value: Quantity,
				/**
				 * Extra information about the withdrawal period
				 */
				val supportingInformation: String? = null,
			) : BackboneElement() {

				/**
				 * tissue and value are both required, so both go to the Builder constructor in the
				 * order the constructor declares them.
				 */
				fun toBuilder(): Builder {
					val builder = Builder(
						tissue.toBuilder(),
						value.toBuilder(),
					)
					builder.id = id
					builder.extension = extension.map { it.toBuilder() }.toMutableList()
					builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
					// A null supportingInformation stays null in the builder, and build() turns
					// that null back into a null field.
					builder.supportingInformation = supportingInformation?.toBuilder()
					return builder
				}

				/**
				 * Both tissue and value must be supplied up front. build() has no way to produce a
				 * WithdrawalPeriod without them.
				 */
				class Builder(
					var tissue: CodeableConcept.Builder,
					var value: Quantity.Builder,
				) {
					var id: kotlin.String? = null
					var extension: MutableList<Extension.Builder> = mutableListOf()
					var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
					/**
					 * String here is the model's own String type, which has a Builder. That is why
					 * id fields elsewhere spell out kotlin.String.
					 */
					var supportingInformation: String.Builder? = null

					/**
					 * Beware, no FHIR invariants are applied to this builder!
					 */
					fun build(): WithdrawalPeriod {
						// Argument order follows the constructor: the three inherited fields
						// first, then tissue, value and supportingInformation.
						return WithdrawalPeriod(id, extension.map { it.build() }, modifierExtension.map { it.build() }, tissue.build(), value.build(), supportingInformation?.build())
					}
				}

				companion object {
				}
			}

			companion object {
			}
		}

		companion object {
		}
	}
}

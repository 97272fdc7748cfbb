/*
 * Defines the Address data type as an immutable value whose serialization is handled by
 * AddressSerializer, paired with a mutable Builder for edits and two enums for its coded fields.
 * toBuilder copies every field into a Builder, turning nested elements into their own builders,
 * and Builder.build reverses that step field by field. The enums convert between code strings and
 * constants through fromCode, and their toString returns the code.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * text, line, city and the other address parts use the model's own String type, which has a
 * Builder, while id uses plain kotlin.String.
 */
@Serializable(with = AddressSerializer::class)
data class Address(
    @SerialName(value="id")
    override val id: kotlin.String? = null,
    @SerialName(value="extension")
    override val extension: List<Extension> = emptyList(),
    @SerialName(value="use")
    val use: Enumeration<AddressUse>? = null,
    @SerialName(value="type")
    val type: Enumeration<AddressType>? = null,
    @SerialName(value="text")
    val text: String? = null,
    @SerialName(value="line")
    val line: List<String> = emptyList(),
    @SerialName(value="city")
    val city: String? = null,
    @SerialName(value="district")
    val district: String? = null,
    @SerialName(value="state")
    val state: String? = null,
    @SerialName(value="postalCode")
    val postalCode: String? = null,
    @SerialName(value="country")
    val country: String? = null,
    @SerialName(value="period")
    val period: Period? = null,
) : Element() {

    /**
     * Returns a [Address.Builder] instance that exposes each property of the [Address] as
     * mutable fields with an additional build method that returns a [Address] instance.
     */
    fun toBuilder(): Builder {
        // The lists are rebuilt through map into new MutableLists, so adding to or removing from
        // the Builder's lists leaves this Address's lists unchanged.
        return Builder().also {
            // id, use and type have no builder and are passed across unchanged; the nullable parts
            // go through ?.toBuilder(), so null stays null.
            it.id = id
            it.extension = extension.map { it.toBuilder() }.toMutableList()
            it.use = use
            it.type = type
            it.text = text?.toBuilder()
            it.line = line.map { it.toBuilder() }.toMutableList()
            it.city = city?.toBuilder()
            it.district = district?.toBuilder()
            it.state = state?.toBuilder()
            it.postalCode = postalCode?.toBuilder()
            it.country = country?.toBuilder()
            it.period = period?.toBuilder()
        }
    }

    /**
     * A fresh Builder has every field null or empty, so Builder().build() yields an Address with
     * nothing set, matching the constructor defaults.
     */
    open class Builder() {
        var id: kotlin.String? = null
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var use: Enumeration<AddressUse>? = null
        var type: Enumeration<AddressType>? = null
        var text: String.Builder? = null
        var line: MutableList<String.Builder> = mutableListOf()
        var city: String.Builder? = null
        var district: String.Builder? = null
        var state: String.Builder? = null
        var postalCode: String.Builder? = null
        var country: String.Builder? = null
        var period: Period.Builder? = null

        /**
         * Each nested builder is built again on every call, and the mutable lists are mapped into
         * new read-only lists, so later edits to the Builder do not alter an Address already
         * returned.
         */
        fun build(): Address {
            return Address(
                id = id,
                extension = extension.map { it.build() },
                use = use,
                type = type,
                text = text?.build(),
                line = line.map { it.build() },
                city = city?.build(),
                district = district?.build(),
                state = state?.build(),
                postalCode = postalCode?.build(),
                country = country?.build(),
                period = period?.build(),
            )
        }
    }

    /**
     * Each constant's SerialName equals its code, so the serialized form and the strings accepted
     * by fromCode match; display is nullable, though every constant here sets it.
     */
    enum class AddressUse(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {

        @SerialName("home")
        Home("home", "http://hl7.org/fhir/address-use", "Home"),

        @SerialName("work")
        Work("work", "http://hl7.org/fhir/address-use", "Work"),

        @SerialName("temp")
        Temp("temp", "http://hl7.org/fhir/address-use", "Temporary"),

        @SerialName("old")
        Old("old", "http://hl7.org/fhir/address-use", "Old / Incorrect"),

        @SerialName("billing")
        Billing("billing", "http://hl7.org/fhir/address-use", "Billing");

        /**
         * Returning code means string templates print "temp" rather than the constant name "Temp".
         */
        override fun toString(): kotlin.String {
          return this.code
        }

        companion object {

            /**
             * Matching is exact and case-sensitive, so "home" gives Home, while "HOME" or any
             * unlisted value throws IllegalArgumentException naming the code.
             */
            fun fromCode(code: kotlin.String): AddressUse {
                return when(code) {
                    "home" -> Home
                    "work" -> Work
                    "temp" -> Temp
                    "old" -> Old
                    "billing" -> Billing
                    else -> throw IllegalArgumentException("Unknown code $code for enum AddressUse")
                }
            }
        }
    }

    enum class AddressType(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {

        @SerialName("postal")
        Postal("postal", "http://hl7.org/fhir/address-type", "Postal"),

        @SerialName("physical")
        Physical("physical", "http://hl7.org/fhir/address-type", "Physical"),

        @SerialName("both")
        Both("both", "http://hl7.org/fhir/address-type", "Postal & Physical");

        override fun toString(): kotlin.String {
          return this.code
        }

        companion object {

            /**
             * This follows the same rule as AddressUse.fromCode: "both" returns Both, whose
             * display is "Postal & Physical", and any other string throws
             * IllegalArgumentException.
             */
            fun fromCode(code: kotlin.String): AddressType {
                return when(code) {
                    "postal" -> Postal
                    "physical" -> Physical
                    "both" -> Both
                    else -> throw IllegalArgumentException("Unknown code $code for enum AddressType")
                }
            }
        }
    }

    companion object {
    }
}

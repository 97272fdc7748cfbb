/*
 * Holds one parameter definition as an immutable value and pairs it with a mutable Builder for
 * edits. toBuilder turns each optional nested element into its own builder, and Builder.build
 * turns them back, so a round trip gives an equal value. Serialization goes through the serializer
 * named on the annotation.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.ParameterDefinitionSerializer
import dev.ohs.fhir.model.r5.terminologies.FHIRTypes
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = ParameterDefinitionSerializer::class)
data class ParameterDefinition(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    val name: Code? = null,
    val use: Enumeration<OperationParameterUse>,
    val min: Integer? = null,
    val max: String? = null,
    val documentation: String? = null,
    val type: Enumeration<FHIRTypes>,
    val profile: Canonical? = null,
) : DataType() {
    open fun toBuilder(): Builder {
        // use and type have no defaults, so they are constructor arguments of Builder and are
        // passed as they are, not as builders.
        val builder = Builder(use, type)
        builder.id = id
        // Each extension is turned into its own builder in a new mutable list, so editing the
        // builder's list does not touch this instance's list.
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.name = name?.toBuilder()
        builder.min = min?.toBuilder()
        builder.max = max?.toBuilder()
        builder.documentation = documentation?.toBuilder()
        builder.profile = profile?.toBuilder()
        return builder
    }

    open class Builder(
        open var use: Enumeration<OperationParameterUse>,
        open var type: Enumeration<FHIRTypes>,
    ) {
        open var id: kotlin.String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var name: Code.Builder? = null
        open var min: Integer.Builder? = null
        open var max: String.Builder? = null
        open var documentation: String.Builder? = null
        open var profile: Canonical.Builder? = null

        /**
         * Every nested builder is built again, a null builder stays null, and extensions keep
         * their order.
         */
        open fun build(): ParameterDefinition =
            ParameterDefinition(
                id,
                extension.map { it.build() },
                name?.build(),
                use,
                min?.build(),
                max?.build(),
                documentation?.build(),
                type,
                profile?.build(),
            )
    }

    /**
     * code is the value used on the wire, and toString returns it, so In prints as "in".
     */
    enum class OperationParameterUse(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
        In("in", "http://hl7.org/fhir/operation-parameter-use", "In"),
        Out("out", "http://hl7.org/fhir/operation-parameter-use", "Out"),
        ;

        override fun toString(): kotlin.String = code

        companion object {
            /**
             * The match is exact and case-sensitive, so "IN" or an empty string throws
             * IllegalArgumentException.
             */
            fun fromCode(code: kotlin.String): OperationParameterUse {
                return when (code) {
                    "in" -> In
                    "out" -> Out
                    else -> throw IllegalArgumentException("Unknown code $code for enum OperationParameterUse")
                }
            }
        }
    }

    companion object {
    }
}

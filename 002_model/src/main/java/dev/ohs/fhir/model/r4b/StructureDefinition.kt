/*
 * Models the StructureDefinition resource as an immutable data class, with nested Context,
 * Differential, Mapping and Snapshot backbone classes and three code enums. Each data class has a
 * mutable Builder. toBuilder turns every nested value into its builder form and build turns each
 * one back, so an edit runs instance, then toBuilder, then changes to the vars, then build.
 * Required elements have no default in the data class and are also Builder constructor arguments,
 * while optional ones default to null or an empty list. Enumeration values and the plain
 * kotlin.String id pass through both directions without a builder. Serialization is handed to the
 * serializers named in the @Serializable annotations, and each enum converts to and from its wire
 * code through code, toString and fromCode.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.StructureDefinitionContextSerializer
import dev.ohs.fhir.model.r4b.serializers.StructureDefinitionDifferentialSerializer
import dev.ohs.fhir.model.r4b.serializers.StructureDefinitionMappingSerializer
import dev.ohs.fhir.model.r4b.serializers.StructureDefinitionSerializer
import dev.ohs.fhir.model.r4b.serializers.StructureDefinitionSnapshotSerializer
import dev.ohs.fhir.model.r4b.terminologies.FHIRVersion
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * [StructureDefinition](https://hl7.org/fhir/R4B/structuredefinition.html)
 * A definition of a FHIR structure. This resource is used to describe the underlying resources,
 * data types defined in FHIR, and also for describing extensions and constraints on resources and
 * data types.
 */
@Serializable(with = StructureDefinitionSerializer::class)
@SerialName(value = "StructureDefinition")
data class StructureDefinition(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = emptyList(),
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    /** [StructureDefinition.url](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.url) Absolute URL used to reference this StructureDefinition (globally unique) */
    val url: Uri,
    /** [StructureDefinition.identifier](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.identifier) Additional identifier for the structure definition */
    val identifier: List<Identifier> = emptyList(),
    /** [StructureDefinition.version](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.version) Business version of the structure definition */
    val version: String? = null,
    /** [StructureDefinition.name](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.name) Name for this structure definition (computer friendly) */
    val name: String,
    /** [StructureDefinition.title](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.title) Name for this structure definition (human friendly) */
    val title: String? = null,
    /** [StructureDefinition.status](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.status) draft | active | retired | unknown */
    val status: Enumeration<PublicationStatus>,
    /** [StructureDefinition.experimental](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.experimental) For testing purposes, not real usage */
    val experimental: Boolean? = null,
    /** [StructureDefinition.date](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.date) Date last changed */
    val date: DateTime? = null,
    /** [StructureDefinition.publisher](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.publisher) Name of the publisher (organization or individual) */
    val publisher: String? = null,
    /** [StructureDefinition.contact](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.contact) Contact details for the publisher */
    val contact: List<ContactDetail> = emptyList(),
    /** [StructureDefinition.description](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.description) Natural language description of the structure definition */
    val description: Markdown? = null,
    /** [StructureDefinition.useContext](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.useContext) Context the content is intended to support */
    val useContext: List<UsageContext> = emptyList(),
    /** [StructureDefinition.jurisdiction](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.jurisdiction) Intended jurisdiction for structure definition (if applicable) */
    val jurisdiction: List<CodeableConcept> = emptyList(),
    /** [StructureDefinition.purpose](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.purpose) Why this structure definition is defined */
    val purpose: Markdown? = null,
    /** [StructureDefinition.copyright](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.copyright) Use and/or publishing restrictions */
    val copyright: Markdown? = null,
    /** [StructureDefinition.keyword](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.keyword) Assist with indexing and finding */
    val keyword: List<Coding> = emptyList(),
    /** [StructureDefinition.fhirVersion](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.fhirVersion) FHIR Version this StructureDefinition targets */
    val fhirVersion: Enumeration<FHIRVersion>? = null,
    /** [StructureDefinition.mapping](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.mapping) External specification that the content is mapped to */
    val mapping: List<Mapping> = emptyList(),
    /** [StructureDefinition.kind](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.kind) primitive-type | complex-type | resource | logical */
    val kind: Enumeration<StructureDefinitionKind>,
    /** [StructureDefinition.abstract](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.abstract) Whether the structure is abstract */
    val abstract: Boolean,
    /** [StructureDefinition.context](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.context) If an extension, where it can be used in instances */
    val context: List<Context> = emptyList(),
    /** [StructureDefinition.contextInvariant](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.contextInvariant) FHIRPath invariants - when the extension can be used */
    val contextInvariant: List<String> = emptyList(),
    /** [StructureDefinition.type](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.type) Type defined or constrained by this structure */
    val type: Uri,
    /** [StructureDefinition.baseDefinition](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.baseDefinition) Definition that this type is constrained/specialized from */
    val baseDefinition: Canonical? = null,
    /** [StructureDefinition.derivation](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.derivation) specialization | constraint - How relates to base definition */
    val derivation: Enumeration<TypeDerivationRule>? = null,
    /** [StructureDefinition.snapshot](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.snapshot) Snapshot view of the structure */
    val snapshot: Snapshot? = null,
    /** [StructureDefinition.differential](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.differential) Differential view of the structure */
    val differential: Differential? = null,
) : DomainResource() {
    // Turns this resource into a mutable Builder. The six required elements go to the Builder
    // constructor, then each optional element is assigned. Nullable values use ?.toBuilder(), so
    // an absent value stays null. Each list is mapped element by element into a new MutableList,
    // so an empty list becomes an empty MutableList. Calling build() on an unchanged result
    // rebuilds every field from these builders.
    override fun toBuilder(): Builder {
        // Arguments are positional and follow the Builder constructor order: url, name, status,
        // kind, abstract, type. status and kind are Enumeration values and are passed as they are,
        // while the other four become builders.
        val builder = Builder(url.toBuilder(), name.toBuilder(), status, kind, abstract.toBuilder(), type.toBuilder())
        // id is a kotlin.String with no builder form, so it is assigned directly.
        builder.id = id
        builder.meta = meta?.toBuilder()
        builder.implicitRules = implicitRules?.toBuilder()
        builder.language = language?.toBuilder()
        builder.text = text?.toBuilder()
        // contained may hold any Resource subtype, and each item is turned into a Resource.Builder
        // through its own toBuilder override.
        builder.contained = contained.map { it.toBuilder() }.toMutableList()
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        builder.identifier = identifier.map { it.toBuilder() }.toMutableList()
        // version, title and publisher use the FHIR String element type, not kotlin.String, so
        // each is converted through its own builder.
        builder.version = version?.toBuilder()
        builder.title = title?.toBuilder()
        builder.experimental = experimental?.toBuilder()
        builder.date = date?.toBuilder()
        builder.publisher = publisher?.toBuilder()
        builder.contact = contact.map { it.toBuilder() }.toMutableList()
        builder.description = description?.toBuilder()
        builder.useContext = useContext.map { it.toBuilder() }.toMutableList()
        builder.jurisdiction = jurisdiction.map { it.toBuilder() }.toMutableList()
        builder.purpose = purpose?.toBuilder()
        builder.copyright = copyright?.toBuilder()
        builder.keyword = keyword.map { it.toBuilder() }.toMutableList()
        // fhirVersion and derivation are Enumeration values and are assigned without conversion,
        // so the builder holds the same object references as this instance.
        builder.fhirVersion = fhirVersion
        builder.mapping = mapping.map { it.toBuilder() }.toMutableList()
        builder.context = context.map { it.toBuilder() }.toMutableList()
        // contextInvariant holds FHIR String elements, so each one becomes a String.Builder. An
        // empty list yields an empty MutableList.
        builder.contextInvariant = contextInvariant.map { it.toBuilder() }.toMutableList()
        builder.baseDefinition = baseDefinition?.toBuilder()
        builder.derivation = derivation
        builder.snapshot = snapshot?.toBuilder()
        builder.differential = differential?.toBuilder()
        return builder
    }

    // Mutable counterpart of StructureDefinition. Its six constructor parameters are exactly the
    // data class elements that have no default, so a Builder cannot exist without them. Every
    // other property starts as null or an empty MutableList, matching the data class defaults. A
    // fresh Builder with only these six set therefore builds a resource in which every optional
    // element is absent.
    class Builder(
        var url: Uri.Builder,
        var name: String.Builder,
        var status: Enumeration<PublicationStatus>,
        var kind: Enumeration<StructureDefinitionKind>,
        var abstract: Boolean.Builder,
        var type: Uri.Builder,
    ) : DomainResource.Builder() {
        /**
         * id is the only plain kotlin.String property. Every other scalar is either a builder or
         * an Enumeration.
         */
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        /**
         * The list properties are mutable vars. Callers may add to the existing list or replace it
         * entirely, and build() reads whatever list is present when it is called.
         */
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var identifier: MutableList<Identifier.Builder> = mutableListOf()
        var version: String.Builder? = null
        var title: String.Builder? = null
        var experimental: Boolean.Builder? = null
        var date: DateTime.Builder? = null
        var publisher: String.Builder? = null
        var contact: MutableList<ContactDetail.Builder> = mutableListOf()
        var description: Markdown.Builder? = null
        var useContext: MutableList<UsageContext.Builder> = mutableListOf()
        var jurisdiction: MutableList<CodeableConcept.Builder> = mutableListOf()
        var purpose: Markdown.Builder? = null
        var copyright: Markdown.Builder? = null
        var keyword: MutableList<Coding.Builder> = mutableListOf()
        /**
         * fhirVersion and derivation hold Enumeration values directly rather than builders, so
         * build() passes them through unchanged.
         */
        var fhirVersion: Enumeration<FHIRVersion>? = null
        var mapping: MutableList<Mapping.Builder> = mutableListOf()
        var context: MutableList<Context.Builder> = mutableListOf()
        var contextInvariant: MutableList<String.Builder> = mutableListOf()
        var baseDefinition: Canonical.Builder? = null
        var derivation: Enumeration<TypeDerivationRule>? = null
        var snapshot: Snapshot.Builder? = null
        var differential: Differential.Builder? = null
        /**
         * Creates a new immutable StructureDefinition from the current builder state. Each call
         * runs build() again on every nested builder, so two calls yield two equal but separate
         * resources. Changing this builder's lists later does not alter the lists of a resource
         * already built, because each list comes from a fresh map call.
         */
        override fun build(): StructureDefinition {
            // Arguments are positional and must match the data class parameter order exactly. Some
            // neighbours share a type, such as extension and modifierExtension (both
            // List<Extension>) or version and title (both String?), so a swap there still
            // compiles. Passing title?.build() before version?.build() would store a title of
            // "Draft" in the version field.
            return StructureDefinition(
                id,
                meta?.build(),
                implicitRules?.build(),
                language?.build(),
                text?.build(),
                contained.map { it.build() },
                extension.map { it.build() },
                modifierExtension.map { it.build() },
                url.build(),
                identifier.map { it.build() },
                version?.build(),
                name.build(),
                title?.build(),
                status,
                experimental?.build(),
                date?.build(),
                publisher?.build(),
                contact.map { it.build() },
                description?.build(),
                useContext.map { it.build() },
                jurisdiction.map { it.build() },
                purpose?.build(),
                copyright?.build(),
                keyword.map { it.build() },
                fhirVersion,
                mapping.map { it.build() },
                kind,
                abstract.build(),
                context.map { it.build() },
                contextInvariant.map { it.build() },
                type.build(),
                baseDefinition?.build(),
                derivation,
                snapshot?.build(),
                differential?.build(),
            )
        }
    }

    // Has no members. Its presence lets callers declare extension functions on
    // StructureDefinition.Companion.
    companion object {
    }

    /** Backbone element for StructureDefinition.context */
    @Serializable(with = StructureDefinitionContextSerializer::class)
    data class Context(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        /** [StructureDefinition.context.type](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.context.type) fhirpath | element | extension */
        val type: Enumeration<ExtensionContextType>,
        /** [StructureDefinition.context.expression](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.context.expression) Where the extension can be used in instances */
        val expression: String,
    ) : BackboneElement() {
        /**
         * Copies this context into a Builder. The required type and expression go to the
         * constructor: type is an Enumeration passed unchanged, and expression becomes a
         * String.Builder. The three inherited element fields are assigned afterwards.
         */
        fun toBuilder(): Builder {
            val builder = Builder(type, expression.toBuilder())
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            return builder
        }

        /**
         * Mutable form of Context. type and expression are constructor arguments because the data
         * class gives them no default.
         */
        class Builder(
            var type: Enumeration<ExtensionContextType>,
            var expression: String.Builder,
        ) {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            /**
             * Argument order follows the Context constructor: id, extension, modifierExtension,
             * type, expression. extension and modifierExtension share a type, so swapping them
             * would compile but would move modifier extensions into the plain extension list.
             */
            fun build(): Context {
                return Context(
                    id,
                    extension.map { it.build() },
                    modifierExtension.map { it.build() },
                    type,
                    expression.build(),
                )
            }
        }

        companion object {
        }
    }

    /** Backbone element for StructureDefinition.differential */
    @Serializable(with = StructureDefinitionDifferentialSerializer::class)
    data class Differential(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        /** [StructureDefinition.differential.element](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.differential.element) Definition of elements in the resource (if no StructureDefinition) */
        val element: List<ElementDefinition>,
    ) : BackboneElement() {
        /**
         * The required element list is converted first and handed to the Builder constructor. An
         * empty list is accepted and yields an empty MutableList, since nothing here checks the
         * count.
         */
        fun toBuilder(): Builder {
            val builder = Builder(element.map { it.toBuilder() }.toMutableList())
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            return builder
        }

        /**
         * Builder for Differential. element is a required constructor argument, but it may be
         * empty.
         */
        class Builder(
            var element: MutableList<ElementDefinition.Builder>,
        ) {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            fun build(): Differential {
                // element is passed last, matching its position after the three inherited fields
                // in the data class.
                return Differential(id, extension.map { it.build() }, modifierExtension.map { it.build() }, element.map { it.build() })
            }
        }

        companion object {
        }
    }

    /** Enum for - Extension Context Types */
    enum class ExtensionContextType(
        val code: kotlin.String,
        val system: kotlin.String,
        val display: kotlin.String?,
    ) {
        /** FHIRPath - fhirpath
         *
         */
        Fhirpath(code = "fhirpath", system = "http://hl7.org/fhir/extension-context-type", display = "FHIRPath"),

        /** Element ID - element
         *
         */
        Element(code = "element", system = "http://hl7.org/fhir/extension-context-type", display = "Element ID"),

        /** Extension URL - extension
         *
         */
        Extension(code = "extension", system = "http://hl7.org/fhir/extension-context-type", display = "Extension URL"),
        /**
         * The semicolon ends the constant list so that toString and the companion can follow.
         */
        ;

        /**
         * Returns the wire code rather than the constant name, so a string template prints
         * "fhirpath" for Fhirpath.
         */
        override fun toString(): kotlin.String {
            return code
        }

        companion object {
            /**
             * Maps a wire code back to its constant by exact, case-sensitive match. Every
             * constant's code maps to that constant, so fromCode(Element.code) returns Element.
             * Any other text, such as "Element" with a capital E, throws IllegalArgumentException
             * naming the bad code, so callers reading external input must be ready to catch it.
             */
            fun fromCode(code: kotlin.String): ExtensionContextType {
                return when (code) {
                    "fhirpath" -> Fhirpath
                    "element" -> Element
                    "extension" -> Extension
                    else -> throw IllegalArgumentException("Unknown code $code for enum ExtensionContextType")
                }
            }
        }
    }

    /** Backbone element for StructureDefinition.mapping */
    @Serializable(with = StructureDefinitionMappingSerializer::class)
    data class Mapping(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        /** [StructureDefinition.mapping.identity](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.mapping.identity) Internal id when this mapping is used */
        val identity: Id,
        /** [StructureDefinition.mapping.uri](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.mapping.uri) Identifies what this mapping refers to */
        val uri: Uri? = null,
        /** [StructureDefinition.mapping.name](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.mapping.name) Names what this mapping refers to */
        val name: String? = null,
        /** [StructureDefinition.mapping.comment](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.mapping.comment) Versions, Issues, Scope limitations etc */
        val comment: String? = null,
    ) : BackboneElement() {
        /**
         * Only identity is required. uri, name and comment are nullable, and each becomes a null
         * builder when absent.
         */
        fun toBuilder(): Builder {
            val builder = Builder(identity.toBuilder())
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            builder.uri = uri?.toBuilder()
            builder.name = name?.toBuilder()
            builder.comment = comment?.toBuilder()
            return builder
        }

        /**
         * Mutable form of Mapping. identity is its sole constructor argument, matching the one
         * data class parameter without a default.
         */
        class Builder(
            var identity: Id.Builder,
        ) {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var uri: Uri.Builder? = null
            var name: String.Builder? = null
            var comment: String.Builder? = null
            /**
             * uri, name and comment follow identity in the same order as the data class. name and
             * comment are both String?, so swapping them would compile and silently exchange the
             * two values.
             */
            fun build(): Mapping {
                return Mapping(
                    id,
                    extension.map { it.build() },
                    modifierExtension.map { it.build() },
                    identity.build(),
                    uri?.build(),
                    name?.build(),
                    comment?.build(),
                )
            }
        }

        companion object {
        }
    }

    /** Backbone element for StructureDefinition.snapshot */
    @Serializable(with = StructureDefinitionSnapshotSerializer::class)
    data class Snapshot(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        /** [StructureDefinition.snapshot.element](https://hl7.org/fhir/R4B/structuredefinition-definitions.html#StructureDefinition.snapshot.element) Definition of elements in the resource (if no StructureDefinition) */
        val element: List<ElementDefinition>,
    ) : BackboneElement() {
        /**
         * Works like Differential.toBuilder: the element list is required but may be empty, and
         * each ElementDefinition is converted through its own toBuilder.
         */
        fun toBuilder(): Builder {
            val builder = Builder(element.map { it.toBuilder() }.toMutableList())
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            return builder
        }

        /**
         * Builder for Snapshot, shaped like Differential.Builder: element is a required
         * constructor argument and may be empty.
         */
        class Builder(
            var element: MutableList<ElementDefinition.Builder>,
        ) {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            fun build(): Snapshot {
                // Uses the same positional order as Differential.build: the three inherited fields
                // first, then element.
                return Snapshot(id, extension.map { it.build() }, modifierExtension.map { it.build() }, element.map { it.build() })
            }
        }

        companion object {
        }
    }

    /** Enum for - StructureDefinition Kind */
    enum class StructureDefinitionKind(
        val code: kotlin.String,
        val system: kotlin.String,
        val display: kotlin.String?,
    ) {
        /** Primitive Data Type - primitive-type
         *
         */
        Primitive_Type(code = "primitive-type", system = "http://hl7.org/fhir/structure-definition-kind", display = "Primitive Data Type"),

        /** Complex Data Type - complex-type
         *
         */
        Complex_Type(code = "complex-type", system = "http://hl7.org/fhir/structure-definition-kind", display = "Complex Data Type"),

        /** Resource - resource
         *
         */
        Resource(code = "resource", system = "http://hl7.org/fhir/structure-definition-kind", display = "Resource"),

        /** Logical - logical
         *
         */
        Logical(code = "logical", system = "http://hl7.org/fhir/structure-definition-kind", display = "Logical"),
        /**
         * Constant names replace the hyphen of the code with an underscore, so the wire code
         * "primitive-type" corresponds to Primitive_Type. toString and fromCode use code, not the
         * constant name.
         */
        ;

        /**
         * Returns the code, so Complex_Type prints as "complex-type".
         */
        override fun toString(): kotlin.String {
            return code
        }

        companion object {
            /**
             * Exact-match lookup over the four kind codes. fromCode("complex-type") returns
             * Complex_Type, while "complex_type" or "Complex-Type" throws
             * IllegalArgumentException.
             */
            fun fromCode(code: kotlin.String): StructureDefinitionKind {
                return when (code) {
                    "primitive-type" -> Primitive_Type
                    "complex-type" -> Complex_Type
                    "resource" -> Resource
                    "logical" -> Logical
                    else -> throw IllegalArgumentException("Unknown code $code for enum StructureDefinitionKind")
                }
            }
        }
    }

    /** Enum for - Type Derivation Rule */
    enum class TypeDerivationRule(
        val code: kotlin.String,
        val system: kotlin.String,
        val display: kotlin.String?,
    ) {
        /** Specialization - specialization
         *
         */
        Specialization(code = "specialization", system = "http://hl7.org/fhir/type-derivation-rule", display = "Specialization"),

        /** Constraint - constraint
         *
         */
        Constraint(code = "constraint", system = "http://hl7.org/fhir/type-derivation-rule", display = "Constraint"),
        ;

        /**
         * Returns the code, for example "constraint" for Constraint, so any text built from this
         * value carries the wire code.
         */
        override fun toString(): kotlin.String {
            return code
        }

        companion object {
            /**
             * Accepts only "specialization" and "constraint". Anything else throws
             * IllegalArgumentException, and fromCode(x.code) returns x for both constants.
             */
            fun fromCode(code: kotlin.String): TypeDerivationRule {
                return when (code) {
                    "specialization" -> Specialization
                    "constraint" -> Constraint
                    else -> throw IllegalArgumentException("Unknown code $code for enum TypeDerivationRule")
                }
            }
        }
    }
}

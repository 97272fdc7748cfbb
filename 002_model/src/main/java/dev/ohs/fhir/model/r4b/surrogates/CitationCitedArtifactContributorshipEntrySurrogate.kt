package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HumanName
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactContributorshipEntryAffiliationInfoSerializer
import dev.ohs.fhir.model.r4b.serializers.CitationCitedArtifactContributorshipEntryContributionInstanceSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.HumanNameSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

/**
 * This element is used to list the entries of the contributor list and optionally the degree of
 * contribution of each entry.
 *
 * The contributor(s) or contributor organization(s) are anyone, or any organization, who
 * contributed in some way to the creation of the content of the cited artifact. This includes a
 * wide spectrum of contribution from, for example, being the patient who was treated and therefore
 * the so-called author of a case report to the lab technicians who performed the experiments, those
 * who wrote the article, those who edited it, those who reviewed it, and those who approved it. For
 * most scholarly articles, the RECOMMENDED best practice is to use a formal contributor
 * disambiguation scheme to identify the authors.
 *
 * Note that there are human and non-human contributors and we differentiate between individuals and
 * organizations. Non-human contributors are software programs used to perform analytics, collate
 * and assemble data, etc. The 'authorList' is the PREFERRED element to use for individual
 * contributors when it is important to disambiguate the identity of one contributor from another.
 * However, simpler citation styles may only require one or more instances of
 * Contributorship.entry.contributor.name to convey two or more to ten or more author names.
 * Organization contributors are not named as 'authors' and may therefore be named by the name of
 * the corporate contributor.
 *
 * 'Contributor List' is a controlled substring that can be included in citations (such as 'abc. et
 * al') that elides 'authorListed' entries.
 *
 * @param id Unique id for the element within a resource (for internal references). This may be any
 * string value that does not contain spaces.
 * @param extension May be used to represent additional information that is not part of the basic
 * definition of the element. In order to make the use of extensions safe and manageable, there is a
 * strict set of governance  applied to the definition and use of extensions. Though any
 * implementer can define an extension, there is a set of requirements that SHALL be met as part of
 * the definition of the extension.
 * @param modifierExtension May be used to represent additional information that is not part of the
 * basic definition of the element and that modifies the understanding of the element that contains
 * it and/or the understanding of the containing element's descendants. Usually modifier elements
 * provide negation or qualification. To make the use of extensions safe and manageable, there is a
 * strict set of governance applied to the definition and use of extensions. Though any implementer
 * can define a modifier extension, there is a set of requirements that SHALL be met as part of the
 * definition of the extension. Applications processing a resource are required to check for
 * modifier extensions.
 *
 * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
 * (including cannot change the meaning of modifierExtension itself).
 * @param name Human-readable display of this cited artifact contributor. Usually only populated
 * for collective (such as a corporate author) authorship type. See the ISO 690 styles pattern for
 * details for formatting.
 * @param initials Initials for forename.
 * @param _initials Extensions for initials
 * @param collectiveName Used for collective or corporate name as an author.
 * @param _collectiveName Extensions for collectiveName
 * @param identifier Contributor identifier, such as ORCID.
 * @param affiliationInfo Organization affiliated with the entity.
 * @param address Physical mailing address for the author or contributor.
 * @param telecom Email or telephone contact methods for the author or contributor.
 * @param contributionType This element identifies the specific nature of an individual’s
 * contribution with respect to the cited work.
 * @param role This element is used to code the role of the contribution of the entity, a specific
 * function, for example the medical writer, with regard to the cited work.
 * @param contributionInstance Contributions with accounting for time or number.
 * @param correspondingContact Indication of which contributor is the corresponding contributor for
 * the role.
 * @param _correspondingContact Extensions for correspondingContact
 * @param listOrder This element provides an order for the entry list of contributors.
 * @param _listOrder Extensions for listOrder
 */
@Serializable
public data class CitationCitedArtifactContributorshipEntrySurrogate(

  /**
   * Unique id for the element within a resource (for internal references). This may be any string
   * value that does not contain spaces.
   */
  public var id: String? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element. In order to make the use of extensions safe and manageable, there is a strict set of
   * governance  applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element and that modifies the understanding of the element that contains it and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applied to the definition and use of extensions. Though any implementer can
   * define a modifier extension, there is a set of requirements that SHALL be met as part of the
   * definition of the extension. Applications processing a resource are required to check for
   * modifier extensions.
   *
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
   * (including cannot change the meaning of modifierExtension itself).
   */
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,

  /**
   * Human-readable display of this cited artifact contributor. Usually only populated for
   * collective (such as a corporate author) authorship type. See the ISO 690 styles pattern for
   * details for formatting.
   */
  @Serializable(with = HumanNameSerializer::class)
  public var name: HumanName? = null,

  /** Initials for forename. */
  public var initials: String? = null,

  /** Extensions for initials */
  public var _initials: Element? = null,

  /** Used for collective or corporate name as an author. */
  public var collectiveName: String? = null,

  /** Extensions for collectiveName */
  public var _collectiveName: Element? = null,

  /** Contributor identifier, such as ORCID. */
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,

  /** Organization affiliated with the entity. */
  public var affiliationInfo:
    List<
      @Serializable(with = CitationCitedArtifactContributorshipEntryAffiliationInfoSerializer::class)
      Citation.CitedArtifact.Contributorship.Entry.AffiliationInfo
    >? =
    null,

  /** Physical mailing address for the author or contributor. */
  public var address: List<@Serializable(with = AddressSerializer::class) Address>? = null,

  /** Email or telephone contact methods for the author or contributor. */
  public var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,

  /** This element identifies the specific nature of an individual’s contribution with respect to the cited work. */
  public var contributionType:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,

  /** This element is used to code the role of the contribution of the entity, a specific function, for example the medical writer, with regard to the cited work. */
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept? = null,

  /** Contributions with accounting for time or number. */
  public var contributionInstance:
    List<
      @Serializable(
        with = CitationCitedArtifactContributorshipEntryContributionInstanceSerializer::class
      )
      Citation.CitedArtifact.Contributorship.Entry.ContributionInstance
    >? =
    null,

  /** Indication of which contributor is the corresponding contributor for the role. */
  public var correspondingContact: Boolean? = null,

  /** Extensions for correspondingContact */
  public var _correspondingContact: Element? = null,

  /** This element provides an order for the entry list of contributors. */
  public var listOrder: Int? = null,

  /** Extensions for listOrder */
  public var _listOrder: Element? = null,
) {
  // fromModel sits on the companion because it creates a surrogate from nothing but a model, while
  // toModel reads the fields of an existing surrogate. The two must be kept in step: a field added
  // to the model needs a line in both, or it is silently dropped in one direction.
  public companion object {
    /**
     * Flattens the model into the JSON shape FHIR uses for primitives. Each primitive field
     * (initials, collectiveName, correspondingContact, listOrder) is split into its bare value and
     * a sibling underscore field that holds the primitive's own id and extensions. For example,
     * initials carrying the value "AB" plus one extension becomes initials = "AB", with that
     * extension placed in _initials. Both halves are read from the same model field, so an absent
     * primitive leaves both of them null. Every list that is empty is turned into null, so the
     * surrogate never holds an empty list; an entry with no identifiers ends up with identifier =
     * null. The name and role fields are passed through unchanged and are written by the
     * serializers named on their properties.
     */
    public fun fromModel(model: Citation.CitedArtifact.Contributorship.Entry):
      CitationCitedArtifactContributorshipEntrySurrogate =
      CitationCitedArtifactContributorshipEntrySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name,
        initials = model.initials?.value,
        _initials = model.initials?.toElement(),
        collectiveName = model.collectiveName?.value,
        _collectiveName = model.collectiveName?.toElement(),
        identifier = model.identifier.ifEmpty { null },
        affiliationInfo = model.affiliationInfo.ifEmpty { null },
        address = model.address.ifEmpty { null },
        telecom = model.telecom.ifEmpty { null },
        contributionType = model.contributionType.ifEmpty { null },
        role = model.role,
        contributionInstance = model.contributionInstance.ifEmpty { null },
        correspondingContact = model.correspondingContact?.value,
        _correspondingContact = model.correspondingContact?.toElement(),
        listOrder = model.listOrder?.value,
        _listOrder = model.listOrder?.toElement(),
      )
  }

  // Reverses fromModel. Each value field and its underscore field are passed together to the
  // type's of factory, which rebuilds one primitive from the two halves. Null lists become empty
  // lists, because the model's list properties are non-null. Together with ifEmpty in fromModel,
  // this means a list that was absent and a list that was empty both come back as the same empty
  // list, so the difference is not kept across a round trip. listOrder is held here as a plain Int
  // and is wrapped as PositiveInt only at this point, so this class applies no range check of its
  // own to it.
  public fun toModel(): Citation.CitedArtifact.Contributorship.Entry =
    Citation.CitedArtifact.Contributorship.Entry(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = name,
      initials =
        dev.ohs.fhir.model.r4b.String.of(
          value = initials,
          element = _initials,
        ),
      collectiveName =
        dev.ohs.fhir.model.r4b.String.of(
          value = collectiveName,
          element = _collectiveName,
        ),
      identifier = identifier.orEmpty(),
      affiliationInfo = affiliationInfo.orEmpty(),
      address = address.orEmpty(),
      telecom = telecom.orEmpty(),
      contributionType = contributionType.orEmpty(),
      role = role,
      contributionInstance = contributionInstance.orEmpty(),
      correspondingContact =
        dev.ohs.fhir.model.r4b.Boolean.of(
          value = correspondingContact,
          element = _correspondingContact,
        ),
      listOrder =
        PositiveInt.of(
          value = listOrder,
          element = _listOrder,
        ),
    )
}

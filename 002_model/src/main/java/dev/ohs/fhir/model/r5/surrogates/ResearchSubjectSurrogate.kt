/*
 * Converts a ResearchSubject to and from a flat serializable form in which each primitive field is
 * split into a raw String and a sibling underscore-prefixed Element holding its id and extensions.
 * toModel rebuilds each typed wrapper by passing both halves to its of factory, and fromModel
 * splits the wrapper again with value and toElement. Lists take the opposite path: fromModel turns
 * an empty list into null so it is left out of the output, and toModel turns null back into an
 * empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.ResearchSubject
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Study and subject have no default, so decoding input that lacks either one fails. Every other
 * field may be absent.
 */
@Serializable
internal data class ResearchSubjectSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var progress: List<ResearchSubject.Progress>? = null,
  var period: Period? = null,
  var study: Reference,
  var subject: Reference,
  var assignedComparisonGroup: String? = null,
  var _assignedComparisonGroup: Element? = null,
  var actualComparisonGroup: String? = null,
  var _actualComparisonGroup: Element? = null,
  var consent: List<Reference>? = null,
) {
  /**
   * A null status throws here through the !! assertion, so the surrogate must carry a status code.
   * Lists round-trip as equal: an empty consent list leaves fromModel as null and comes back here
   * as listOf().
   */
  fun toModel(): ResearchSubject = ResearchSubject(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: listOf(),
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    identifier = identifier ?: listOf(),
    status = Enumeration.of(
      value = PublicationStatus.fromCode(status!!),
      element = _status,
    ),
    progress = progress ?: listOf(),
    period = period,
    study = study,
    subject = subject,
    assignedComparisonGroup = Id.of(assignedComparisonGroup, _assignedComparisonGroup),
    actualComparisonGroup = Id.of(actualComparisonGroup, _actualComparisonGroup),
    consent = consent ?: listOf(),
  )

  companion object {
    // The status code and its Element are written even when the code is null.
    fun fromModel(model: ResearchSubject) = with(model) {
      ResearchSubjectSurrogate(
        id = id,
        meta = meta,
        implicitRules = implicitRules?.value,
        _implicitRules = implicitRules?.toElement(),
        language = language?.value,
        _language = language?.toElement(),
        text = text,
        contained = contained?.ifEmpty { null },
        extension = extension?.ifEmpty { null },
        modifierExtension = modifierExtension?.ifEmpty { null },
        identifier = identifier?.ifEmpty { null },
        status = status.value?.code,
        _status = status.toElement(),
        progress = progress?.ifEmpty { null },
        period = period,
        study = study,
        subject = subject,
        assignedComparisonGroup = assignedComparisonGroup?.value,
        _assignedComparisonGroup = assignedComparisonGroup?.toElement(),
        actualComparisonGroup = actualComparisonGroup?.value,
        _actualComparisonGroup = actualComparisonGroup?.toElement(),
        consent = consent?.ifEmpty { null },
      )
    }
  }
}

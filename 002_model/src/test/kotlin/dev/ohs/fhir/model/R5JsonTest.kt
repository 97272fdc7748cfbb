/*
 * Round-trips FHIR R5 JSON through FhirR5Json. The tests cover integer64 values too large for a
 * double, a partial dateTime, a choice list that mixes concept and reference, and a gender that
 * has only extensions. Each test re-encodes and compares with assertSameJson. The last test checks
 * that an integer64 which is not a number fails.
 */
package dev.ohs.fhir.model

import dev.ohs.fhir.model.r5.FhirR5Json
import dev.ohs.fhir.model.r5.Immunization
import dev.ohs.fhir.model.r5.Patient
import dev.ohs.fhir.model.r5.SubscriptionStatus
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class R5JsonTest {
  private val json = FhirR5Json()

  /**
   * 9007199254740993 is 2^53 + 1, which a double cannot hold exactly; integer64 travels as a JSON
   * string and is read into a Long, so the exact number survives.
   */
  private val subscriptionStatus = """
    {
      "resourceType": "SubscriptionStatus",
      "status": "active",
      "type": "event-notification",
      "eventsSinceSubscriptionStart": "9007199254740993",
      "notificationEvent": [{
        "eventNumber": "9007199254740993",
        "timestamp": "2024-05-17T10:15:30.120+00:00",
        "focus": {"reference": "Encounter/e1"}
      }],
      "subscription": {"reference": "Subscription/s1"},
      "topic": "http://example.org/topic"
    }
  """

  @Test
  fun subscriptionStatusRoundTrip() {
    val decoded = json.decodeFromString(subscriptionStatus) as SubscriptionStatus
    assertEquals(9007199254740993L, decoded.eventsSinceSubscriptionStart?.value)
    assertEquals(9007199254740993L, decoded.notificationEvent.single().eventNumber.value)
    // The timestamp's text, with milliseconds and offset, must come back unchanged.
    assertEquals("2024-05-17T10:15:30.120+00:00", decoded.notificationEvent.single().timestamp?.value.toString())
    assertSameJson(subscriptionStatus, json.encodeToString(decoded))
  }

  @Test
  fun immunizationRoundTrip() {
    val immunization = """
      {
        "resourceType": "Immunization",
        "status": "completed",
        "vaccineCode": {"text": "Influenza"},
        "patient": {"reference": "Patient/p1"},
        "occurrenceDateTime": "2024-10",
        "reason": [{"concept": {"text": "Seasonal"}}, {"reference": {"reference": "Observation/o1"}}]
      }
    """
    val decoded = json.decodeFromString(immunization) as Immunization
    assertEquals("Seasonal", decoded.reason[0].concept?.text?.value)
    assertEquals("Observation/o1", decoded.reason[1].reference?.reference?.value)
    // "2024-10" is a dateTime of only a year and a month, and toString gives it back in that same
    // form.
    assertEquals("2024-10", decoded.occurrence.asDateTime()?.value?.value.toString())
    // The output of toBuilder and build must encode to the same JSON as the input.
    assertSameJson(immunization, json.encodeToString(decoded.toBuilder().build()))
  }

  @Test
  fun genderWithOnlyExtensionsRoundTrip() {
    // _gender holds only an extension, so gender exists with a null value and a single extension.
    val patient = """
      {
        "resourceType": "Patient",
        "_gender": {"extension": [{"url": "http://hl7.org/fhir/StructureDefinition/data-absent-reason", "valueCode": "unknown"}]}
      }
    """
    val decoded = json.decodeFromString(patient) as Patient
    assertNull(decoded.gender?.value)
    assertEquals("unknown", decoded.gender?.extension?.single()?.value?.asCode()?.value?.value)
    assertSameJson(patient, json.encodeToString(decoded))
    // When neither gender nor _gender is present, the field itself is null.
    assertNull((json.decodeFromString("""{"resourceType": "Patient"}""") as Patient).gender)
  }

  @Test
  fun integer64ThatIsNoNumberFails() {
    assertFailsWith<NumberFormatException> {
      // Both integer64 strings are followed by a comma, so replace turns both into "12a", and
      // parsing it as a Long throws.
      json.decodeFromString(subscriptionStatus.replace("\"9007199254740993\",", "\"12a\","))
    }
  }
}

package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.SubscriptionStatusNotificationEventSerializer
import dev.ohs.fhir.model.r4b.serializers.SubscriptionStatusSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The SubscriptionStatus resource describes the state of a Subscription during notifications. It is not persisted.
 * 
 */
@Serializable(SubscriptionStatusSerializer::class)
@SerialName("SubscriptionStatus")
public data class SubscriptionStatus(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  /**
   * The status of the subscription, which marks the server state for managing the subscription.
   * 
   */
  val status: Enumeration<SubscriptionStatusCodes>? = null,
  /**
   * The type of event being conveyed with this notification.
   * 
   */
  val type: Enumeration<SubscriptionNotificationType>,
  /**
   * The actual count of events since the subscription was last activated.
   * 
   */
  val eventsSinceSubscriptionStart: String? = null,
  /**
   * Detailed information about any events relevant to this notification.
   * 
   */
  val notificationEvent: List<NotificationEvent> = emptyList(),
  /**
   * The reference to the Subscription which generated this notification.
   * 
   */
  val subscription: Reference,
  /**
   * The reference to the SubscriptionTopic for the Subscription which generated this notification.
   * 
   */
  val topic: Canonical? = null,
  /**
   * A record of errors that occurred when the server processed a notification.
   * 
   */
  val error: List<CodeableConcept> = emptyList(),
) : DomainResource() {
  override fun toBuilder(): Builder {
    // Only type and subscription go to the constructor because they are the two fields with no
    // default. Everything else is copied onto the new builder one field at a time below.
    val builder = Builder(type, subscription.toBuilder())
    builder.id = this.id
    builder.meta = this.meta?.toBuilder()
    builder.implicitRules = this.implicitRules?.toBuilder()
    builder.language = this.language?.toBuilder()
    builder.text = this.text?.toBuilder()
    // Each list is mapped into a fresh MutableList of builders. Adding to or removing from the
    // builder's lists leaves this instance's lists unchanged.
    builder.contained = this.contained.map { it.toBuilder() }.toMutableList() 
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList() 
    builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList() 
    // status is assigned as is, like type above, not turned into a builder. The builder and this
    // instance therefore hold the same Enumeration reference.
    builder.status = this.status
    // This String is the package's own String type, which has a builder. It is not kotlin.String,
    // which is why id spells out kotlin.String.
    builder.eventsSinceSubscriptionStart = this.eventsSinceSubscriptionStart?.toBuilder()
    builder.notificationEvent = this.notificationEvent.map { it.toBuilder() }.toMutableList() 
    builder.topic = this.topic?.toBuilder()
    builder.error = this.error.map { it.toBuilder() }.toMutableList() 
    return builder
  }
  
  /**
   * Required fields are constructor parameters. The optional ones start as null or as an empty
   * list, so a builder made from only these two builds a valid instance.
   */
  public class Builder(
    public var type: Enumeration<SubscriptionNotificationType>,
    public var subscription: Reference.Builder,
  ) : DomainResource.Builder() {
    public var id: kotlin.String? = null
    public var meta: Meta.Builder? = null
    public var implicitRules: Uri.Builder? = null
    public var language: Code.Builder? = null
    public var text: Narrative.Builder? = null
    public var contained: MutableList<Resource.Builder> = mutableListOf()
    public var extension: MutableList<Extension.Builder> = mutableListOf()
    public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    public var status: Enumeration<SubscriptionStatusCodes>? = null
    public var eventsSinceSubscriptionStart: String.Builder? = null
    public var notificationEvent: MutableList<NotificationEvent.Builder> = mutableListOf()
    public var topic: Canonical.Builder? = null
    public var error: MutableList<CodeableConcept.Builder> = mutableListOf()
    
    /**
     * Every nested builder is built again on each call. Required fields cannot be missing here,
     * because type and subscription are non-null constructor parameters.
     */
    override fun build(): SubscriptionStatus = SubscriptionStatus(
      id = this.id,
      meta = this.meta?.build(),
      implicitRules = this.implicitRules?.build(),
      language = this.language?.build(),
      text = this.text?.build(),
      contained = this.contained.map { it.build() },
      extension = this.extension.map { it.build() },
      modifierExtension = this.modifierExtension.map { it.build() },
      status = this.status,
      type = this.type, 
      eventsSinceSubscriptionStart = this.eventsSinceSubscriptionStart?.build(),
      notificationEvent = this.notificationEvent.map { it.build()},
      subscription = this.subscription.build(), 
      topic = this.topic?.build(),
      error = this.error.map { it.build()},
    )
  }

  public companion object {
  }
  
  /**
   * Each constant carries its code, the code system URI shared by all five, and a display text.
   * Lookups go by code, never by constant name.
   */
  public enum class SubscriptionNotificationType(
    public val code: kotlin.String,
    public val system: kotlin.String,
    public val display: kotlin.String?,
  ) {
    /**
     * The handshake notification.
     * 
     */
    Handshake("handshake", "http://hl7.org/fhir/subscription-notification-type", "Handshake"),

    /**
     * The heartbeat notification.
     * 
     */
    Heartbeat("heartbeat", "http://hl7.org/fhir/subscription-notification-type", "Heartbeat"),

    /**
     * The event notification.
     * 
     */
    Event_Notification("event-notification", "http://hl7.org/fhir/subscription-notification-type", "Event Notification"),

    /**
     * The query initiated by the client to discover the status and generated notifications.
     * 
     */
    Query_Status("query-status", "http://hl7.org/fhir/subscription-notification-type", "Query Status"),

    /**
     * The query initiated by the client to discover the status and generated notifications with full details.
     * 
     */
    Query_Event("query-event", "http://hl7.org/fhir/subscription-notification-type", "Query Event");

    /**
     * toString gives the code, not the constant name. For example, Event_Notification prints as
     * "event-notification".
     */
    override fun toString(): kotlin.String = code

    public companion object {
      /**
       * This is the inverse of code. Matching is exact and case-sensitive, so "Handshake" or an
       * empty string throws IllegalArgumentException instead of returning null.
       */
      public fun fromCode(code: kotlin.String): SubscriptionNotificationType = when(code) {
        "handshake" -> Handshake
        "heartbeat" -> Heartbeat
        "event-notification" -> Event_Notification
        "query-status" -> Query_Status
        "query-event" -> Query_Event
        else -> throw IllegalArgumentException("Unknown code ${code} for enum SubscriptionNotificationType")
      }
    }
  }
  
  public enum class SubscriptionStatusCodes(
    public val code: kotlin.String,
    public val system: kotlin.String,
    public val display: kotlin.String?,
  ) {
    /**
     * The client has requested the subscription, and the server has not yet set it up.
     * 
     */
    Requested("requested", "http://hl7.org/fhir/subscription-status", "Requested"),

    /**
     * The subscription is active.
     * 
     */
    Active("active", "http://hl7.org/fhir/subscription-status", "Active"),

    /**
     * The server has an error executing the notification.
     * 
     */
    Error("error", "http://hl7.org/fhir/subscription-status", "Error"),

    /**
     * Too many errors have occurred or the subscription has expired.
     * 
     */
    Off("off", "http://hl7.org/fhir/subscription-status", "Off");

    /**
     * As with SubscriptionNotificationType, this prints the lowercase code, such as "off" for Off.
     */
    override fun toString(): kotlin.String = code

    public companion object {
      /**
       * The match is exact, and any code outside the four listed throws IllegalArgumentException.
       */
      public fun fromCode(code: kotlin.String): SubscriptionStatusCodes = when(code) {
        "requested" -> Requested
        "active" -> Active
        "error" -> Error
        "off" -> Off
        else -> throw IllegalArgumentException("Unknown code ${code} for enum SubscriptionStatusCodes")
      }
    }
  }
  
  /**
   * Detailed information about any events relevant to this notification.
   * 
   */
  @Serializable(SubscriptionStatusNotificationEventSerializer::class)
  public data class NotificationEvent(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    /**
     * The sequential number of this event in this subscription context's universe of events. 
     * 
     * In the case of `handshake` and `heartbeat` notifications, the event number will be 0 as no
     * actual event has occurred.
     * 
     */
    val eventNumber: String,
    /**
     * The instant this event occurred.
     * 
     */
    val timestamp: Instant? = null,
    /**
     * A local reference to the -Resource that is the focus of the event.
     * 
     */
    val focus: Reference? = null,
    /**
     * Additional context information for this event.
     * 
     */
    val additionalContext: List<Reference> = emptyList(),
  ) : BackboneElement() {
    public fun toBuilder(): Builder {
      // eventNumber is the one required field, so it seeds the builder. It is a String element,
      // not a number, and per the field doc it holds 0 for handshake and heartbeat.
      val builder = Builder(eventNumber.toBuilder())
      builder.id = this.id
      builder.extension = this.extension.map { it.toBuilder() }.toMutableList() 
      builder.modifierExtension = this.modifierExtension.map { it.toBuilder() }.toMutableList() 
      builder.timestamp = this.timestamp?.toBuilder()
      builder.focus = this.focus?.toBuilder()
      builder.additionalContext = this.additionalContext.map { it.toBuilder() }.toMutableList() 
      return builder
    }
    
    /**
     * Unlike SubscriptionStatus.Builder, this builder extends no base builder, so build and
     * toBuilder are plain methods rather than overrides.
     */
    public class Builder(
      public var eventNumber: String.Builder,
    ) {
      public var id: kotlin.String? = null
      public var extension: MutableList<Extension.Builder> = mutableListOf()
      public var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
      public var timestamp: Instant.Builder? = null
      public var focus: Reference.Builder? = null
      public var additionalContext: MutableList<Reference.Builder> = mutableListOf()
      
      /**
       * additionalContext, extension and modifierExtension are rebuilt into new lists, and an
       * empty builder list yields an empty list, never null.
       */
      public fun build(): NotificationEvent = NotificationEvent(
        id = this.id,
        extension = this.extension.map { it.build() },
        modifierExtension = this.modifierExtension.map { it.build() },
        eventNumber = this.eventNumber.build(), 
        timestamp = this.timestamp?.build(),
        focus = this.focus?.build(),
        additionalContext = this.additionalContext.map { it.build()},
      )
    }

    public companion object {
    }
  }
}
